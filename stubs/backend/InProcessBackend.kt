// Stands in for the app's remote backend, which cannot be had: one in-process server that keeps accounts and
// sessions in a file under the app's files dir and answers from them and from its data file backend.json
// (client config, learn languages, legal pages, seeded accounts, courses with their lessons, tutorials and images,
// finished lessons, review vocabulary, the answers uploaded to it and the statistics counted from both). Errors are
// HTTP errors with the server's message; Google Play purchases are always answered unpaid. No mail is sent.
package backend

import android.content.Context
import app.data.api.ClientConfigService
import app.media.loader.SoundLoader
import com.cydelix.mobile.android.commons.media.entities.Sound
import com.cydelix.mobile.android.core.data.entities.lessonplayer.ClassifiedError
import com.cydelix.mobile.android.core.data.entities.lessonplayer.ClassifiedErrorData
import app.data.api.EntryService
import app.data.api.ContentService
import app.data.api.GooglePlayApi
import app.data.api.LanguageCombinationService
import app.data.api.LearnLanguagesService
import app.data.api.RecordService
import app.data.api.RecordSyncService
import app.data.api.ReviewSessionApi
import app.data.api.SpeechRecognitionFilesApi
import app.data.api.StatisticsApi
import app.data.api.UserApi
import app.data.auth.AuthService
import app.data.progress.store.LessonApi
import app.data.progress.sync.LessonUpdater
import base.media.MediaRepository
import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import com.cydelix.mobile.android.core.data.entities.ApiAuth
import com.cydelix.mobile.android.core.data.entities.ApiClientConfig
import com.cydelix.mobile.android.core.data.entities.ApiError
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerificationResult
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguage
import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguages
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.data.entities.ApiVocabulary
import com.cydelix.mobile.android.core.data.entities.ReviewType
import com.cydelix.mobile.android.core.data.entities.lessonplayer.Trainer
import com.cydelix.mobile.android.core.data.entities.Proficiency
import com.cydelix.mobile.android.core.data.entities.lessonplayer.LessonFinish
import com.cydelix.mobile.android.core.data.entities.records.LessonFinishRecord
import com.cydelix.mobile.android.core.domain.http.ServerException
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import platform.kit.mobile.core.app.content.legal.model.LegalPageType
import platform.kit.mobile.core.app.content.legal.repository.LegalService
import java.io.File
import java.util.Date
import java.util.UUID

