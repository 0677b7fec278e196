/*
 * Wrapper that nests a RegisterUserApiModel under the JSON key user.
 */
package com.branorix.api.models

import com.google.gson.annotations.SerializedName

data class RegisterUserBodyApiModel(
    @SerializedName("user")
    val user: RegisterUserApiModel
)
