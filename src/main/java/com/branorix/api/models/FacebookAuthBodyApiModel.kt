/*
 * JSON body that sends a Facebook token to the shared auth endpoint.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class FacebookAuthBodyApiModel(
        @SerializedName("facebook_token")
        val facebookToken: String
)
