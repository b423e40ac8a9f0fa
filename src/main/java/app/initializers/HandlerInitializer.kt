package app.initializers

import android.content.Context
import android.os.Handler
import app.core5.RecaptchaHandler

/**
 * Makes, on first use, the Handler on the main thread of the owner's context.
 */
class HandlerInitializer(@JvmField val owner: RecaptchaHandler, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Handler((owner.owner as Context).mainLooper)
}
