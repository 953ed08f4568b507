package app.core.preferences

/** The state that StoredStateHolder keeps in a preference; it holds no values yet. */
class StoredState
