/*
 * Request body that Gson serializes with the single key email.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class ResetPasswordBodyApiModel(
    @SerializedName("email")
    val email: String
)
