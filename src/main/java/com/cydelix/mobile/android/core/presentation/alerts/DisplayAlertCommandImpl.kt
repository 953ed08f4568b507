/*
 * Builds an alert dialog fragment from the given arguments and shows it through pathManager. Texts
 * go into a Bundle under fixed keys, while callbacks and the cancellable flag are set on the
 * fragment instance itself.
 */
package com.cydelix.mobile.android.core.presentation.alerts

import android.os.Bundle
import com.cydelix.mobile.android.core.presentation.base.AlertDialogFragment

class DisplayAlertCommandImpl(private val pathManager: PathManager) : DisplayAlertCommand {

    override fun execute(args: DisplayAlertCommand.Args) {
        val arguments = Bundle()
        arguments.putString("title", args.title)
        arguments.putString("message", args.message)
        // Both labels may be null, and putString stores a null value as given.
        arguments.putString("positive.button.label", args.positiveButtonLabel)
        arguments.putString("negative.button.label", args.negativeButtonLabel)

        // The callbacks and isCancelable are applied inside apply, so they are in place before
        // pathManager.show receives the fragment.
        pathManager.show(AlertDialogFragment.newInstance(arguments).apply {
            setNegativeCallback(args.negativeButtonCallback)
            setPositiveCallback(args.positiveButtonCallback)
            isCancelable = args.cancellable
        })
    }
}