class InProcessBackend(context: Context) : AuthService, UserApi, ClientConfigService, LearnLanguagesService,
    LanguageCombinationService, StatisticsApi, GooglePlayApi, LegalService, SpeechRecognitionFilesApi, SoundLoader,
    EntryService, RecordService, RecordSyncService, LessonUpdater, LessonApi, ContentService, MediaRepository {

    private val context = context.applicationContext
    private val data = JSONObject(javaClass.getResource("/backend/backend.json")!!.readText())
    private val stateFile = File(this.context.filesDir, "backend-state.json")
    private val state = if (stateFile.exists()) JSONObject(stateFile.readText()) else JSONObject()
        .put("users", JSONObject().apply { data.getJSONArray("accounts").forEach { put(it.getString("id"), it) } })
        .put("tokens", JSONObject()).put("passwordResets", JSONArray()).put("emailConfirmations", JSONArray())
    private val users get() = state.getJSONObject("users")

    override fun login(email: String?, password: String?) = answer {
        val account = accountByEmail(email) ?: fail(404, "There is no account with this e-mail address.")
        if (password.isNullOrEmpty() || account.optString("password") != password) fail(401, "The password is wrong.")
        session(account.getString("id"))
    }

    override fun signUp(email: String?, password: String?, name: String?) =
        register(AuthProvider.EMAIL, name, email, password, ApiUser())

    /** E-mail accounts need a new address, a long enough password and a first name, checked in this order. */
    override fun register(provider: AuthProvider, username: String?, email: String?, password: String?, user: ApiUser) =
        answer {
            val taken = accountByEmail(email)
            when {
                email.isNullOrBlank() || !email.contains('@') -> fail(422, "Please enter a valid e-mail address.", "email")
                provider != AuthProvider.EMAIL && taken != null -> return@answer session(taken.getString("id"))
                taken != null -> fail(409, "This e-mail address is already registered.", "email")
                provider == AuthProvider.EMAIL && (password?.length ?: 0) < data.getInt("minimumPasswordLength") ->
                    fail(422, "The password needs at least ${data.getInt("minimumPasswordLength")} characters.", "password")
                username.isNullOrBlank() -> fail(422, "Please enter your first name.", "firstname")
            }
            val id = UUID.randomUUID().toString()
            // A social provider has checked the address already; its accounts have no password.
            users.put(id, user.copy(id = id, name = username!!.trim(), email = email!!.trim(), isNewUser = true,
                password = if (provider == AuthProvider.EMAIL) password!! else "",
                emailConfirmed = provider != AuthProvider.EMAIL).toJson())
            session(id)
        }

    override fun autoLogin(token: String?) = answer {
        val userId = userOfToken(token, 403)
        ApiAuth(token!!, userId)
    }

    override fun fetchUser(userId: String) = answer { ApiUser.fromJson(account(userId)).copy(password = "") }

    /** Blank names and addresses keep the stored ones; a new address has to be confirmed again. */
    override fun updateUser(userId: String, forceOverwrite: Boolean?, user: ApiUser) = answer {
        val stored = ApiUser.fromJson(account(userId))
        val email = user.email.trim().ifEmpty { stored.email }
        if (accountByEmail(email)?.getString("id").let { it != null && it != userId }) {
            fail(409, "This e-mail address is already registered.", "email")
        }
        val updated = stored.copy(name = user.name.trim().ifEmpty { stored.name }, email = email,
            newsletter = user.newsletter, termsAccepted = user.termsAccepted, isNewUser = user.isNewUser,
            emailConfirmed = stored.isEmailConfirmed() && email.equals(stored.email, true))
        users.put(userId, updated.toJson())
        save()
        updated.copy(password = "")
    }

    override fun deleteUser(userId: String) = done {
        account(userId)
        users.remove(userId)
        val tokens = state.getJSONObject("tokens")
        tokens.keys().asSequence().toList().filter { tokens.getString(it) == userId }.forEach { tokens.remove(it) }
    }

    override fun requestPasswordReset(email: String?) = done {
        accountByEmail(email) ?: fail(404, "There is no account with this e-mail address.")
        state.getJSONArray("passwordResets").put(JSONObject().put("email", email!!.trim()).put("at", Date().time))
    }

    override fun requestNewEmailConfirmation(userId: String, locale: String?) = done {
        if (ApiUser.fromJson(account(userId)).isEmailConfirmed()) fail(409, "This e-mail address is confirmed already.")
        state.getJSONArray("emailConfirmations").put(JSONObject().put("userId", userId).put("locale", locale))
    }

    /** The flags come from comparing the installed version code with the data file's limits. */
    override fun get(locale: String?) = answer {
        @Suppress("DEPRECATION")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        val limits = data.getJSONObject("clientConfig")
        ApiClientConfig(version < limits.getInt("mustUpdateBelowVersionCode"),
            version < limits.getInt("shouldUpdateBelowVersionCode"), version < limits.getInt("deprecatedBelowVersionCode"))
    }

    /** Asked for without a session too (a new user picks the language before signing up); a given session must be valid. */
    override fun getLearnLanguages(authToken: String?, domain: String?, tld: String?) = answer {
        if (!authToken.isNullOrEmpty()) userOfToken(authToken, 401)
        languages().map { ApiLearnLanguages(it.getString("language"), it.getBoolean("available")) }
    }

    /** The app's texts come in the data file's display languages; another display language becomes the default one. */
    override fun fetch(combination: ApiLanguageCombination) = answer {
        val offered = languages().filter { it.getBoolean("available") }.map { it.getString("language") }
        if (combination.learnLanguage !in offered) fail(404, "The language ${combination.learnLanguage} is not offered.")
        val displayLanguages = data.getJSONArray("displayLanguages").let { array -> (0 until array.length()).map { array.getString(it) } }
        combination.copy(languages = offered,
            displayLanguage = combination.displayLanguage.takeIf { it in displayLanguages } ?: displayLanguages.first())
    }

    /** Counted from the account's review vocabulary of the learn language's course: all of it, and what is still due. */
    override fun fetchStatistics(userId: String, sourceLanguage: String?, targetLanguage: String?) = answer {
        account(userId)
        val courseId = courses.getJSONObject("overviews").optJSONObject(targetLanguage.orEmpty().uppercase())?.getString("id").orEmpty()
        val due = dueVocabulary(userId, courseId).size
        ApiStatistics(due, due, vocabulary(userId, courseId).size)
    }

    override fun verifyPurchase(path: String?, authHeader: String?, verification: ApiGooglePlayVerification) = answer {
        userOfToken(authHeader.orEmpty().removePrefix("Bearer ").trim(), 401)
        ApiGooglePlayVerificationResult(false)
    }

    /** Pages of an unknown language are the default language's, written under the asked language's name. */
    override fun getLegalPage(language: String, type: LegalPageType) = answer {
        val code = language.lowercase().substringBefore('_').substringBefore('-')
        val pages = data.getJSONObject("legal")
        val page = (pages.optJSONObject(code) ?: pages.getJSONObject(data.getString("defaultLegalLanguage")))
        File(context.cacheDir, "legal/$code-${type.name.lowercase()}.html").apply {
            parentFile!!.mkdirs()
            writeText(page.getString(type.name))
        }
    }

    /** The files of a learn language from the data file, by name, as UTF-8 text. */
    override fun getSpeechRecognitionFiles(learnLanguage: String) = answer {
        val files = data.optJSONObject("speechRecognitionFiles")?.optJSONObject(learnLanguage)
            ?: fail(404, "There are no speech recognition files for $learnLanguage.")
        files.keys().asSequence().associateWith { files.getString(it).toByteArray() }
    }

    // --- Lesson content of the lesson player (known wrong answers in "courses" of backend.json, sounds in media/) ---

    /** The known wrong answers of a lesson by its content uuid (the player's ErrorStore); a lesson without any has none. */
    fun classifiedErrors(lessonIncludeId: String) = answer {
        val errors = courses.getJSONObject("classifiedErrors").optJSONArray(lessonIncludeId) ?: JSONArray()
        ClassifiedErrorData((0 until errors.length()).map { errors.getJSONObject(it) }
            .map { ClassifiedError(it.getString("answer"), it.getString("errorClass")) })
    }

    /** The sound's file, copied out of the content's media into the cache. */
    override fun load(sound: Sound): Single<File> = answer {
        val media = javaClass.getResource("/backend/media/${sound.file}") ?: fail(404, "There is no sound ${sound.file}.")
        File(context.cacheDir, "media/${sound.file}").apply {
            parentFile!!.mkdirs()
            writeBytes(media.readBytes())
        }
    }

    // --- Courses of the course and lesson lists (data: "courses" in backend.json) ---

    private val courses get() = data.getJSONObject("courses")

    /** The learn language's course overview; units that are not free are locked, as no account has the full product. */
    override fun getLearnLanguage(userId: String, learnLanguage: String, locale: String?) = answer {
        account(userId)
        val overview = JSONObject(courses.getJSONObject("overviews").optJSONObject(learnLanguage)?.toString()
            ?: fail(404, "There are no courses for $learnLanguage."))
        overview.getJSONArray("courses").objects().forEach { it.put("locked", !it.getBoolean("free")) }
        ApiLearnLanguage.fromJson(JSONObject().put("available", true).put("contentVersion", courses.getString("contentVersion"))
            .put("courseOverviews", JSONArray().put(overview)))
    }

    override fun getCompletedLessons(userId: String) = answer {
        account(userId)
        completedLessons(userId).strings()
    }

    /** A media file of the content, copied out of the data's media/ into the cache. */
    override fun loadFile(imageDescriptor: ImageDescriptor) = answer {
        val media = javaClass.getResource("/backend/media/${imageDescriptor.url()}") ?: fail(404, "There is no media ${imageDescriptor.url()}.")
        File(context.cacheDir, "media/${imageDescriptor.url()}").apply {
            parentFile!!.mkdirs()
            writeBytes(media.readBytes())
        }
    }

    /** A lesson's content; lessons of units that are not free need the full product, which no account has. */
    override fun fetchLearningData(userId: String, courseId: String, unitId: String, lessonId: String,
                                   sourceLanguage: String?, targetLanguage: String?) = answer {
        account(userId)
        val unit = overviews().firstOrNull { it.getString("id") == courseId }
            ?.getJSONArray("courses")?.objects()?.firstOrNull { it.getString("id") == unitId } ?: fail(404, "There is no such course.")
        val lesson = unit.getJSONArray("lessons").objects().firstOrNull { it.getString("id") == lessonId } ?: fail(404, "There is no such lesson.")
        if (!unit.getBoolean("free")) fail(403, "This lesson needs the full product.")
        lesson.getJSONObject("content")
    }

    /** A tutorial is a lesson of a free unit: it needs no purchase. */
    override fun fetchTutorial(nativeLanguage: String?, learnLanguage: String?, proficiency: Proficiency) = answer {
        val id = courses.getJSONObject("tutorials").optJSONObject(learnLanguage.orEmpty())?.optString(proficiency.name).orEmpty()
        overviews().flatMap { it.getJSONArray("courses").objects() }.filter { it.getBoolean("free") }
            .flatMap { it.getJSONArray("lessons").objects() }.firstOrNull { it.getString("id") == id }?.getJSONObject("content")
            ?: fail(404, "There is no $proficiency tutorial for $learnLanguage.")
    }

    override fun sendLessonFinish(userId: String, courseId: String, unitId: String, lessonId: String, targetLanguage: String?,
                                  lessonFinish: LessonFinish) = done {
        account(userId)
        completedLessons(userId).let { if (lessonId !in it.strings()) it.put(lessonId) }
    }

    override fun saveRecord(record: LessonFinishRecord) = done { lessonRecords().put(record.toJson()) }

    override fun saveRecords(records: Array<LessonFinishRecord>) = synchronized(this) {
        records.forEach { lessonRecords().put(it.toJson()) }
        save()
    }

    /** The lessons a user has finished; the seeded accounts' come from the data file. */
    private fun completedLessons(userId: String): JSONArray {
        if (!state.has("completedLessons")) state.put("completedLessons", JSONObject(courses.getJSONObject("completedLessons").toString()))
        return state.getJSONObject("completedLessons").run { optJSONArray(userId) ?: JSONArray().also { put(userId, it) } }
    }

    private fun overviews() = courses.getJSONObject("overviews").let { all -> all.keys().asSequence().map { all.getJSONObject(it) }.toList() }

    private fun LessonFinishRecord.toJson() = JSONObject().put("userId", userId).put("courseId", courseId).put("unitId", unitId)
        .put("lessonId", lessonId).put("finishedAt", finishedAt).put("synced", synced)

    private fun lessonRecords() = state.optJSONArray("lessonRecords") ?: JSONArray().also { state.put("lessonRecords", it) }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun JSONArray.strings() = (0 until length()).map { getString(it) }

    // --- Review vocabulary of the review API (data: "review" in backend.json) ---

    private val review get() = data.getJSONObject("review")

    /** The review API as the holder of this session calls it (the real one reads the session from each request). */
    fun reviewSessionApi(token: String?): ReviewSessionApi = object : ReviewSessionApi {
        override fun getVocabulary(courseId: String, fromLanguage: String, toLanguage: String, reviewType: ReviewType) =
            getVocabularyPage(courseId, fromLanguage, toLanguage, reviewType, 0, review.getInt("pageSize"))

        /** The due items from [offset] on as one trainer of the review type; past the last item, no trainer. */
        override fun getVocabularyPage(courseId: String, fromLanguage: String, toLanguage: String, reviewType: ReviewType,
                                       offset: Int, limit: Int) = answer {
            val due = dueVocabulary(userOfToken(token, 401), courseId)
            val id = "review-$courseId-${reviewType.name.lowercase()}-$offset"
            val page = due.drop(offset).take(limit)
            val trainer = JSONObject(review.getJSONObject("trainers").getJSONObject(reviewType.name).toString()).put("uuid", id)
                .put("groups", JSONArray().put(JSONObject().put("items", JSONArray(page))))
            ApiVocabulary(id, if (page.isEmpty()) emptyList() else listOf(Trainer(trainer)), due.size)
        }

        override fun updateVocabulary(fromLanguage: String, courseId: String, toLanguage: String, reviewType: ReviewType,
                                      vocabulary: ApiUpdatedVocabulary) = done {
            val upload = JSONObject().put("userId", userOfToken(token, 401)).put("courseId", courseId).put("fromLanguage", fromLanguage)
                .put("toLanguage", toLanguage).put("reviewType", reviewType.name)
                .put("items", JSONArray(vocabulary.items.map { JSONObject().put("id", it.id).put("errors", it.errors) }))
            (state.optJSONArray("reviewUploads") ?: JSONArray().also { state.put("reviewUploads", it) }).put(upload)
        }
    }

    private fun vocabulary(userId: String, courseId: String) =
        review.getJSONObject("vocabulary").optJSONObject(userId)?.optJSONArray(courseId)?.objects().orEmpty()

    /** The vocabulary still due: an item answered right in an upload has left it. */
    private fun dueVocabulary(userId: String, courseId: String): List<JSONObject> {
        val learnt = state.optJSONArray("reviewUploads")?.objects().orEmpty()
            .filter { it.getString("userId") == userId && it.getString("courseId") == courseId }
            .flatMap { it.getJSONArray("items").objects() }.filter { it.getInt("errors") == 0 }.map { it.getString("id") }
        return vocabulary(userId, courseId).filter { it.getString("uuid") !in learnt }
    }

    private fun session(userId: String): ApiAuth {
        val token = UUID.randomUUID().toString()
        state.getJSONObject("tokens").put(token, userId)
        save()
        return ApiAuth(token, userId)
    }

    private fun userOfToken(token: String?, code: Int): String =
        state.getJSONObject("tokens").optString(token.orEmpty()).takeIf { it.isNotEmpty() && users.has(it) }
            ?: fail(code, "The session is not valid. Please log in.")

    private fun account(userId: String): JSONObject = users.optJSONObject(userId) ?: fail(404, "There is no such user.")

    private fun accountByEmail(email: String?): JSONObject? = users.keys().asSequence().map { users.getJSONObject(it) }
        .firstOrNull { email != null && it.getString("email").equals(email.trim(), true) }

    private fun languages() = data.getJSONArray("languages").let { array -> (0 until array.length()).map { array.getJSONObject(it) } }

    private fun JSONArray.forEach(action: (JSONObject) -> Unit) = (0 until length()).forEach { action(getJSONObject(it)) }

    private fun save() = stateFile.writeText(state.toString())

    private fun fail(code: Int, message: String, field: String? = null): Nothing = throw ServerException.HttpError(
        code, ApiError(message, if (field == null) emptyMap() else mapOf(field to message)))

    private fun <T : Any> answer(work: () -> T): Single<T> = Single.fromCallable { synchronized(this) { work() } }

    private fun done(work: () -> Unit): Completable = Completable.fromAction { synchronized(this) { work(); save() } }
}
