/*
 * Request body that Gson serializes with the keys login and password.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class LoginAuthBodyApiModel(
    @SerializedName("login")
    val login: String,
    @SerializedName("password")
    val password: String
)
