/*
 * Runs the unused-content deletion job under Robolectric on two files in the cache's content
 * folder and checks that only the file left unmodified for over a month is removed. The job comes
 * from Components by the scheduler's tag. Its params are built through reflection, since the
 * Job.Params constructor is reached with getDeclaredConstructor and setAccessible.
 */
package app.core.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydelix.mobile.android.core.presentation.di.Components;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeleteUnusedContentJobTest {

    @Test
    public void jobDeletesTheContentLeftUnusedForAMonth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File content = new File(context.getCacheDir(), "content");
        File old = new File(content, "old");
        File recent = new File(content, "recent");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // 31 days back is 31 × 86,400,000 = 2,678,400,000 ms, which is more than int can hold, so
        // the 31L literal keeps the product in long arithmetic.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000));

        Job job = Components.job(DeleteUnusedContentJobScheduler.TAG);
        java.lang.reflect.Constructor<Job.Params> params = Job.Params.class.getDeclaredConstructor(JobRequest.class, android.os.Bundle.class);
        params.setAccessible(true);
        JobRequest request = new JobRequest.Builder(DeleteUnusedContentJobScheduler.TAG).setExecutionWindow(1, 2).build();
        // onRunJob returns its result directly, so the file checks after it see what the job did.
        assertEquals(Job.Result.SUCCESS, ((DeleteUnusedContentJob) job).onRunJob(params.newInstance(request, null)));
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
