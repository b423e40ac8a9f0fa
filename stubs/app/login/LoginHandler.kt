// Stands in for Facebook Login's login method handler and its controller (facebook-login is not served):
// no Facebook login is ever started here, so completing one only records the outcome.
package app.login

import android.os.Bundle

open class LoginHandler {
    private val controller = Controller()

    fun loginController(): Controller = controller

    open fun completeLogin(parameters: Bundle, request: LoginRequest?) {
        controller.complete(LoginResult(request, 3, null, "Facebook login is not available", null))
    }

    class Controller {
        @JvmField var pendingRequest: LoginRequest? = null
        @JvmField var result: LoginResult? = null

        fun complete(result: LoginResult) {
            this.result = result
            pendingRequest = null
        }
    }
}
