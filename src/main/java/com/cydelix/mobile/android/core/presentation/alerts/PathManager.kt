package com.cydelix.mobile.android.core.presentation.alerts

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.cydelix.mobile.android.fr.R

/**
 * Shows the screens of one activity in its content area. A root screen (a tab, or where a flow
 * ends) starts a new history; every other screen is stacked on the one before, so back returns to
 * it.
 */
class PathManager(private val activity: FragmentActivity) {

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    val currentScreen: Fragment?
        get() = fragmentManager.findFragmentById(R.id.main_content)

    @JvmOverloads
    fun openScreen(screen: Fragment, root: Boolean = false) {
        if (root) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentManager.beginTransaction()
            .replace(R.id.main_content, screen)
            .addToBackStack(screen.javaClass.simpleName)
            .commit()
    }

    fun addFragment(fragment: Fragment) {
        fragmentManager.beginTransaction()
            .add(R.id.main_content, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    fun show(dialog: DialogFragment) {
        dialog.show(fragmentManager, dialog.javaClass.simpleName)
    }

    /**
     * Lets the screen shown take the back press (e.g. to its earlier step), else returns to the
     * previous screen; false when there is none.
     */
    fun goBack(): Boolean {
        if ((currentScreen as? BackPressHandler)?.onBackPressed() == true) {
            return true
        }
        if (fragmentManager.backStackEntryCount <= 1) {
            return false
        }
        fragmentManager.popBackStack()
        return true
    }
}
