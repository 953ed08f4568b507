/*
 * Declares the presenter contract for a legal page screen: load a page by type, observe its
 * content, handle menu items and release resources.
 */
package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel;

import android.view.MenuItem;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.content.legal.model.LegalPageType;
import app.ui.base.Presenter;

import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.LegalPageContent;

public interface LegalPageViewModel extends Presenter {
    /**
     * In LegalPageViewModelImpl, dispose() calls deleteObservers on the same value that observe()
     * adds observers to.
     */
    void dispose();

    boolean onOptionsItemSelected(MenuItem menuItem);

    void loadLegalPage(LegalPageType legalPageType);

    void observe(ValueObserver<LegalPageContent> observer);
}
