package app.data.api;

/** The backend's records API, built into a repository of app.core.repository; nothing calls it yet. */
public interface RecordService {
}
