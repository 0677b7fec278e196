/*
 * Flattened auth outcome: the token, its expiry, the login, and optional names and email.
 */
package com.branorix.api.models

import java.util.Date

data class AuthResult(
        val token: String,
        val tokenExpirationDate: Date,
        val login: String,
        val firstName: String?,
        val lastName: String?,
        val email: String?
)
