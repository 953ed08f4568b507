package app.data.db.dao

/** The local table of records, built into RecordRepository; nothing reads it yet. */
class RecordDao
