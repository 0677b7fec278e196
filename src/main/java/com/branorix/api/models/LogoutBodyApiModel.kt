/*
 * Request body that Gson serializes with the single key token.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class LogoutBodyApiModel(
    @SerializedName("token")
    val token: String
)
