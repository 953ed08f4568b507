package app.course.realm

/** The local database of course content (Realm's engine can't run here): the stored learn languages, by id, in memory. */
class LearnLanguageStore {
    private val languages = LinkedHashMap<String, RealmLearnLanguage>()

    @Synchronized
    fun put(language: RealmLearnLanguage) {
        languages[language.id] = language
    }

    /** The language stored last of those that match. */
    @Synchronized
    fun find(predicate: (RealmLearnLanguage) -> Boolean) = languages.values.lastOrNull(predicate)
}
