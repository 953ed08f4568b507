package app.data.progress.store;

import com.cydelix.mobile.android.core.data.entities.records.LessonFinishRecord;

import io.reactivex.Completable;

/** Keeps the records of finished lessons; saveRecords saves at once. */
public interface LessonApi {

    Completable saveRecord(LessonFinishRecord record);

    void saveRecords(LessonFinishRecord[] records);
}
