/*
 * User part of the auth reply; the social tokens, names and gender may be absent, so they are
 * nullable.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so a reply missing email, locale or login leaves null there,
 * and a missing id becomes 0.
 */
data class AuthUserApiModel(
        @SerializedName("email")
        val email: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("locale")
        val locale: String,
        @SerializedName("login")
        val login: String,
        @SerializedName("facebook_token")
        val facebookToken: String?,
        @SerializedName("google_token")
        val googleToken: String?,
        @SerializedName("first_name")
        val firstName:String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("gender")
        val gender: String?
)
