/*
 * Contract for authentication calls: logins emit an AuthResult once, while logout, registration
 * and password reset only signal completion or an error.
 */
package com.branorix.repository.auth

import com.branorix.api.models.AuthResult
import rx.Completable
import rx.Single

interface AuthorizationRepository {

  fun loginWithPassword(login: String, password: String): Single<AuthResult>

  fun loginWithFacebook(facebookToken: String): Single<AuthResult>

  fun loginWithGoogle(googleToken: String): Single<AuthResult>

  fun logout(token: String): Completable

  fun registerNewUser(username: String, password: String, email: String): Completable

  fun resetPassword(email: String): Completable
}
