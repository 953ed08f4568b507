/*
 * The form state lives in one ObservableValue, which the watchers, the observers and submit all
 * share. EmailWatcher and PasswordWatcher are built around this instance. onSubmit reads the
 * credentials from the state, marks it loading and runs the login through SessionStarter on an io
 * thread. Back on the main thread it either clears loading and calls the listener, or writes an
 * error message into the state. clearObservers detaches the observers and clears the
 * subscriptions.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.content.Context;
import android.text.TextWatcher;

import app.core.repository.AuthRepository;
import app.lib.common.android.core.support.util.StringUtils;
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.domain.http.ServerException;
import com.cydelix.mobile.android.core.presentation.auth.form.FormState;
import com.cydelix.mobile.android.core.presentation.login.SessionStarter;
import com.cydelix.mobile.android.fr.R;
import com.shared.mobile.android.common.base.commands.Command;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Backs the e-mail login form: the watchers keep the fields in the form state, onSubmit logs in
 * with them and tells the listener, onClear opens the password reset. A refused login shows the
 * backend's message.
 */
public class LoginFormViewModelImpl implements LoginFormViewModel {
	/**
	 * Package-private, so same-package classes such as the watchers can read and set it.
	 */
	final ObservableValue<FormState> formState = new ObservableValue<>(new FormState());
	/**
	 * Collects each login subscription through doOnSubscribe; clearObservers clears it.
	 */
	private final DisposableBag disposables = new DisposableBag();
	private final Context context;
	private final AuthRepository authRepository;
	private final SessionStarter sessionStarter;
	private final Command passwordResetCommand;
	/**
	 * Set by setListener, which must run before a login can succeed, because the success path
	 * calls it without a null check.
	 */
	private Callback listener;

	public LoginFormViewModelImpl(Context context, AuthRepository authRepository, SessionStarter sessionStarter, Command passwordResetCommand) {
		this.context = context;
		this.authRepository = authRepository;
		this.sessionStarter = sessionStarter;
		this.passwordResetCommand = passwordResetCommand;
	}

	/** Both fields are needed to log in. */
	boolean isValid(String email, String password) {
		// The e-mail goes through isBlank and the password through isEmpty, so the two fields use
		// different emptiness tests.
		return !StringUtils.isBlank(email) && !StringUtils.isEmpty(password);
	}

	@Override
	public void clearObservers() {
		// Also drops observers added through observeErrors, since they sit on the same formState.
		formState.deleteObservers();
		disposables.clear();
	}

	@Override
	public void setListener(Callback callback) {
		listener = callback;
	}

	@Override
	public void observeFormState(ValueObserver<FormState> valueObserver) {
		formState.addObserver(valueObserver);
	}

	@Override
	public void removeFormStateObserver(ValueObserver<FormState> valueObserver) {
		formState.deleteObserver(valueObserver);
	}

	@Override
	public void observeErrors(ValueObserver<FormState> valueObserver) {
		// Uses the same formState as observeFormState, so an error observer is called on every
		// form change, not only on errors.
		formState.addObserver(valueObserver);
	}

	@Override
	public TextWatcher emailWatcher() {
		return new EmailWatcher(this);
	}

	@Override
	public TextWatcher passwordWatcher() {
		return new PasswordWatcher(this);
	}

	@Override
	public void onScreenResumed() {
		formState.refresh();
	}

	@Override
	public void onSubmit() {
		// The credentials are read before the loading copy replaces the state. The request sends
		// this snapshot, and the previous error is blanked while it runs.
		FormState state = formState.get();
		formState.set(state.toBuilder().setLoading(true).setError("").build());
		// SessionStarter stores the session, then fetches the user and the language combination.
		// The Completable finishes only after all of these.
		sessionStarter.start(authRepository.login(state.getEmail(), state.getPassword()))
				.doOnSubscribe(disposables)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> {
					// Re-reads the current state rather than reusing the snapshot, so edits made
					// during the request are kept.
					formState.set(formState.get().toBuilder().setLoading(false).build());
					listener.onAction();
				}, error -> {
					Timber.w(error, "Failed to login");
					// Any exception type other than ServerException.HttpError falls back to the
					// generic message string.
					String message = error instanceof ServerException.HttpError
							? ((ServerException.HttpError) error).getError().getMessage()
							: context.getString(R.string.generic_error_message);
					formState.set(formState.get().toBuilder().setLoading(false).setError(message).build());
				});
	}

	@Override
	public void onClear() {
		passwordResetCommand.execute();
	}
}
