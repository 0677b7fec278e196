/*
 * Gson reads per-field message lists keyed email, login and password; any list is null when its
 * key is absent.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class RegisterUserResponseApiModel(
    @SerializedName("email")
    val emailErrors: List<String>?,
    @SerializedName("login")
    val loginErrors: List<String>?,
    @SerializedName("password")
    val passwordErrors: List<String>?
)
