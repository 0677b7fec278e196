/*
 * Gson-mapped body of a successful auth call, pairing the issued token with the user record.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class AuthResponseApiModel(
        @SerializedName("token")
        val token: AuthTokenApiModel,
        @SerializedName("user")
        val user: AuthUserApiModel
)
