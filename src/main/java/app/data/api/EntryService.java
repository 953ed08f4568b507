package app.data.api;

/** The backend's entries API, built into a repository of app.core.repository; nothing calls it yet. */
public interface EntryService {
}
