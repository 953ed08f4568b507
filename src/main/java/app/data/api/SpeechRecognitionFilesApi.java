package app.data.api;

import java.util.Map;

import io.reactivex.Single;

public interface SpeechRecognitionFilesApi {
    /** The speech recognition files of a learn language, by file name. */
    Single<Map<String, byte[]>> getSpeechRecognitionFiles(String learnLanguage);
}
