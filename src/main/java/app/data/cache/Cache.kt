package app.data.cache

/** A cache of values by key, built into the entry, item and record repositories; nothing reads it yet. */
class Cache<K, V>
