/*
 * Drives the alert command through an activity graph built for the launched MainActivity and
 * checks the AlertDialog it shows. The test reads the message and negative label, taps the
 * positive button, and checks that only the positive callback ran. It then checks that the dialog
 * is cancelable when the Args flag is true but not when built with the no-argument Args.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.alerts.DisplayAlertCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import support.App;

@RunWith(RobolectricTestRunner.class)
public class DisplayAlertCommandTest {

    @Test
    public void alertShowsItsTextsAndRunsTheTappedButtonsCallback() {
        App.synchronousBackground();
        MainActivity activity = App.launch(null).get();
        AtomicBoolean positive = new AtomicBoolean();
        AtomicBoolean negative = new AtomicBoolean();
        // Args takes title, message, positive and negative labels, the cancelable flag and two
        // callbacks. Each callback returns Unit.INSTANCE because a Kotlin function type called
        // from Java must still return Unit.
        Components.app().new MainActivityGraph(activity).displayAlertCommand.get().execute(new DisplayAlertCommand.Args(
                "Title", "Message", "Yes", "No", true,
                () -> { positive.set(true); return Unit.INSTANCE; },
                () -> { negative.set(true); return Unit.INSTANCE; }));
        App.idle();
        // The dialog is read only after App.idle(), so whatever the command posted has run before
        // ShadowDialog is asked for it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(positive.get());
        assertFalse(negative.get());
        assertTrue(Shadows.shadowOf(dialog).isCancelable());
        // A second graph shows a second dialog from the no-argument Args; getLatestDialog now
        // returns that one, and it must not be cancelable.
        Components.app().new MainActivityGraph(activity).displayAlertCommand.get().execute(new DisplayAlertCommand.Args());
        App.idle();
        assertFalse(Shadows.shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }
}
