package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Predicate
import org.json.JSONObject

/**
 * JsonValidPredicate used to check whether a received JSON object can be used
 * for the auto login.
 */
internal class JsonValidPredicate<T>(private val handler: SessionErrorConsumer<*>) :
        Predicate<JSONObject> {
    override fun test(json: JSONObject): Boolean {
        // Messages that fail this check are dropped before singleOrError, so only the valid ones
        // count.
        return handler.viewModel.shouldAutoLogin(json)
    }
}
