/*
 * Token part of the auth reply; Gson parses valid_to into a Date using its configured date format.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AuthTokenApiModel(
        @SerializedName("token")
        val token: String,
        @SerializedName("valid_to")
        val validToDate: Date
)
