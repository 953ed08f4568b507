/*
 * Checks that ClientHttpErrorPredicate accepts HTTP errors below 500 and rejects status 500 and an
 * IOException that is not an HTTP error.
 */
package app.reminders.errors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelix.mobile.android.core.data.entities.ApiError;
import com.cydelix.mobile.android.core.domain.http.ServerException;

import java.io.IOException;

import org.junit.Test;

public class ClientHttpErrorPredicateTest {

    @Test
    public void trueOnlyForHttpErrorsBelow500() {
        ClientHttpErrorPredicate predicate = new ClientHttpErrorPredicate();
        // 499 is the last status on the accepted side of the 500 boundary.
        assertTrue(predicate.test(new ServerException.HttpError(499, new ApiError())));
        assertFalse(predicate.test(new ServerException.HttpError(500, new ApiError())));
        assertFalse(predicate.test(new IOException("offline")));
    }
}
