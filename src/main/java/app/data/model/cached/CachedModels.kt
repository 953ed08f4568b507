package app.data.model.cached

// The cached values of the entry, item and record repositories' caches; nothing stores one yet.

class CachedEntry

class CachedItem

class CachedRecord
