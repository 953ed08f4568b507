package app.core.content

/**
 * The languages a lesson is loaded in: the learner's [sourceLanguage] and the learned [targetLanguage];
 * [itemId], if given, is the id the loaded lesson item gets.
 */
data class LessonRequest(val sourceLanguage: String, val targetLanguage: String, val itemId: String? = null)
