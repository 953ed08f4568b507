package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * TokenConsumer used to get notified when a new token has been retrieved.  Will continue to silent
 * log in the user using the new token.
 */
internal class TokenConsumer<T>(private val handler: SessionErrorConsumer<*>) :
        Consumer<JSONObject> {
    override fun accept(json: JSONObject) {
        // optString does not throw when the token key is absent, unlike getString.
        handler.viewModel.silentLogin(json.optString("token"))
    }
}
