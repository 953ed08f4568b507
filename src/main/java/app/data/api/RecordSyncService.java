package app.data.api;

/** The backend's record sync API, built into a repository of app.core.repository; nothing calls it yet. */
public interface RecordSyncService {
}
