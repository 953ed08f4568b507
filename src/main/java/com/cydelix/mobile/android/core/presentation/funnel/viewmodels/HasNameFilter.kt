/*
 * RxJava predicate that passes only users whose name is not null, empty or whitespace.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiUser
import io.reactivex.functions.Predicate

internal object HasNameFilter : Predicate<ApiUser> {
    override fun test(it: ApiUser) = !it.name.isNullOrBlank()
}
