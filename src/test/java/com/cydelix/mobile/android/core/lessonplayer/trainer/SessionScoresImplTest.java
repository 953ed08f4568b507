/*
 * Unit tests for SessionScoresImpl on its own. Each test starts a session with three word items
 * and a max score of 4, records answers as an item id with an error count, and reads the counts
 * and the vocabulary results. The scores round-trip through toJson and loadScores into a new
 * instance. Malformed JSON entries are skipped when loading.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import static org.junit.Assert.assertEquals;

import app.mobile.client.android.core.domain.model.trainer.TrainerItem;
import app.mobile.client.android.core.domain.model.trainer.TrainerItemType;

import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary;
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabularyItem;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionScoresImplTest {

    private static SessionScoresImpl scores() {
        SessionScoresImpl scores = new SessionScoresImpl();
        scores.startSession(List.of(item("a"), item("b"), item("c")), 4);
        return scores;
    }

    private static TrainerItem item(String uuid) {
        return new TrainerItem(uuid, uuid, uuid, TrainerItemType.WORD, null);
    }

    @Test
    public void countsAnswersAndKeepsErrorsOfAnsweredItems() {
        SessionScoresImpl scores = scores();
        // Every recordAnswer call counts as done, so four calls give four done items even though b
        // is answered twice.
        scores.recordAnswer("a", 0);
        scores.recordAnswer("b", 2);
        scores.recordAnswer("b", 1);
        // Errors add up per item, so b's 2 and 1 give 3 in the results; c, answered with -1, is
        // counted as done but has no entry in the results.
        scores.recordAnswer("c", -1);
        assertEquals(4, scores.getDoneItems());
        assertEquals(1, scores.getCorrectItems());
        // The max score is the 4 given at start, not the item count of 3.
        assertEquals(4, scores.getMaxScore());
        assertEquals(3, scores.getMistakeCount());
        assertEquals(new ApiUpdatedVocabulary(List.of(new ApiUpdatedVocabularyItem("a", 0), new ApiUpdatedVocabularyItem("b", 3))),
                scores.getResults());
    }

    @Test
    public void jsonKeepsTheScoresWithoutTheSessionInProgress() throws Exception {
        SessionScoresImpl scores = scores();
        scores.recordAnswer("a", 0);
        // After the reset only b's answer is counted as done and correct, but the results still
        // hold entries for both a and b.
        scores.resetSession();
        scores.recordAnswer("b", 0);
        JSONArray json = new JSONArray(scores.toJson().toString());

        // A fresh session is loaded from the JSON, so the counts seen come only from the saved
        // scores.
        SessionScoresImpl loaded = scores();
        loaded.loadScores(json);
        assertEquals(1, loaded.getDoneItems());
        assertEquals(1, loaded.getCorrectItems());
        assertEquals(2, loaded.getResults().getItems().size());
    }

    @Test
    public void malformedJsonEntriesAreSkipped() throws Exception {
        SessionScoresImpl scores = scores();
        // The first entry lacks an error count and is dropped; the second is kept as b with 1
        // error; the last supplies the done and correct counts.
        scores.loadScores(new JSONArray("[{\"a\":{\"id\":\"a\"}},{\"b\":{\"id\":\"b\",\"errors\":1}},{\"doneItems\":2,\"correctItems\":1}]"));
        assertEquals(List.of(new ApiUpdatedVocabularyItem("b", 1)), scores.getResults().getItems());
        assertEquals(2, scores.getDoneItems());
    }
}
