package app.data.progress.store

import com.cydelix.mobile.android.core.data.entities.vocabulary.VocabularyItem
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** The vocabulary answered in reviews on this device and not uploaded yet, in one [file]. */
class ReviewDao(private val file: File) {

    @Synchronized
    fun getUpdatedItems(courseId: String): List<VocabularyItem> = read().filter { it.courseId == courseId }

    /** Uploaded items are no longer pending; one answered again since it was read stays. */
    @Synchronized
    fun markUploaded(items: List<VocabularyItem>) = write(read() - items.toSet())

    /** A review's answers; an item's new answer replaces its earlier one. */
    @Synchronized
    fun insert(items: List<VocabularyItem>) =
        write(read().filterNot { old -> items.any { it.copy(update = old.update) == old } } + items)

    private fun read() = if (file.exists()) JSONArray(file.readText()).let { items -> (0 until items.length()).map { VocabularyItem.fromJson(items.getJSONObject(it)) } }
        else emptyList()

    private fun write(items: List<VocabularyItem>) {
        file.parentFile?.mkdirs()
        file.writeText(JSONArray(items.map(VocabularyItem::toJson)).toString())
    }
}
