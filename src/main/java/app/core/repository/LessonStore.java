package app.core.repository;

import app.data.api.LessonStoreDataSource;

/**
 * A store of lessons over its data source; LessonStoreFactory builds it and nothing calls it yet.
 */
public class LessonStore {
    private final LessonStoreDataSource dataSource;

    LessonStore(LessonStoreDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
