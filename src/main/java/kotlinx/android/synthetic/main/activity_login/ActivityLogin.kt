// View accessors for layout activity_login, as the Kotlin Android Extensions plugin generated them
// before Kotlin 2 dropped it.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.branorix.R

/**
 * Each property calls findViewById on every read, so nothing is cached. A read works only once the
 * activity's content view contains these ids.
 */
val Activity.usernameEditText: EditText get() = findViewById(R.id.usernameEditText)
val Activity.passwordEditText: EditText get() = findViewById(R.id.passwordEditText)
val Activity.showPasswordCheckBox: CheckBox get() = findViewById(R.id.showPasswordCheckBox)
val Activity.trainerLoginButton: Button get() = findViewById(R.id.trainerLoginButton)
val Activity.trainerRegisterButton: Button get() = findViewById(R.id.trainerRegisterButton)
val Activity.forgotPasswordButton: Button get() = findViewById(R.id.forgotPasswordButton)
val Activity.demoModeButton: Button get() = findViewById(R.id.demoModeButton)
val Activity.facebookLoginButton: Button get() = findViewById(R.id.facebookLoginButton)
val Activity.googleLoginButton: Button get() = findViewById(R.id.googleLoginButton)
/**
 * Typed as a plain View, so callers get no widget-specific methods without a cast.
 */
val Activity.progressBarContainer: View get() = findViewById(R.id.progressBarContainer)
/**
 * These are extensions on any Activity, so the compiler also allows them on an activity showing
 * another layout, where the lookup finds nothing.
 */
val Activity.toolbarCloseTextView: TextView get() = findViewById(R.id.toolbarCloseTextView)
