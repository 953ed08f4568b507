/*
 * Static helpers act on MainActivity as a user would on the login and registration screens, each
 * finishing with App.idle so the next step sees the effect of the last one. tap finds the shown
 * text view whose text equals a string resource within the current screen only, and the flows
 * logInAsDemo and registerByEmail are built from tap and type in the order the screens require.
 * signIn answers the activity that the app started last, so it must follow the tap that opens the
 * provider.
 */
package com.cydelix.mobile.android.core.presentation.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.fr.R;

import org.robolectric.Shadows;

import signin.SocialSignIn;
import support.App;

/**
 * What a user does on the login and registration screens: tap what shows a text, type, follow a
 * link, answer a social sign-in.
 */
public final class LoginScreens {
    /**
     * Only static helpers; no instances are made.
     */
    private LoginScreens() {
    }

    /** Taps what shows the text on the screen shown. */
    public static void tap(MainActivity activity, int text) {
        // The search is limited to the current screen's view, and a missing text fails with an
        // AssertionError naming it.
        View view = find(App.screen(activity).requireView(), activity.getString(text));
        if (view == null) {
            throw new AssertionError("Nothing shows " + activity.getString(text));
        }
        view.performClick();
        App.idle();
    }

    public static void type(MainActivity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
        App.idle();
    }

    public static String text(MainActivity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    public static void followLink(MainActivity activity, int view, int words) {
        TextView text = activity.findViewById(view);
        // The text must be a Spanned, or the cast fails.
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Clicks every link whose covered text equals the words string; when none matches,
            // nothing is clicked and no error is raised.
            if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals(activity.getString(words))) {
                link.onClick(text);
            }
        }
        App.idle();
    }

    /** Taps the up arrow of the toolbar. */
    public static void tapUp(MainActivity activity, int toolbar) {
        ViewGroup bar = activity.findViewById(toolbar);
        // Only direct ImageButton children of the toolbar are clicked, every one of them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        App.idle();
    }

    /** Logs in with the backend's seeded account, from the login screen. */
    public static void logInAsDemo(MainActivity activity) {
        tap(activity, R.string.login_with_email);
        // The seeded account's address and password.
        type(activity, R.id.login_email_edit_text, "demo@example.com");
        type(activity, R.id.login_password_edit_text, "demo1234");
        tap(activity, R.string.login_button);
    }

    /** Registers an e-mail account, from the registration screen's first step. */
    public static void registerByEmail(MainActivity activity, String name, String email, String password) {
        // Each step's field is filled before Next, because the next field is on the following
        // step.
        tap(activity, R.string.register_with_email);
        type(activity, R.id.registration_first_name, name);
        tap(activity, R.string.next);
        type(activity, R.id.registration_email, email);
        tap(activity, R.string.next);
        type(activity, R.id.registration_password, password);
        tap(activity, R.string.register_submit);
    }

    /** Answers the provider's sign-in screen that the app opened: with an account, or cancelled (null). */
    public static void signIn(MainActivity activity, String email, String name) {
        Intent request = Shadows.shadowOf(activity).getNextStartedActivity();
        // The result Intent carries both extras even when they are null.
        Intent account = new Intent().putExtra(SocialSignIn.EXTRA_EMAIL, email).putExtra(SocialSignIn.EXTRA_NAME, name);
        // A null email answers RESULT_CANCELED; any other answers RESULT_OK.
        Shadows.shadowOf(activity).receiveResult(request, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
        App.idle();
    }

    private static View find(View view, String text) {
        // Button extends TextView, so buttons match by their text as well; only shown views count,
        // and the text must match exactly.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, returning the first match in child order.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
