/*
 * Contract for reporting a launch event together with its match flag.
 */
package com.cydelix.mobile.android.core.presentation.branchio

interface BranchTracker {

    fun trackLaunched(matchGuaranteed: Boolean)
}
