/*
 * RegistrationViewModel's observable RegistrationState drives the screen. Binding wires each
 * button to a view-model method, the three text fields to its watchers and the terms text to two
 * links. onResume attaches four observers and then calls onScreenResumed; onPause removes
 * observers and calls clear. Each state passes through show. show flips the ViewFlipper and tracks
 * the field only when the step changed, then rewrites the title, texts, fields and button enabled
 * flags every time.
 */
package com.cydelix.mobile.android.core.presentation.registration.screens

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import com.cydelix.mobile.android.core.presentation.alerts.BackPressHandler
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.registration.viewmodels.RegistrationViewModel
import com.cydelix.mobile.android.core.presentation.reminders.TextLinks
import com.cydelix.mobile.android.core.presentation.reminders.ViewHelpers
import com.cydelix.mobile.android.core.presentation.signup.state.RegistrationState
import com.cydelix.mobile.android.fr.R
import platform.kit.mobile.core.app.common.util.observable.ObservableValue
import platform.kit.mobile.core.app.common.util.observable.ValueObserver

/**
 * The registration: the choice of a provider, then for an e-mail account its first name, e-mail
 * address and password, one step after the other.
 */
class RegistrationScreen : DataBindingBaseFragment<LayoutBinding, RegistrationViewModel>(), BackPressHandler {
    /**
     * Starts at -1 so the first state after a binding counts as a step change; for example, step 0
     * flips to child 0 and tracks field 0.
     */
    private var shownStep = -1

    /**
     * Kept as fields so the same instances can be added in onResume and removed in onPause; a new
     * lambda would not match on removal.
     */
    private val stateObserver = observer<RegistrationState> { show(it) }
    /**
     * While loading, all three provider buttons are disabled. requireView throws if this runs
     * without a view.
     */
    private val loadingObserver = observer<Boolean> { loading ->
        PROVIDER_BUTTONS.forEach { requireView().find<View>(it).isEnabled = !loading }
    }
    /**
     * A 0 means no message resource, so the current error text stays as it is.
     */
    private val errorObserver = observer<Int> { message ->
        if (message != 0) requireView().find<TextView>(R.id.registration_error).setText(message)
    }
    /**
     * The value is used directly as a View visibility constant, such as View.GONE.
     */
    private val newsletterObserver = observer<Int> { requireView().find<View>(R.id.registration_newsletter).visibility = it }

    override val screenName: String = "RegistrationScreen"

    override val layoutResource: Int = R.layout.registration_screen

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        val viewModel = viewModel!!
        val root = binding.root
        // Maps each view id to the view-model method its click runs. For example, Next on the
        // first-name step runs checkEmailExists, and Next on the e-mail step runs
        // submitRegistration.
        val actions = mapOf<Int, () -> Unit>(
            R.id.registration_back to viewModel::onBackClicked,
            R.id.registration_with_email to viewModel::onEmailClicked,
            R.id.registration_with_google to viewModel::onGoogleClicked,
            R.id.registration_with_facebook to viewModel::onFacebookClicked,
            R.id.registration_go_to_login to viewModel::goToLogin,
            R.id.registration_first_name_next to viewModel::checkEmailExists,
            R.id.registration_email_next to viewModel::submitRegistration,
            R.id.registration_submit to viewModel::submitEmailRegistration
        )
        // find's !! throws on a missing id, so every id in the map must exist in
        // registration_screen.
        actions.forEach { (id, action) -> root.find<View>(id).setOnClickListener { action() } }
        root.find<EditText>(R.id.registration_first_name).addTextChangedListener(viewModel.firstNameWatcher)
        root.find<EditText>(R.id.registration_email).addTextChangedListener(viewModel.emailWatcher)
        root.find<EditText>(R.id.registration_password).addTextChangedListener(viewModel.passwordWatcher)
        val terms = root.find<TextView>(R.id.registration_terms)
        // Both links are bound on the same terms TextView.
        TextLinks.bindTermsLink(terms) { viewModel.onTermsClicked() }
        TextLinks.bindPrivacyLink(terms) { viewModel.onPrivacyClicked() }
        // A new binding means a new view that has not been flipped to any step yet, so the next
        // state must set it again.
        shownStep = -1
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached before onScreenResumed, so anything that call publishes reaches
        // them.
        viewModel!!.addStateObserver(stateObserver)
        viewModel!!.addLoadingObserver(loadingObserver)
        viewModel!!.addErrorMessageObserver(errorObserver)
        viewModel!!.addNewsletterObserver(newsletterObserver)
        viewModel!!.onScreenResumed()
    }

    override fun onPause() {
        viewModel!!.removeStateObserver(stateObserver)
        viewModel!!.removeErrorMessageObserver(errorObserver)
        viewModel!!.removeNewsletterObserver(newsletterObserver)
        viewModel!!.clear()
        super.onPause()
    }

    override fun onBackPressed() = viewModel!!.onBackPressed()

    private fun show(state: RegistrationState) {
        val root = requireView()
        // The flip and the field tracking run once per step change; the rest of show runs on every
        // state.
        if (state.step != shownStep) {
            shownStep = state.step
            root.find<ViewFlipper>(R.id.registration_steps).displayedChild = state.step
            // Tracks the step just moved to; for example, moving from 0 to 1 tracks 1.
            viewModel!!.trackFormField(state.step)
        }
        root.find<TextView>(R.id.registration_title).setText(state.title)
        root.find<Button>(R.id.registration_go_to_login).setText(state.buttonText)
        // errorObserver also writes this view from a resource id, so whichever runs last decides
        // the text shown.
        root.find<TextView>(R.id.registration_error).text = state.errorMessage
        ViewHelpers.setTextIfChanged(root.find<TextView>(R.id.registration_first_name), state.firstName)
        ViewHelpers.setTextIfChanged(root.find<TextView>(R.id.registration_email), state.email)
        ViewHelpers.setTextIfChanged(root.find<TextView>(R.id.registration_password), state.password)
        // Each button needs its field valid and its request flag off. For example, a valid e-mail
        // with isLoading true keeps the e-mail Next button disabled.
        root.find<View>(R.id.registration_first_name_next).isEnabled = state.isFirstNameValid && !state.isEmailChecking
        root.find<View>(R.id.registration_email_next).isEnabled = state.isEmailValid && !state.isLoading
        root.find<View>(R.id.registration_submit).isEnabled = state.isPasswordValid && !state.isEmailLoading
    }

    /**
     * A non-null lookup: a missing id throws a NullPointerException at once instead of returning
     * null.
     */
    private fun <V : View> View.find(id: Int): V = findViewById<V>(id)!!

    /**
     * Adapts a lambda to the ValueObserver class, passing on only the new value and ignoring the
     * observable.
     */
    private fun <T> observer(onChanged: (T) -> Unit) = object : ValueObserver<T>() {
        override fun onChanged(observable: ObservableValue<T>, value: T) = onChanged(value)
    }

    companion object {
        /**
         * The buttons that the loading observer enables or disables together.
         */
        private val PROVIDER_BUTTONS = listOf(R.id.registration_with_email, R.id.registration_with_google, R.id.registration_with_facebook)
    }
}
