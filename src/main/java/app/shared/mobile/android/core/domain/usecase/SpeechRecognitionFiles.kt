package app.shared.mobile.android.core.domain.usecase

import android.content.Context
import app.data.api.SpeechRecognitionFilesApi
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.Completable
import java.io.File

private fun speechDirectory(context: Context) = File(context.filesDir, "speech").apply { mkdirs() }

/**
 * Downloads the speech recognition files of the learn language into the app's files.
 */
class SpeechRecognitionFilesDownloader(
    private val context: Context,
    private val api: SpeechRecognitionFilesApi,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase
) {
    fun download(): Completable = getLanguageCombinationUseCase.get()
        .flatMap { api.getSpeechRecognitionFiles(it.learnLanguage) }
        .flatMapCompletable { files ->
            Completable.fromAction {
                files.forEach { (name, bytes) -> File(speechDirectory(context), name).writeBytes(bytes) }
            }
        }
}

/**
 * Copies the speech recognition files that ship with the app (assets/speech) into the app's files.
 */
class SpeechRecognitionFilesCopier(private val context: Context) {
    fun copy(): Completable = Completable.fromAction {
        for (name in context.assets.list("speech").orEmpty()) {
            context.assets.open("speech/$name").use { input ->
                File(speechDirectory(context), name).outputStream().use { input.copyTo(it) }
            }
        }
    }
}
