/*
 * Declares six repository and store classes with no members beyond their constructor dependencies.
 */
package app.core.repository

import app.common.time.TrackingSettings
import app.data.account.holder.UserStoreHolder
import app.data.account.source.UserStoreSource
import app.data.api.EntryService
import app.data.api.RecordService
import app.data.api.RecordSyncService
import app.data.cache.Cache
import app.data.content.local.LocalContentSource
import app.data.content.remote.RemoteContentSource
import app.data.db.dao.RecordDao
import app.data.model.cached.CachedEntry
import app.data.model.cached.CachedItem
import app.data.model.cached.CachedRecord
import app.data.review.sessions.ReviewSessionResolver
import app.data.statistics.StatisticsLocalSource

// What the repository factories of this package build. Nothing in the app uses them beyond their
// factories, so each one only keeps what it is built from.

class ContentRepository(
    private val localSource: LocalContentSource,
    private val remoteSource: RemoteContentSource,
    private val updater: ReviewSessionResolver.Updater
)

/**
 * Pairs a string-keyed cache of entries with the entries service.
 */
class EntryRepository(private val cache: Cache<String, CachedEntry>, private val service: EntryService)

/**
 * The only class here with a cache alone and no service.
 */
class ItemRepository(private val cache: Cache<String, CachedItem>)

/**
 * Combines a cache, the records and record sync services, a DAO and the clock.
 */
class RecordRepository(
    private val cache: Cache<String, CachedRecord>,
    private val recordService: RecordService,
    private val recordSyncService: RecordSyncService,
    private val trackingSettings: TrackingSettings,
    private val recordDao: RecordDao
)

/**
 * Built by StatisticsStoreFactory from one local source.
 */
class StatisticsStore(private val localSource: StatisticsLocalSource)

/**
 * Both its source and holder are empty classes so far.
 */
class UserStore(private val source: UserStoreSource, private val holder: UserStoreHolder)
