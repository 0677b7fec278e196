/*
 * JSON body that sends a Google token to the shared auth endpoint.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class GoogleAuthBodyApiModel(
        @SerializedName("google_token")
        val googleToken: String
)
