package app.data.account.holder

/** Built into UserStore; nothing reads it yet. */
class UserStoreHolder
