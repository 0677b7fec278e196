/*
 * Constants for the Facebook read permission, the Google sign-in request code and the server
 * client id.
 */
@file:JvmName("ThirdPartyLoginHelperKt")

package com.branorix.auth

const val FACEBOOK_EMAIL_PERMISSION = "email"

const val GOOGLE_SING_IN_REQUEST_CODE = 16172
const val GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
