/*
 * Serves as one object behind many unrelated callback interfaces, keeping a single untyped value
 * and an integer kind that the constructors set. Methods that need state cast value to the type
 * their role expects. A holder therefore works only through the interface that matches what it was
 * built with, and any other call fails with ClassCastException. Its roles include building
 * reflection objects for Kotlin descriptors, text-editing key shortcuts, WebView JSON messages,
 * menu hover timing, emoji metadata loading, a 256-bit KGCM multiplier, X448 key agreement and
 * network or callback handling for payment and submission screens. The KGCM and X448 roles need
 * their init call before use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.bridge

import analytics.IntercomService
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.KeyEvent
import android.webkit.WebView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.compose.foundation.text.KeyMapping
import androidx.compose.foundation.text.MappedKeys
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.lifecycle.j0_2
// Kind 19 is handed app.tasks' listener (ReportRentPayment's enrollment request) and the other kind
// app.clicks' (the screening report request); the two imports stood the other way round.
import app.tasks.TaskCompleteListener
import app.network.callbacks.DatabaseCompletionListener
import app.submissions.SubmissionItemClickListener
import app.submissions.TenantCardSubmission
import app.clicks.TaskCompleteListener as TaskCompleteListenerTask
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment
import com.android.volley.Response
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.TaskCompletionSource
import io.intercom.android.sdk.UserAttributes
import org.bouncycastle.crypto.RawAgreement
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import app.listeners.TenantCardCallback
import java.lang.reflect.InvocationHandler
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import com.google.firebase.database.FirebaseDatabase
/**
 * Only onResponse and toString branch on kind. Every other method trusts that value already holds
 * the right type, so the caller must pick the interface that fits how the holder was built.
 */
