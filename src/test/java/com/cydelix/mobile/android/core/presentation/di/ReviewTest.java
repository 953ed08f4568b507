package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.learning.mobile.android.core.domain.event.SessionType;
import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** The review tab, as the seeded account (12 French words due) uses it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        activity = App.launch(null).get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_review);
        App.idle();
    }

    private View screen() {
        return App.screen(activity).getView();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        screen().findViewById(id).performClick();
        App.idle();
    }

    @Test
    public void reviewTabShowsWhatIsDueAndDownloadsIt() {
        assertEquals("12 words to review", text(R.id.review_manager_due));
        assertEquals(0, ((LinearLayout) screen().findViewById(R.id.review_manager_vocabulary)).getChildCount());
        tap(R.id.review_manager_download);
        LinearLayout vocabulary = screen().findViewById(R.id.review_manager_vocabulary);
        assertEquals(12, vocabulary.getChildCount());
        assertEquals("bonjour – hello", ((TextView) vocabulary.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.review_session_downloaded), text(R.id.review_manager_status));
        assertEquals(context.getString(R.string.review_downloaded), text(R.id.review_manager_download));
        assertFalse(screen().findViewById(R.id.review_manager_download).isEnabled());
        assertEquals(View.GONE, screen().findViewById(R.id.review_manager_error).getVisibility());
    }

    @Test
    public void flashcardsStartTheReviewInTheLessonPlayer() {
        tap(R.id.review_manager_download);
        tap(R.id.review_manager_start);
        tap(R.id.review_content_type_flashcards);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionType.REVIEW, started.getSerializableExtra("com.cydelix.mobile.android.session.type"));
        LessonItem lesson = started.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL");
        assertEquals("review-fra-flashcard-0", lesson.getUuid());
        assertEquals(4, lesson.getItems().get(0).getItemGroups().get(0).getItems().size());
    }
}
