package com.cydelix.mobile.android.core.data.entities

import org.json.JSONObject

/** The session the backend hands out at login: its token and the id of the signed-in user. */
data class ApiAuth(val token: String = "", val userId: String = "") {

    fun toJson(): JSONObject = JSONObject().put("token", token).put("userId", userId)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = ApiAuth(json.optString("token"), json.optString("userId"))
    }
}
