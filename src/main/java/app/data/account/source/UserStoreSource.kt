package app.data.account.source

/** Built into UserStore; nothing reads it yet. */
class UserStoreSource
