package app.data.memory

/** Values kept in memory under the key that [keyOf] gives them; [get] is null for an absent key. */
class LessonCache<K, V>(private val keyOf: (V) -> K) {
    private val values = HashMap<K, V>()

    @Synchronized
    fun get(key: K): V? = values[key]

    @Synchronized
    fun contains(key: K) = values.containsKey(key)

    @Synchronized
    fun remove(key: K) {
        values.remove(key)
    }

    @Synchronized
    fun put(value: V) {
        values[keyOf(value)] = value
    }
}
