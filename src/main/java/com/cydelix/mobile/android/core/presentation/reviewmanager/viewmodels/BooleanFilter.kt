/*
 * Rx predicate that returns its Boolean input unchanged, so a filter built from it keeps only true
 * values.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import io.reactivex.functions.Predicate

object BooleanFilter : Predicate<Boolean> {
    override fun test(value: Boolean): Boolean {
        return value
    }
}
