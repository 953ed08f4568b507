/*
 * Builds the alert from its arguments when the dialog is created, and runs the host's callback for
 * the button pressed. The callbacks live only in fields and not in the arguments, so a recreated
 * fragment starts with the empty defaults until the host sets them again.
 */
package com.cydelix.mobile.android.core.presentation.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An alert with the title, message and button labels of its arguments ("title", "message",
 * "positive.button.label", "negative.button.label"); a button shows only with a label.
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * Empty defaults, so a press before a callback is set does nothing.
     */
    private var positiveCallback: () -> Unit = {}
    private var negativeCallback: () -> Unit = {}

    fun setPositiveCallback(callback: () -> Unit) {
        positiveCallback = callback
    }

    fun setNegativeCallback(callback: () -> Unit) {
        negativeCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString("title"))
            .setMessage(arguments.getString("message"))
        // A missing key makes getString return null, which leaves that button out.
        arguments.getString("positive.button.label")?.let { builder.setPositiveButton(it) { _, _ -> positiveCallback() } }
        arguments.getString("negative.button.label")?.let { builder.setNegativeButton(it) { _, _ -> negativeCallback() } }
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle) = AlertDialogFragment().apply { setArguments(arguments) }
    }
}
