/*
 * Settings fragment that makes sure the app holds the record-audio permission and tells its view
 * model once it does. When the activity is created, it checks the permission and either asks the
 * system for it or reports it as granted at once. The system's answer comes back in
 * onRequestPermissionsResult and is matched by the PERMISSION_REQUEST_RECORD_AUDIO code. The view
 * model is bound into the layout and also handles toolbar menu items.
 */
package com.cydelix.mobile.android.core.presentation.settings.screen

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.SettingsMicrophoneBinding
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.MicrophoneSettingsViewModel
import com.cydelix.mobile.android.fr.R

class MicrophoneSettingsSceen : DataBindingBaseFragment<SettingsMicrophoneBinding, MicrophoneSettingsViewModel>() {

    override val screenName: String
        get() = "MicSettings"

    override val layoutResource: Int
        get() = R.layout.settings_microphone

    override val toolbarId: Int
        get() = R.id.mic_settings_screen_toolbar

    override val toolbarTitle: String
        get() = getString(R.string.settings_microphone)

    override val isUpButtonSupported: Boolean
        get() = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the fragment has no context at this point.
        val context = this.context!!
        val checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        // The request is asynchronous, so the view model hears nothing until the result callback
        // arrives.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_REQUEST_RECORD_AUDIO)
        } else {
            viewModel?.onMicPermissionGranted()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false, meaning not handled, when there is no view model, so the default menu
        // handling runs.
        return viewModel?.onOptionsItemSelected(item) ?: false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for any other request code are ignored.
        when (requestCode) {
            PERMISSION_REQUEST_RECORD_AUDIO -> {
                // getOrNull handles an empty result array, as from an interrupted request; an
                // empty array or a denial leaves the view model uninformed.
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    viewModel?.onMicPermissionGranted()
                }
            }
        }
    }

    override fun onViewDataBindingCreated(binding: SettingsMicrophoneBinding) {
        binding.viewModel = viewModel
    }

    companion object {

        private const val PERMISSION_REQUEST_RECORD_AUDIO = 353

        @JvmStatic
        fun newInstance(): MicrophoneSettingsSceen {
            return MicrophoneSettingsSceen()
        }
    }
}
