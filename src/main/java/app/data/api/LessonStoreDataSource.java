package app.data.api;

/**
 * Where LessonStore keeps its lessons; nothing in the app reads or writes through it yet.
 */
public interface LessonStoreDataSource {
}
