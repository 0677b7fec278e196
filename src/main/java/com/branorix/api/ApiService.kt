/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava 1 Single. Every path is
 * relative and resolves against the Retrofit base URL. Login, Facebook and Google sign-in all POST
 * to the same "auth" path and differ only in the body sent, while logout hits that path with
 * DELETE. Calls that need a user pass the token in the X-AuthToken header on each call, so the
 * interface keeps no session state.
 */
package com.branorix.api

import com.branorix.api.models.ApiCodeResponse
import com.branorix.api.models.AuthResponseApiModel
import com.branorix.api.models.FacebookAuthBodyApiModel
import com.branorix.api.models.GoogleAuthBodyApiModel
import com.branorix.api.models.LoginAuthBodyApiModel
import com.branorix.api.models.LogoutBodyApiModel
import com.branorix.api.models.RegisterUserBodyApiModel
import com.branorix.api.models.RegisterUserResponseApiModel
import com.branorix.api.models.ResetPasswordBodyApiModel
import com.branorix.synchronization.services.WordPairMissingDataContainer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

/**
 * Retrofit builds the implementation, and a request is only sent when its returned Single is
 * subscribed.
 */
interface ApiService {

    // region auth

    @Headers("Accept: application/json")
    @POST("auth")
    fun authorizeFromLogin(@Body body: LoginAuthBodyApiModel): Single<Response<AuthResponseApiModel>>

    /**
     * This returns the parsed body rather than a Response, so a non-2xx status reaches the caller
     * as a Single error, not as a value to inspect.
     */
    @Headers("Accept: application/json")
    @POST("auth")
    fun authorizeFromFacebook(@Body body: FacebookAuthBodyApiModel): Single<AuthResponseApiModel>

    /**
     * This is the same endpoint and error handling as the Facebook call; only the token field in
     * the body differs.
     */
    @Headers("Accept: application/json")
    @POST("auth")
    fun authorizeFromGoogle(@Body body: GoogleAuthBodyApiModel): Single<AuthResponseApiModel>

    @HTTP(path = "auth", method = "DELETE", hasBody = true)
    @Headers("Accept: application/json")
    fun logout(@Body body: LogoutBodyApiModel): Single<Response<Unit>>

    // endregion

    // region code redeem

    @Headers("Accept: application/json")
    @POST("code_products")
    fun redeemCode(
            @Header("X-AuthToken") authToken: String,
            @Query("redemption_code") code: String): Single<ApiCodeResponse>

    // endregion

    // register
    @Headers("Accept: application/json")
    @POST("users")
    fun registerNewUser(@Body body: RegisterUserBodyApiModel): Single<Response<RegisterUserResponseApiModel>>

    // reset password
    @Headers("Accept: application/json")
    @POST("password/reset")
    fun resetPassword(@Body body: ResetPasswordBodyApiModel): Single<Response<Unit>>

    // region synchronization
    @GET("lessons/{uuid}/missing_entries_data_for_mobile_database")
    @Headers("Accept: application/json")
    fun getMissingData(
            @Path("uuid") uuid: String,
            @Header("X-AuthToken") authToken: String
    ): Single<WordPairMissingDataContainer>
    // endregion
}
