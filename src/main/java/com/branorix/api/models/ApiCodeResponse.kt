package com.branorix.api.models

import com.google.gson.annotations.SerializedName

/**
 * The server's text for a redeemed code, matched against CodeResponses.
 */
data class ApiCodeResponse(
    @SerializedName("message")
    val message: String
)
