/*
 * Implements AuthorizationRepository over ApiService, turning each HTTP response into either a
 * result or a specific exception. Password login, logout, registration and password reset receive
 * Retrofit Response objects and branch on the status code and body. Exceptions thrown inside map
 * reach subscribers as the stream's error. Facebook and Google logins map the returned model
 * straight into an AuthResult through createAuthorizationResult.
 */
package com.branorix.repository.auth

import com.google.gson.Gson
import com.branorix.api.ApiService
import com.branorix.api.models.AuthResponseApiModel
import com.branorix.api.models.AuthResult
import com.branorix.api.models.AuthorizationErrorException
import com.branorix.api.models.FacebookAuthBodyApiModel
import com.branorix.api.models.GoogleAuthBodyApiModel
import com.branorix.api.models.InvalidLoginOrPasswordException
import com.branorix.api.models.LoginAuthBodyApiModel
import com.branorix.api.models.LogoutBodyApiModel
import com.branorix.api.models.LogoutErrorException
import com.branorix.api.models.LogoutNoSuchTokenException
import com.branorix.api.models.MissingAuthorizationDataException
import com.branorix.api.models.MissingRegistrationDataException
import com.branorix.api.models.RegisterUserApiModel
import com.branorix.api.models.RegisterUserBodyApiModel
import com.branorix.api.models.RegisterUserResponseApiModel
import com.branorix.api.models.RegistrationErrorException
import com.branorix.api.models.RegistrationInvalidPasswordException
import com.branorix.api.models.RegistrationTakenEmailException
import com.branorix.api.models.RegistrationTakenLoginException
import com.branorix.api.models.ResetPasswordBodyApiModel
import com.branorix.api.models.ResetPasswordEmailNotProvidedException
import com.branorix.api.models.ResetPasswordErrorException
import com.branorix.api.models.ResetPasswordUserNotFoundException
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Completable
import rx.Single

class AuthorizationRepositoryImpl(private val apiService: ApiService) : AuthorizationRepository {

  /**
   * Single instance, reused to parse registration error bodies.
   */
  private val gson = Gson()

  override fun loginWithPassword(login: String, password: String) = apiService
      .authorizeFromLogin(LoginAuthBodyApiModel(login, password))
      .map {
        when {
          // A 422 response is not successful, so it must be tested before the generic failure
          // branch, or it would become AuthorizationErrorException.
          it.code() == CODE_UNPROCESSABLE_ENTITY -> throw InvalidLoginOrPasswordException()
          it.isSuccessful.not() -> throw AuthorizationErrorException()
          // Example: a 500 gives AuthorizationErrorException, and a 200 with no body gives
          // MissingAuthorizationDataException.
          it.body() == null -> throw MissingAuthorizationDataException()
          else -> with(it.body()!!) {
            createAuthorizationResult(this)
          }
        }
      }

  override fun loginWithFacebook(facebookToken: String): Single<AuthResult> = apiService
      .authorizeFromFacebook(FacebookAuthBodyApiModel(facebookToken))
      .map { createAuthorizationResult(it) }

  override fun loginWithGoogle(googleToken: String): Single<AuthResult> = apiService
      .authorizeFromGoogle(GoogleAuthBodyApiModel(googleToken))
      .map { createAuthorizationResult(it) }

  /**
   * Flattens the token and user parts into one AuthResult; validToDate becomes tokenExpirationDate.
   */
  private fun createAuthorizationResult(response: AuthResponseApiModel): AuthResult {
    return AuthResult(
        token = response.token.token,
        tokenExpirationDate = response.token.validToDate,
        login = response.user.login,
        firstName = response.user.firstName,
        lastName = response.user.lastName,
        email = response.user.email
    )
  }

  override fun logout(token: String) = apiService
      .logout(LogoutBodyApiModel(token))
      .map {
        when {
          // A 404 means the server did not know the token; any other non-2xx code gives
          // LogoutErrorException.
          it.code() == CODE_NOT_FOUND -> throw LogoutNoSuchTokenException()
          it.isSuccessful.not() -> throw LogoutErrorException()
          else -> it
        }
      }
      .toCompletable()

  /**
   * The password is sent as its own confirmation; a 422 response is read through its error body to
   * pick a specific registration exception.
   */
  override fun registerNewUser(username: String, password: String, email: String): Completable =
      apiService.registerNewUser(RegisterUserBodyApiModel(RegisterUserApiModel(
          login = username,
          password = password,
          passwordConfirmation = password,
          email = email
      )))
          .map {
            when {
              it.code() == CODE_UNPROCESSABLE_ENTITY -> throw getRegisterDataException(it)
              it.isSuccessful.not() -> throw RegistrationErrorException()
              else -> it
            }
          }
          .toCompletable()

  private fun getRegisterDataException(it: Response<RegisterUserResponseApiModel>): Exception {
    // A missing error body yields null, which leads to MissingRegistrationDataException.
    val model = it.errorBody()?.let { getParserRegisterErrorBody(it) }
    return when {
      // The first non-null field wins: a body with both login and email errors gives
      // RegistrationTakenLoginException, and a body with none of them gives
      // RegistrationErrorException.
      model != null -> when {
        model.loginErrors != null -> RegistrationTakenLoginException()
        model.emailErrors != null -> RegistrationTakenEmailException()
        model.passwordErrors != null -> RegistrationInvalidPasswordException()
        else -> RegistrationErrorException()
      }
      else -> MissingRegistrationDataException()
    }
  }

  /**
   * string() consumes the body stream, so it can be read only once; malformed JSON makes Gson
   * throw, and that surfaces as the Completable's error.
   */
  private fun getParserRegisterErrorBody(it: ResponseBody): RegisterUserResponseApiModel
      = gson.fromJson(it.string(), RegisterUserResponseApiModel::class.java)

  override fun resetPassword(email: String): Completable =
      apiService.resetPassword(ResetPasswordBodyApiModel(email))
          .map {
            when {
              // Order matters: 422 and 404 are checked before isSuccessful, so a 404 gives
              // ResetPasswordUserNotFoundException rather than ResetPasswordErrorException.
              it.code() == CODE_UNPROCESSABLE_ENTITY -> throw ResetPasswordEmailNotProvidedException()
              it.code() == CODE_NOT_FOUND -> throw ResetPasswordUserNotFoundException()
              it.isSuccessful.not() -> throw ResetPasswordErrorException()
              else -> it
            }
          }
          .toCompletable()

  /**
   * These vals are set during construction, before any map lambda can run on subscription.
   */
  private val CODE_UNPROCESSABLE_ENTITY = 422 // Validation error
  private val CODE_NOT_FOUND = 404 // No such user, logout - no token
}
