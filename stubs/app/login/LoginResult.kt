// Stands in for Facebook Login's login outcome (facebook-login is not served): code 3 is an error.
package app.login

import com.facebook.AccessToken

class LoginResult(
    @JvmField val request: LoginRequest?,
    @JvmField val code: Int,
    @JvmField val token: AccessToken?,
    @JvmField val errorMessage: String?,
    @JvmField val errorCode: String?,
)
