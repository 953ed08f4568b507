package platform.kit.mobile.core.app.content.legal.repository;

import platform.kit.mobile.core.app.content.legal.model.LegalPageType;

import io.reactivex.Single;

import java.io.File;

public interface LegalService {

    /** The page as an HTML file, in the language of the given language code or locale string. */
    Single<File> getLegalPage(String language, LegalPageType type);
}
