package com.cydelix.mobile.android.core.data.entities

import org.json.JSONObject

/**
 * A user account as the backend answers it. The registration screens build one with the with* methods; the
 * password travels only on the way to the backend, which answers it empty.
 */
data class ApiUser(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val password: String = "",
    val newsletter: Boolean = false,
    val termsAccepted: Boolean = false,
    private val emailConfirmed: Boolean = false,
    val isNewUser: Boolean = false,
    val isInternal: Boolean = false
) {

    fun isEmailConfirmed(): Boolean = emailConfirmed

    /** The name, cut to [maxLength] characters with an ellipsis when it is longer. */
    fun getDisplayName(maxLength: Int): String =
        if (name.length <= maxLength) name else name.take(maxLength - 1) + "\u2026"

    fun withEmail(email: String): ApiUser = copy(email = email)

    fun withFirstNameAndPassword(firstName: String, password: String): ApiUser =
        copy(name = firstName, password = password)

    fun withNewsletter(newsletter: Boolean): ApiUser = copy(newsletter = newsletter)

    fun withTermsAccepted(termsAccepted: Boolean): ApiUser = copy(termsAccepted = termsAccepted)

    fun toJson(): JSONObject = JSONObject()
        .put("id", id).put("name", name).put("email", email).put("password", password)
        .put("newsletter", newsletter).put("termsAccepted", termsAccepted)
        .put("emailConfirmed", emailConfirmed).put("newUser", isNewUser).put("internal", isInternal)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = ApiUser(
            json.optString("id"), json.optString("name"), json.optString("email"), json.optString("password"),
            json.optBoolean("newsletter"), json.optBoolean("termsAccepted"), json.optBoolean("emailConfirmed"),
            json.optBoolean("newUser"), json.optBoolean("internal")
        )
    }
}
