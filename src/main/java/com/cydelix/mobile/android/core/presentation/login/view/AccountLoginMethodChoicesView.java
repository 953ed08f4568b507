/*
 * Scrollable panel offering three sign-in methods (email, Google, Facebook) that turns taps on its
 * three buttons into calls on one LoginMethodChosenListener. Once its children are inflated it
 * sets itself as the click handler of each button. onClick then maps the tapped view's id to the
 * matching callback. The listener can be set or replaced at any time, and until one is set taps
 * are dropped.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.cydelix.mobile.android.fr.R;

public class AccountLoginMethodChoicesView extends ScrollView implements View.OnClickListener {

    public AccountLoginMethodChoicesView(final Context context) {
        super(context);
    }

    public AccountLoginMethodChoicesView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountLoginMethodChoicesView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All three ids must exist among this view's descendants: findViewById returns null for a
     * missing one and the setOnClickListener call would then throw.
     */
    private void registerClickListeners() {
        findViewById(R.id.account_choices_login_with_email_button).setOnClickListener(this);
        findViewById(R.id.account_choices_login_with_google).setOnClickListener(this);
        findViewById(R.id.account_choices_login_with_facebook).setOnClickListener(this);
    }

    private LoginMethodChosenListener loginMethodListener;

    public interface LoginMethodChosenListener {
        void onEmailLoginChosen();

        void onGoogleLoginChosen();

        void onFacebookLoginChosen();
    }

    @Override
    public void onClick(final View v) {

        // A missing listener turns taps into no-ops rather than errors, so clicks made before
        // setOnLoginMethodChosenListener are lost, not queued.
        if (loginMethodListener == null) {
            return;
        }

        final int id = v.getId();

        // A view whose id matches none of the three branches falls through without any callback.
        if (id == R.id.account_choices_login_with_email_button) {

            loginMethodListener.onEmailLoginChosen();
        }
        else if (id == R.id.account_choices_login_with_google) {

            loginMethodListener.onGoogleLoginChosen();
        }
        else if (id == R.id.account_choices_login_with_facebook) {

            loginMethodListener.onFacebookLoginChosen();
        }
    }

    @Override
    protected void onFinishInflate() {

        // Runs once the children are inflated, the earliest point at which the buttons can be
        // found by id.
        super.onFinishInflate();

        registerClickListeners();
    }

    public void setOnLoginMethodChosenListener(final LoginMethodChosenListener listener) {
        loginMethodListener = listener;
    }
}
