/*
 * Maps an API learn language with one overview, one unit and one lesson to the domain model, then
 * to the Realm model and back again. It checks the ids handed down to the lesson, the empty-string
 * defaults for null API fields, the colon-joined storage keys, the stored time taken from the
 * clock, and that the round trip gives an equal domain object.
 */
package app.course.content.mapping;

import static org.junit.Assert.assertEquals;

import app.common.time.TrackingSettings;
import app.course.content.LearnLanguage;
import app.course.realm.RealmLearnLanguage;

import com.cydelix.mobile.android.core.data.entities.ApiCourse;
import com.cydelix.mobile.android.core.data.entities.ApiCourseOverview;
import com.cydelix.mobile.android.core.data.entities.ApiImage;
import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguage;
import com.cydelix.mobile.android.core.data.entities.ApiLesson;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

import shared.mobile.core.lib.common.domain.model.Lesson;

public class ContentMappingTest {

    @Test
    public void apiContentMapsToTheDomainAndThroughTheLocalStoreBack() {
        ApiLesson apiLesson = new ApiLesson("l1", "Greetings", "LESSON", 5, 1, null, null);
        ApiCourse apiCourse = new ApiCourse("c1", "Hello", "Greet people", false, true, null, Collections.singletonList(apiLesson));
        ApiLearnLanguage api = new ApiLearnLanguage(true, "7", Collections.singletonList(new ApiCourseOverview("o1", "French", "",
                true, new ApiImage("fra.png"), Collections.singletonList(apiCourse))));

        LearnLanguage domain = ApiContentMappingKt.mapLearnLanguage(api, "en", "FRA", "u1", "7");
        Lesson lesson = domain.getCourseOverviews().get(0).getCourses().get(0).getLessons().get(0);
        assertEquals("o1", lesson.getCourseOverviewId());
        assertEquals("c1", lesson.getCourseId());
        // The API's null lesson and unit fields come out as empty strings; only the overview's
        // image carries its URL.
        assertEquals("", lesson.getItems());
        assertEquals("", lesson.getImageUrl());
        assertEquals("", domain.getCourseOverviews().get(0).getCourses().get(0).getImageUrl());
        assertEquals("fra.png", domain.getCourseOverviews().get(0).getImageUrl());

        Date now = new Date(42);
        RealmLearnLanguage stored = RealmContentMappingKt.toRealmLearnLanguage(domain, new TrackingSettings() {
            @Override
            public Date now() {
                return now;
            }
        });
        // The stored id joins locale, learn language, user and content version with colons, and a
        // lesson's key appends the overview, unit and lesson ids to it.
        assertEquals("en:FRA:u1:7", stored.getId());
        assertEquals(now, stored.getStoredAt());
        assertEquals("en:FRA:u1:7:o1:c1:l1", stored.getCourseOverviews().get(0).getCourses().get(0).getLessons().get(0).getKey());
        // Mapping back gives an equal domain object, so the Realm form drops none of the compared
        // fields.
        assertEquals(domain, RealmContentMappingKt.toDomainLearnLanguage(stored));
    }
}