class VariantHolder : WebMessageListenerBoundaryInterface, Bg.KeyAgreement, kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor<Any?, Any?>, KeyMapping, androidx.emoji2.text.EmojiCompat.MetadataRepoLoader, W9.WebViewIdProvider, X5.ContentInfoWrapper, RemoteCall<Any?, Any?>,
    me.l_2, ActionHandlerHolder, MenuItemHoverListener, RawAgreement, org.bouncycastle.crypto.modes.kgcm.KGCMMultiplier,
    Response.Listener<JSONObject>, TenantCardCallback {
    /**
     * The constructors that fix kind themselves set 2, 4, 6, 14, 20 or 21; the other constructors
     * take kind from the caller. Its value only matters to onResponse, toString and the
     * kind-switching constructors.
     */
    val kind: Int
    /**
     * Holds the state shared by all roles, such as a container, key mapping, bridge, menu queue,
     * context, multiplier table, private key, content info or listener. Each use reads it through
     * a cast. Both init methods replace it.
     */
    var value: Any? = null

    /**
     * Leaves value null. The KGCM init allocates its table when value is null, so that role can
     * start from a holder built this way.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Package, type parameter, class, alias, module, value parameter and receiver descriptors all
     * produce null. Only functions, constructors, accessors and properties turn into reflection
     * objects.
     */
    override fun visitPackageFragmentDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitTypeParameterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitClassDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitTypeAliasDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitModuleDeclaration(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitValueParameterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitReceiverParameterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Constructors and both kinds of property accessor go through visitFunctionDescriptor, so each
     * becomes a KFunctionImpl over the same container.
     */
    override fun visitConstructorDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun visitPropertyGetterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun visitPropertySetterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Needs value to be the KDeclarationContainerImpl from the kind 14 constructor. A null
     * descriptor throws NullPointerException at the !! below.
     */
    override fun visitFunctionDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor?, data: Any?): Any? {
        // The cast accepts only Unit or null as data; any other object throws ClassCastException
        // before a reflection object is built.
        data as kotlin.Unit?
        return kotlin.reflect.jvm.internal.KFunctionImpl(value as kotlin.reflect.jvm.internal.KDeclarationContainerImpl, descriptor!!)
    }

    override fun visitPropertyDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor, data: Any?): Any? {
        data as kotlin.Unit?
        // Number of receiver parameters (0, 1 or 2) decides the accessor type.
        val receiverCount = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) + (if (descriptor.extensionReceiverParameter != null) 1 else 0)
        // Together with receiverCount, isVar picks one of six classes: a mutable property gets a
        // KMutableProperty class and a read-only one gets a KProperty class.
        val isVar = descriptor.isVar
        val container = value as kotlin.reflect.jvm.internal.KDeclarationContainerImpl
        // For example, a member extension val has both a dispatch and an extension receiver, so
        // receiverCount is 2 and the result is a KProperty2Impl. A top-level var has no receivers
        // and gets a KMutableProperty0Impl.
        if (isVar) {
            if (receiverCount == 0) {
                return kotlin.reflect.jvm.internal.KMutableProperty0Impl<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return kotlin.reflect.jvm.internal.KMutableProperty1Impl<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return kotlin.reflect.jvm.internal.KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return kotlin.reflect.jvm.internal.KProperty0Impl<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return kotlin.reflect.jvm.internal.KProperty1Impl<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return kotlin.reflect.jvm.internal.KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        }
        throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    // Maps Ctrl/Shift/Alt key combinations to key commands, falling back to the wrapped mapping.
    override fun map(event: androidx.compose.ui.input.key.KeyEvent): androidx.compose.foundation.text.KeyCommand? {
        // Ctrl+Shift is tested before Ctrl alone, and Ctrl before Shift or Alt. So Ctrl+Shift+Left
        // selects a word instead of moving by one, and Ctrl+Alt+Backspace lands in the Ctrl branch
        // as a word delete.
        val shiftPressed = event.isShiftPressed
        var command: androidx.compose.foundation.text.KeyCommand? = null
        if (shiftPressed && event.isCtrlPressed) {
            val key = event.key
            if (key == MappedKeys.DirectionLeft) {
                command = androidx.compose.foundation.text.KeyCommand.SELECT_LEFT_WORD
            } else if (key == MappedKeys.DirectionRight) {
                command = androidx.compose.foundation.text.KeyCommand.SELECT_RIGHT_WORD
            } else if (key == MappedKeys.DirectionUp) {
                command = androidx.compose.foundation.text.KeyCommand.SELECT_PREV_PARAGRAPH
            } else if (key == MappedKeys.DirectionDown) {
                command = androidx.compose.foundation.text.KeyCommand.SELECT_NEXT_PARAGRAPH
            }
        } else if (event.isCtrlPressed) {
            val key = event.key
            if (key == MappedKeys.DirectionLeft) {
                command = androidx.compose.foundation.text.KeyCommand.LEFT_WORD
            } else if (key == MappedKeys.DirectionRight) {
                command = androidx.compose.foundation.text.KeyCommand.RIGHT_WORD
            } else if (key == MappedKeys.DirectionUp) {
                command = androidx.compose.foundation.text.KeyCommand.PREV_PARAGRAPH
            } else if (key == MappedKeys.DirectionDown) {
                command = androidx.compose.foundation.text.KeyCommand.NEXT_PARAGRAPH
            } else if (key == MappedKeys.H) {
                command = androidx.compose.foundation.text.KeyCommand.DELETE_PREV_CHAR
            } else if (key == MappedKeys.Delete) {
                command = androidx.compose.foundation.text.KeyCommand.DELETE_NEXT_WORD
            } else if (key == MappedKeys.Backspace) {
                command = androidx.compose.foundation.text.KeyCommand.DELETE_PREV_WORD
            } else if (key == MappedKeys.Backslash) {
                command = androidx.compose.foundation.text.KeyCommand.DESELECT
            }
        } else if (event.isShiftPressed) {
            val key = event.key
            if (key == MappedKeys.MoveHome) {
                command = androidx.compose.foundation.text.KeyCommand.SELECT_LINE_LEFT
            } else if (key == MappedKeys.MoveEnd) {
                command = androidx.compose.foundation.text.KeyCommand.SELECT_LINE_RIGHT
            }
        } else if (event.isAltPressed) {
            val key = event.key
            if (key == MappedKeys.Backspace) {
                command = androidx.compose.foundation.text.KeyCommand.DELETE_FROM_LINE_START
            } else if (key == MappedKeys.Delete) {
                command = androidx.compose.foundation.text.KeyCommand.DELETE_TO_LINE_END
            }
        }
        // null means no combination matched, so the wrapped mapping decides.
        return if (command == null) (value as KeyMapping).map(event) else command
    }

    /**
     * Reports that this listener supports only the web message listener feature.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER")
    }

    override fun onPostMessage(webView: WebView, wrappedInvocationHandlerWebMessage: InvocationHandler,
        sourceOrigin: Uri, isMainFrame: Boolean,
        wrappedInvocationHandlerReply: InvocationHandler) {
        // The message arrives as a reflection handler and is cast to its boundary interface before
        // its data and ports can be read.
        val message = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface::class.java, wrappedInvocationHandlerWebMessage) as WebMessageBoundaryInterface
        val data = message.data
        val wrappedInvocationHandlerWebMessagePorts = message.ports
        // Each raw port is wrapped in a WebMessagePortImpl. The resulting array is as long as the
        // port list, which may be empty.
        val ports = arrayOfNulls<androidx.webkit.internal.WebMessagePortImpl>(wrappedInvocationHandlerWebMessagePorts.size)
        for (i in wrappedInvocationHandlerWebMessagePorts.indices) {
            // The port wraps its boundary interface, cast from the handler as castToSuppLibClass does.
            val port = androidx.webkit.internal.WebMessagePortImpl(wrappedInvocationHandlerWebMessagePorts[i])
            ports[i] = port
        }
        val reply: IsomorphicObjectBoundaryInterface = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, wrappedInvocationHandlerReply) as JsReplyProxyBoundaryInterface

        // Asks the reply handler for its peer object, supplying a Callable that builds a
        // JavaScriptReplyProxyImpl when one is needed.
        val orCreatePeer = reply.getOrCreatePeer(java.util.concurrent.Callable { androidx.webkit.internal.JavaScriptReplyProxyImpl(reply as JsReplyProxyBoundaryInterface) }) as androidx.webkit.internal.JavaScriptReplyProxyImpl
        // This cast only checks that value is the message bridge; dispatch itself is called
        // statically on the bridge class.
        value as Gd.WebViewMessageBridge
        try {
            // A null payload is skipped silently.
            if (data != null) {
                val jsonObject = JSONObject(data)
                // getString throws JSONException when the type field is missing. That error,
                // malformed JSON and any dispatch failure are all logged below instead of reaching
                // the WebView.
                val type = jsonObject.getString("type")
                Gd.WebViewMessageBridge.dispatch(type, jsonObject)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            vd.Logger.error("Failed to process message from WebView.", null, e)
        }
    }

    /**
     * Removes only the callbacks posted with this menu as their token, which is the action
     * onItemHoverEnter scheduled for the same menu.
     */
    override fun onItemHoverExit(menu: androidx.appcompat.view.menu.MenuBuilder, item: android.view.MenuItem) {
        (value as menu.HandlerQueue).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    // Schedules the hover action for the entry that follows the given menu, 200 ms from now.
    override fun onItemHoverEnter(menu: androidx.appcompat.view.menu.MenuBuilder, item: android.view.MenuItem) {
        val popup = value as menu.HandlerQueue
        val handler = popup.subMenuHoverHandler
        // The null token clears every pending callback on the handler, so only the newest hover
        // stays scheduled.
        handler.removeCallbacksAndMessages(null)
        val list = popup.showingMenus
        val size = list.size
        var i = 0
        // Searches the showing menus by identity for the hovered menu. If it is absent, i becomes
        // -1 and nothing is scheduled.
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menu === list[i].menu) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        // For example, with three showing menus and the hovered one at index 0, next is list[1];
        // when the hovered one is last, next is null.
        i++
        val next = if (i < list.size) list[i] else null

        // The runnable receives this holder, the following entry or null, the item and the menu.
        val create = app.callbacks.MultiTaskRunnable(this, next, item, menu, 5)
        // postAtTime measures against SystemClock.uptimeMillis, so the deadline is built on the
        // same clock.
        val time = SystemClock.uptimeMillis() + 200L
        // The menu is the token, so onItemHoverExit can cancel just this menu's pending action.
        popup.subMenuHoverHandler.postAtTime(create, menu, time)
    }

    /**
     * Returns the WebView's identity hash, so distinct WebViews usually get distinct ids but can
     * collide. The cast requires value to be the WebViewTrackerState that the default constructor
     * branch creates.
     */
    override fun getWebViewId(webView: WebView): Long {
        value as B5.WebViewTrackerState
        return System.identityHashCode(webView).toLong()
    }

    override fun load(callback: androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory = java.util.concurrent.ThreadFactory { runnable -> Thread(runnable, "EmojiCompatInitializer").also { it.priority = Thread.MIN_PRIORITY } }
        // The executor runs at most one thread, has a core size of 0 and a 15-second keep-alive,
        // so the thread ends after idling.
        val threadPoolExecutor =
            ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute {
            // Loads the font-provided emoji metadata on the worker; the executor shuts down once the callback has its answer.
            try {
                // value must be a Context. A null config means no font provider was found, and
                // that case is thrown and reported through onFailed.
                val config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(value as Context)
                    ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                // Giving the config this same executor keeps its later loading work on the single
                // low-priority thread.
                config.setLoadingExecutor(threadPoolExecutor)
                config.metadataRepoLoader.load(object : androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback() {
                    override fun onLoaded(metadataRepo: androidx.emoji2.text.MetadataRepo) {
                        // The finally block shuts the executor down even when the caller's
                        // callback throws.
                        try { callback.onLoaded(metadataRepo) } finally { threadPoolExecutor.shutdown() }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        try { callback.onFailed(throwable) } finally { threadPoolExecutor.shutdown() }
                    }
                })
            } catch (t: Throwable) {
                callback.onFailed(t)
                threadPoolExecutor.shutdown()
            }
        }
    }

    // Multiplies x in place by H in GF(2^256), one byte at a time via the precomputed table.
    override fun multiplyH(x: LongArray) {
        // Uses Horner's rule over the 32 bytes of x, starting from the most significant. The
        // result starts as the table entry for the top byte, then 31 times it is shifted left one
        // byte and the entry for the next lower byte is added.
        val result = LongArray(4)
        val table = value as Array<LongArray>
        // x[3] ushr 56 is byte 31, the highest byte of the four 64-bit words.
        org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.copy(table[(x[3] ushr 56).toInt() and 0xff], result)
        // Byte i sits in word i ushr 3 at bit offset (i and 7) shl 3. For example, i = 13 reads
        // x[1] shifted right by 40 bits.
        for (i in 30 downTo 0) {
            val r0 = result[0]
            val r1 = result[1]
            val r2 = result[2]
            val r3 = result[3]
            // The byte shifted out of the top word is folded back into word 0 at bit offsets 0, 2,
            // 5 and 10, which reduces the product.
            val overflow = r3 ushr 56
            result[0] = (r0 shl 8) xor overflow xor (overflow shl 2) xor (overflow shl 5) xor (overflow shl 10)
            result[1] = (r1 shl 8) or (r0 ushr 56)
            result[2] = (r2 shl 8) or (r1 ushr 56)
            result[3] = (r3 shl 8) or (r2 ushr 56)
            org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.add(table[(x[i ushr 3] ushr ((i and 7) shl 3)).toInt() and 0xff], result, result)
        }
        // The product is written back into x only at the end, so the input bytes stay intact while
        // the loop reads them.
        org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.copy(result, x)
    }

    override fun init(privateKey: org.bouncycastle.crypto.CipherParameters?) {
        // Stores the X448 private key for calculateAgreement. Parameters of another type throw
        // ClassCastException, and null clears the key.
        value = privateKey as org.bouncycastle.crypto.params.X448PrivateKeyParameters?
    }

    override fun getAgreementSize(): Int {
        // X448 produces a 56-byte output, which calculateAgreement writes at off.
        return 56
    }

    override fun setLeaseInformation(l: Long?, l2: Long?, bool: Boolean?) {
    }

    // X448 Montgomery ladder: multiplies the peer's u-coordinate by the private scalar.
    override fun calculateAgreement(publicKey: org.bouncycastle.crypto.CipherParameters?, secret: ByteArray, off: Int) {
        val privateKey = value as org.bouncycastle.crypto.params.X448PrivateKeyParameters
        val peerKey = publicKey as org.bouncycastle.crypto.params.X448PublicKeyParameters
        val peerBytes = ByteArray(56)
        // Only the first 56 bytes of the peer's encoding are used as its u-coordinate.
        System.arraycopy(peerKey.encoded, 0, peerBytes, 0, 56)
        val scalar = IntArray(14)
        // Reads the private key as 14 little-endian 32-bit words. For example, bytes 01 02 03 04
        // give the word 0x04030201.
        for (index in 0 until 14) {
            val offset = index * 4
            val keyBytes = privateKey.encoded
            val low = (keyBytes[offset].toInt() and 0xff) or ((keyBytes[offset + 1].toInt() and 0xff) shl 8)
            scalar[index] = ((keyBytes[offset + 2].toInt() and 0xff) shl 16) or low or (keyBytes[offset + 3].toInt() shl 24)
        }
        // Clamping clears the two lowest scalar bits and sets bit 447.
        scalar[0] = scalar[0] and 3.inv()
        scalar[13] = scalar[13] or 0x80000000.toInt()
        // u holds the decoded peer coordinate. (xQ, zQ) starts at (u, 1) and (xP, zP) at (1, 0),
        // the point at infinity.
        val u = IntArray(16)
        org.bouncycastle.math.ec.rfc7748.X448Field.decode(peerBytes, u)
        val xQ = IntArray(16)
        org.bouncycastle.math.ec.rfc7748.X448Field.copy(u, 0, xQ, 0)
        val zQ = IntArray(16)
        zQ[0] = 1
        val xP = IntArray(16)
        xP[0] = 1
        val zP = IntArray(16)
        val t1 = IntArray(16)
        val t2 = IntArray(16)
        // bit is decremented before each read, so the loop reads scalar bits 446 down to 2. The
        // top bit, fixed to 1 by clamping, is covered by starting swap at 1.
        var bit = 447
        var swap = 1
        while (true) {
            // Each pass does one combined doubling and differential addition on the two projective
            // points, using t1 and t2 as scratch.
            org.bouncycastle.math.ec.rfc7748.X448Field.add(xP, zP, t1)
            org.bouncycastle.math.ec.rfc7748.X448Field.sub(xP, zP, xP)
            org.bouncycastle.math.ec.rfc7748.X448Field.add(xQ, zQ, zP)
            org.bouncycastle.math.ec.rfc7748.X448Field.sub(xQ, zQ, xQ)
            org.bouncycastle.math.ec.rfc7748.X448Field.mul(t1, xQ, t1)
            org.bouncycastle.math.ec.rfc7748.X448Field.mul(xP, zP, xP)
            org.bouncycastle.math.ec.rfc7748.X448Field.sqr(zP, zP)
            org.bouncycastle.math.ec.rfc7748.X448Field.sqr(xQ, xQ)
            org.bouncycastle.math.ec.rfc7748.X448Field.sub(zP, xQ, t2)
            org.bouncycastle.math.ec.rfc7748.X448Field.mul(t2, 39082, zQ)
            org.bouncycastle.math.ec.rfc7748.X448Field.add(zQ, xQ, zQ)
            org.bouncycastle.math.ec.rfc7748.X448Field.mul(zQ, t2, zQ)
            org.bouncycastle.math.ec.rfc7748.X448Field.mul(xQ, zP, xQ)
            org.bouncycastle.math.ec.rfc7748.X448Field.sub(t1, xP, zP)
            org.bouncycastle.math.ec.rfc7748.X448Field.add(t1, xP, xP)
            org.bouncycastle.math.ec.rfc7748.X448Field.sqr(xP, xP)
            org.bouncycastle.math.ec.rfc7748.X448Field.sqr(zP, zP)
            org.bouncycastle.math.ec.rfc7748.X448Field.mul(zP, u, zP)
            bit--
            val kt = (scalar[bit ushr 5] ushr (bit and 0x1f)) and 1
            // The points are swapped only when this bit differs from the previous one, through
            // cswap, with no branch on the secret bit.
            val swapNow = swap xor kt
            org.bouncycastle.math.ec.rfc7748.X448Field.cswap(swapNow, xQ, xP)
            org.bouncycastle.math.ec.rfc7748.X448Field.cswap(swapNow, zQ, zP)
            // Once bit falls below 2, the two clamped-zero bits remain, and the two doublings
            // below account for them.
            if (bit < 2) {
                for (round in 0 until 2) {
                    val t3 = IntArray(16)
                    val t4 = IntArray(16)
                    org.bouncycastle.math.ec.rfc7748.X448Field.add(xQ, zQ, t3)
                    org.bouncycastle.math.ec.rfc7748.X448Field.sub(xQ, zQ, t4)
                    org.bouncycastle.math.ec.rfc7748.X448Field.sqr(t3, t3)
                    org.bouncycastle.math.ec.rfc7748.X448Field.sqr(t4, t4)
                    org.bouncycastle.math.ec.rfc7748.X448Field.mul(t3, t4, xQ)
                    org.bouncycastle.math.ec.rfc7748.X448Field.sub(t3, t4, t3)
                    org.bouncycastle.math.ec.rfc7748.X448Field.mul(t3, 39082, zQ)
                    org.bouncycastle.math.ec.rfc7748.X448Field.add(zQ, t4, zQ)
                    org.bouncycastle.math.ec.rfc7748.X448Field.mul(zQ, t3, zQ)
                }
                // Inverting z and multiplying turns the projective pair into the affine
                // u-coordinate before encoding.
                org.bouncycastle.math.ec.rfc7748.X448Field.inv(zQ, zQ)
                org.bouncycastle.math.ec.rfc7748.X448Field.mul(xQ, zQ, xQ)
                org.bouncycastle.math.ec.rfc7748.X448Field.normalize(xQ)
                org.bouncycastle.math.ec.rfc7748.X448Field.normalize(xQ)
                org.bouncycastle.math.ec.rfc7748.X448Field.encode(xQ, secret, off)
                // The OR of all 56 output bytes is zero only when every byte is zero, and that
                // result throws instead of being returned.
                var check = 0
                for (k in 0 until 56) {
                    check = check or secret[off + k].toInt()
                }
                if (check == 0) {
                    throw IllegalStateException("X448 agreement failed")
                }
                return
            }
            // swap keeps this bit for comparison with the next one.
            swap = kt
        }
    }

    override fun keySize(): Int {
        return 56
    }

    /**
     * These getters read directly from the platform ContentInfo held by the kind 21 constructor.
     */
    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Handles a successful JSON reply. Kind 19 serves the rent-reporting screen and any other kind
     * serves the screening payment screen, each reached through the listener's target held in
     * value.
     */
    override fun onResponse(response: JSONObject) {
        when (kind) {
            19 -> {
                val jSONObject = response as JSONObject
                val taskCompleteListener = value as TaskCompleteListener
                try {
                    // A missing or JSON-null message becomes an empty string for the dialog text.
                    val string = if ((jSONObject.has("message")) && !jSONObject.isNull("message")) jSONObject.getString("message") else ""
                    val reportRentPayment = taskCompleteListener.target as ReportRentPayment
                    // Only the invitation-flow dialog gets an action, a j0_2 built with this
                    // holder; the other dialog gets null.
                    if (reportRentPayment.fromInvitationFlow) {
                        reportRentPayment.reportHelper.showDialog(reportRentPayment, true, false, reportRentPayment.getString(2131886858), string,
                            j0_2(this, 28))
                    } else {
                        reportRentPayment.reportHelper.showDialog(reportRentPayment, true, false, reportRentPayment.getString(2131886844), string,
                            null)
                    }
                    val paymentActivity = taskCompleteListener.target as ReportRentPayment
                    // After either success dialog, the user's Intercom attributes record that
                    // credit reporting is active and which plan was selected.
                    IntercomService.updateUser2(UserAttributes.Builder().withCustomAttribute("creditReportingActive", true)
                        .withCustomAttribute("creditReportingPaymentPlan", paymentActivity.selectedPlan).build())
                } catch (jSONException: JSONException) {
                    val reportRentPayment = taskCompleteListener.target as ReportRentPayment
                    reportRentPayment.reportHelper.showDialog(reportRentPayment, true, false, reportRentPayment.getString(2131886839),
                        (taskCompleteListener.target as ReportRentPayment).getString(2131886807), null)
                }
            }
            else -> {
                val jSONObject2 = response as JSONObject
                val taskCompleteListener2 = value as TaskCompleteListenerTask
                // With a submission, the flag goes to
                // allUsers/renterProfiles/<userId>/tenantCardSubmissions/<submission
                // id>/tenantScreeningComplete, with a DatabaseCompletionListener built on this
                // holder. Without one, loading is dismissed and the completion screen opens.
                val submission = (taskCompleteListener2.target as TenantScreeningPayment).submission
                // When a submission exists, this path writes the flag and returns without calling
                // dismissLoading or openComplete.
                if (submission != null) {
                    (taskCompleteListener2.target as TenantScreeningPayment).databaseRef.C("allUsers").C("renterProfiles").C((taskCompleteListener2.target as TenantScreeningPayment).userId).C("tenantCardSubmissions").C((taskCompleteListener2.target as TenantScreeningPayment).submission.tenantCardSubmissionId).C("tenantScreeningComplete").setValue(true,
                        DatabaseCompletionListener(this, 3))
                    return
                }
                (taskCompleteListener2.target as TenantScreeningPayment).logger.dismissLoading()
                (taskCompleteListener2.target as TenantScreeningPayment).openComplete()
            }
        }
    }

    override fun accept(obj: Any, obj2: Any) {
        // obj must be the service client and obj2 a completion source or null. value must be
        // TelemetryData or null.
        val client = obj as com.google.android.gms.common.internal.service.zap
        val taskCompletionSource = obj2 as TaskCompletionSource<Void?>?
        val service = client.service as com.google.android.gms.common.internal.service.zai
        // Sends the telemetry record to the service in one binder call.
        service.zae(value as TelemetryData?)
        // Throws NullPointerException when no completion source is passed. The result is set only
        // after the call returns.
        taskCompletionSource!!.setResult(null)
    }

    override fun setApartmentID(str: String?) {
    }

    override fun setSubmissionData(tenantCardSubmissionRef: TenantCardSubmission?) {
        // value must be the click listener. Its adapter's activity both builds the intent and
        // starts ApplyHomeScreen.
        val submissionItemClickListener = value as SubmissionItemClickListener
        val intent = Intent(submissionItemClickListener.adapter.activity,
            ApplyHomeScreen::class.java)
        // The submission travels under the submission extra for ApplyHomeScreen to read.
        intent.putExtra("submission", tenantCardSubmissionRef)
        submissionItemClickListener.adapter.activity.startActivity(intent)
    }

    override fun toString(): String {
        // Kind 2 prints the package fragment followed by the key set of its binary-class map. Kind
        // 21 prints the wrapped ContentInfo in a ContentInfoCompat{...} frame, and every other
        // kind uses Object's default text.
        when (kind) {
            2 -> {
                val packageFragment = value as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
                return "$packageFragment: " + (packageFragment.`getBinaryClasses$descriptors_jvm`() as Map<*, *>).keys
            }
            21 -> return "ContentInfoCompat{" + (value as ContentInfo?) + "}"
            else -> return super.toString()
        }
    }

    /**
     * General form: the caller supplies both value and kind. This is how listener-backed kinds
     * such as 19 get their listener.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Picks a default value by kind. Kinds 10, 11 and 22 each get a specific value, and every
     * other kind gets a fresh WebViewTrackerState, which getWebViewId expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> value = x5.f_2("BitmapCompressorReusable")
            11 -> {
                // On API 26 and up, value is U0.a_2 applied to this list; below that, Te.a_2 is
                // called again and its result stored.
                val sdkInt = Build.VERSION.SDK_INT
                val list = Te.a_2()
                value = if (sdkInt >= 26) U0.a_2(list) else Te.a_2()
            }
            // getReference with no path returns the root of the default database.
            22 -> value = FirebaseDatabase.getInstance().getReference()
            else -> value = B5.WebViewTrackerState()
        }
    }

    constructor(internalLogger: i6.InternalLogger) {
        this.kind = 4
        this.value = internalLogger
    }

    /**
     * Kind 14 feeds the descriptor visitor, which builds reflection objects over this container.
     */
    constructor(container: kotlin.reflect.jvm.internal.KDeclarationContainerImpl) {
        this.kind = 14
        this.value = container
    }

    /**
     * Kind 2 is what toString describes through the fragment's binary classes.
     */
    constructor(packageFragment: kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment) {
        this.kind = 2
        this.value = packageFragment
    }

    constructor(context: Context?, applicationId: String?) {
        this.kind = 6
        // Kind 6 holds the app events logger that saveInstanceState uses; this form passes the
        // given application id.
        this.value = com.facebook.appevents.AppEventsLoggerImpl(context, applicationId, null)
    }

    constructor(data: Any?) {
        this.kind = 20
        // A value that is not a byte array or null throws ClassCastException here.
        this.value = data as ByteArray?
    }

    constructor(context: Context?, kind: Int) {
        // Kind 6 builds the logger without an application id. Any other kind stores the
        // application context, which the emoji loader later casts to Context. A null context
        // throws here.
        this.kind = kind
        when (kind) {
            6 -> value = com.facebook.appevents.AppEventsLoggerImpl(context, null as String?, null)
            else -> value = context!!.applicationContext
        }
    }

    constructor(info: ContentInfo) {
        // Kind 21 serves the ContentInfo getters and toString.
        this.kind = 21
        this.value = info
    }

    fun saveInstanceState(bundle: Bundle?, id: String?) {
        com.facebook.FacebookSdk
        // Logs an implicit event with the bundle as its parameters only when automatic app-event
        // logging is enabled. value must be the logger from a kind 6 constructor.
        if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
            (value as com.facebook.appevents.AppEventsLoggerImpl).logEventImplicitly(id, null, bundle)
        }
    }

    // Builds the 256-entry table of multiples of H; skipped when H is unchanged.
    override fun init(h: LongArray) {
        // value is null on the first call, so the table is allocated. Later calls compare h with
        // table[1] and return early when they match.
        val table = value as Array<LongArray>?
        if (table == null) {
            value = Array(256) { LongArray(4) }
        } else {
            val h1 = table[1]
            // The OR of the four word differences is zero only when every word of h equals the
            // stored H.
            if (((h[0] xor h1[0]) or (h[1] xor h1[1]) or (h[2] xor h1[2]) or (h[3] xor h1[3])) == 0L) {
                return
            }
        }
        // table[1] is H itself. For each even i, table[i] is table[i/2] times x and table[i+1] is
        // table[i] plus H, so table[b] equals b times H. For example, table[6] doubles table[3]
        // and table[7] adds H to it.
        org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.copy(h, (value as Array<LongArray>)[1])
        var i = 2
        while (i < 256) {
            val entries = value as Array<LongArray>
            val half = entries[i shr 1]
            val entry = entries[i]
            val j = half[0]
            val j2 = half[1]
            val j3 = half[2]
            val j4 = half[3]
            // A one-bit left shift multiplies by x. If the top bit of j4 was set, (j4 shr 63) is
            // all ones and 0x425 folds in reduction bits 0, 2, 5 and 10, the same terms multiplyH
            // folds per byte.
            entry[0] = (j shl 1) xor ((j4 shr 63) and 0x425L)
            entry[1] = (j2 shl 1) or (j ushr 63)
            entry[2] = (j3 shl 1) or (j2 ushr 63)
            entry[3] = (j4 shl 1) or (j3 ushr 63)
            org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.add(entry, entries[1], entries[i + 1])
            i += 2
        }
    }

    companion object {
        /**
         * Безопасно возвращает строку по ключу из Map<Object, Object>.
         */
        @JvmStatic
        fun mapValueOrEmpty(
            holder: VariantHolder, key: String?,
            map: Map<Any?, Any?>
        ): String {
            // Returns the value's toString. A missing key, a null value, or the text "null" or
            // "-1" all give an empty string, so 5 yields "5" and -1 yields "".
            val obj = map.get(key)
            var str: String
            if (obj != null) {
                str = obj.toString()
                if ("null" == str || "-1" == str) {
                    str = ""
                }
            } else {
                str = ""
            }
            return str
        }
    }
}
