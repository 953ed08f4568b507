/*
 * Sends a debounced click to PasswordResetCompletedView.onOkClick; the DebouncingOnClickListener
 * base calls doClick only for clicks that are not rapid repeats, and the binding reference is
 * never read.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
	final PasswordResetCompletedView_ViewBinding binding;
	final PasswordResetCompletedView view;

	OkClickListener(PasswordResetCompletedView_ViewBinding binding, PasswordResetCompletedView view) {
		this.binding = binding;
		this.view = view;
	}

	@Override
	public void doClick(View v) {
		view.onOkClick();
	}
}
