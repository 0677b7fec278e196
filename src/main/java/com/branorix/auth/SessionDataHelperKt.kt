@file:JvmName("SessionDataHelperKt")

package com.branorix.auth

import android.content.Context
import android.content.ContextWrapper
import com.branorix.api.models.AuthResult
import com.branorix.base.BaseFragmentActivity
import com.branorix.database.model.User
import com.branorix.session.SessionData
import com.branorix.utils.Preferences

/**
 * Stores the user locally, fills the session singleton and saves login and token to preferences.
 */
fun setupUserAndSessionData(authResult: AuthResult, activity: BaseFragmentActivity) {
    var user = activity.usersDao().findByLogin(authResult.login)
    // The wipe runs before the user row is written, so the new row survives it.
    if (activity.newUserLoggedIn(user)) {
        activity.helper.clearDatabase()
        user = null
    }

    // A login without a row (unknown, or wiped above) gets a new row; a known one keeps its row and
    // only takes the new email and names.
    if (user == null) {
        user = User(authResult)
        activity.usersDao().create(user)
    } else {
        user.email = authResult.email
        user.firstName = authResult.firstName
        user.lastName = authResult.lastName
        activity.usersDao().update(user)
    }

    // Recording this login means the next login by the same user keeps the database.
    user.setLastLoggedUserLogin(activity, user.login)
    SessionData.instance().apply {
        this.user = user
        token = authResult.token
        isDemoMode = false
    }
    saveAuthDataInPreferences(authResult)
    // The main screen tells the demo user (stored id "1") from a logged-in one by this id.
    activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        .putString("user_id", user.id.toString()).apply()
}

/**
 * True for an unknown login, or when the stored last login is missing or differs.
 */
private fun ContextWrapper.newUserLoggedIn(user: User?) =
    user == null || user.getLastLoggedUserLogin(this).let { it == null || it != user.login }

private fun saveAuthDataInPreferences(authResult: AuthResult) {
    Preferences.getInstance().apply {
        userLogin = authResult.login
        userToken = authResult.token
        isFirstLessonsLaunchAfterLogin = true
    }
}
