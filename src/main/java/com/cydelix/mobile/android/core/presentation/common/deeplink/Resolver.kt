package com.cydelix.mobile.android.core.presentation.common.deeplink

import io.reactivex.Single

/**
 * Resolves an input in two steps: it reads a source S out of the input I, then resolves the source
 * into a result R.
 */
interface Resolver<I, S, R> {
    fun source(input: I): S

    fun resolve(source: S): Single<R>
}
