/*
 * User record that Gson writes with snake_case keys; login, password, passwordConfirmation and
 * email are required, the rest have defaults.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

/**
 * The gender and terms defaults are strings, so Gson emits "0" and "1" as JSON strings.
 */
data class RegisterUserApiModel(
    @SerializedName("login")
    val login: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("password_confirmation")
    val passwordConfirmation: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("gender")
    val gender: String = "0",
    @SerializedName("terms")
    val terms: String = "1"
)
