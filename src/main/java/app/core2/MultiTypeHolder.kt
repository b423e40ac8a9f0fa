/*
 * Packs many unrelated jobs behind one class: each constructor stores a numeric kind plus two
 * untyped slots, primary and secondary, and every member casts those slots to the types its kind
 * put there. The jobs are an elliptic-curve signer and verifier (init, then generateSignature or
 * verifySignature), a cross-process file lock (acquireFileLock, then releaseLock), a Room tag
 * query, Facebook login start and callback registration, a per-pointer touch recorder, a tag-keyed
 * set of image views in a frame layout, a Firebase ID-token fetcher, a parser for a stored user
 * JSON object and a builder of JVM-style function signatures. No member checks kind before
 * casting, so calling a member on an instance of another kind fails with a cast or null exception.
 * All state lives in the two slots, which init and takeTouchEvents replace.
 */
package app.core2


import account.UserInfoParser
import account.UserMetadata
import account.UserProfileInfo
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import androidx.compose.runtime.collection.MutableVector
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.Validate
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.CodeChallengeMethod
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginClient
import login.LoginRequest
import login.LoginSupport
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.LoginTargetApp
import pkce.PkceUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.inject.Deferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.CryptoServicesRegistrar
import org.bouncycastle.crypto.DSAExt
import org.bouncycastle.crypto.params.ECKeyParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.math.ec.ECAlgorithms
import org.bouncycastle.math.ec.ECConstants
import org.bouncycastle.math.ec.ECMultiplier
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.math.ec.FixedPointCombMultiplier
import org.bouncycastle.util.BigIntegers
import androidx.work.impl.WorkDatabase_Impl

import auth.AuthTokenProvider
import com.google.android.gms.internal.firebase_auth_api.zzafn
import com.google.android.gms.internal.firebase_auth_api.zzxw

import com.facebook.FacebookActivity
import com.facebook.FacebookException

import com.google.firebase.auth.FirebaseAuth

import descriptors.DescriptorTransforms
import display.ScreenScaler

import enhancement.FunctionSignatureBuilder
import enhancement.FunctionTypeInfo
import enhancement.ValueType
import factors.PhoneFactorInfo
import factors.TotpFactorInfo

import host.ComponentHost

import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.f1_2

import corelogging.CoreLogger

import matrix.Matrix3
import matrix.MatrixTransform
import options.ComponentOptions

import org.json.JSONException
import org.json.JSONObject

import ranges.Filter
import ranges.Item
import ranges.Range
import registry.SignatureRegistry
import A6.StateOwner
import storage.FileOperations
import tags.LogTag
import telemetry.files.TelemetryFileSource

import touch.PointerTrack
import app.ui.BaseActivity

import app.quarara.ViewUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.math.BigInteger
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Random
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Holder of two values whose meaning depends on [kind]; each constructor
 * sets its own kind and the members below work on the values of that kind.
 */
open class MultiTypeHolder :
    Filter, DSAExt,
    TelemetryFileSource, AuthTokenProvider {

    /**
     * Set once by the constructor. Only the kind-only constructor and toString read it; every
     * other member relies on the caller having built the matching kind.
     */
    @JvmField
    val kind: Int
    /**
     * What this holds depends on kind: 0 the work database, 5 the output file, 7 the frame layout,
     * 10 the screen scaler, 18 the callback manager, 19 the file channel. For the signer, init
     * overwrites it with the key.
     */
    @JvmField
    var primary: Any?
    @JvmField
    var secondary: Any?

    constructor(kind: Int, primary : Any?, secondary: Any?){
        this.kind = kind
        this.primary=primary
        this.secondary=secondary
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 13 puts the transform in secondary and leaves primary null.
     */
    constructor(transform: MatrixTransform?) : this(
        13,null,transform
    )

    /**
     * Chooses the containers from kind: 18 gets a new callback manager, 11 a channel and its flow,
     * 21 a vector of capacity 16, and any other kind a reference vector of capacity 16 plus a
     * reference queue.
     */
    constructor(kind: Int): this(kind, null, null){
      when(kind){
          18-> primary = CallbackManagerImpl()
          11->
              {
                  // Capacity 10 with DROP_OLDEST means a send never suspends; once 10 values are
                  // waiting, the next one evicts the oldest.
                  val inMemory = Channel<Any?>(10, BufferOverflow.DROP_OLDEST)
                  primary= inMemory
                  // A flow from receiveAsFlow shares the channel, so with several collectors each
                  // value reaches only one of them.
                  secondary = inMemory.receiveAsFlow()
              }
          21-> primary = MutableVector<androidx.compose.ui.node.a_2>(16)

          else->{
              primary = MutableVector<Reference<*>>(16)
              secondary = ReferenceQueue<Any>()
          }
      }

    }

    constructor(host: ComponentHost?, options: ComponentOptions?) : this(12, host, null)

    constructor(owner: StateOwner?) : this(2, owner, null)

    /**
     * Kind 9, used by accepts: primary holds the excluded ids and secondary the range to compare
     * against.
     */
    constructor(flag: Boolean, _foldersToCopy: List<*>?, domain: Range?):this(9,_foldersToCopy,domain)

    /**
     * Kind 5, used by getOutputFile, which passes the logger on when it creates directories.
     */
    constructor(fileN:File?,logger: CoreLogger): this(5,fileN,logger)

    /**
     * Kind 10, used by takeTouchEvents and addPointerSample; the sparse array maps pointer id to
     * its recorded track.
     */
    constructor(scaler: ScreenScaler?): this(kind=  10,primary = scaler ,secondary =  SparseArray<PointerTrack>())

    /**
     * Kind 7; secondary maps tag to an inner map of key to ImageView, which clearViewsFor and
     * removeImageView maintain.
     */
    constructor(layout: FrameLayout?) : this(kind=  7,primary = layout,  secondary = HashMap<Any, Any>())

    /**
     * The arguments are stored crosswise: videoByid goes to primary and caller to secondary.
     */
    constructor(caller: Any?,videoByid: Any?): this(kind=  16,primary = videoByid,secondary = caller)

    /**
     * The checks run after delegation has already set the fields; a null argument throws
     * IllegalArgumentException with the given message.
     */
    constructor(token: ByteArray?, arrayOfByte2: ByteArray?):this(kind=  17,primary = token,secondary = arrayOfByte2){
        require(token != null) { "The cipher text must not be null" }
        require(arrayOfByte2 != null) {
            "The authentication tag must not be null"
        }
    }

    /**
     * Kind 3, used by addFunctionSignature: selection becomes the prefix before the dot in each
     * signature key.
     */
    constructor(registry: SignatureRegistry?,selection: String) :this(kind=  3,primary = selection,secondary = registry)

    /**
     * Both null and empty versions are stored as null; primary is always the fixed label
     * "LibraryVersion".
     */
    constructor(version : String?) : this(kind=  14,primary = "LibraryVersion",  secondary = if (version == null || version.isEmpty()) null else version)

    /**
     * Kind 0, used by getTagsForWorkSpec, which reads the database from primary.
     */
    constructor(privateDatabase:WorkDatabase_Impl): this(kind=  0,primary = privateDatabase,secondary = EntityAdapter(privateDatabase,  6))
    {
        PreparedStatementHolder(privateDatabase,15)
    }

    /**
     * Kind 8, used by fetchAuthToken; the atomic reference starts empty.
     */
    constructor(provider: Deferred<Any?>) : this(kind=  8,primary = provider,  secondary = AtomicReference<Any?>()){
        // Once the deferred dependency becomes available, its value goes into the reference. Until
        // then fetchAuthToken reports a null token.
        provider.whenAvailable { (secondary as AtomicReference<Any?>).set(it.get()) }
    }

    companion object{
        /**
         * Takes an exclusive lock on "generatefid.lock" in the app's files directory, so that only
         * one process at a time holds it. It returns null when opening or locking fails.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): MultiTypeHolder? {

            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                // lock() blocks until no other process holds the lock on this file.
                lock = channel.lock()
                // releaseLock expects this layout: the channel in primary and the lock in
                // secondary.
                return MultiTypeHolder(19, channel, lock)
            } catch (e: IOException) {
                SentryLogcatAdapter.e(
                    "CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring",e)
            } catch (e: Error) {
                // Errors are logged and swallowed like I/O failures, so the caller only sees a
                // null result.
                SentryLogcatAdapter.e(
                    "CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring",e)
            } catch (e: OverlappingFileLockException) {
                SentryLogcatAdapter.e(
                    "CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring",e)
            }
            // Reached only on failure: it releases whatever part was acquired and closes the
            // channel, ignoring further I/O errors, so no file handle leaks.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        // Resets the node and then every child, recursively.
        @JvmStatic
        fun resetNodeTree(layoutNode: androidx.compose.ui.node.a_2) {
            layoutNode.h()
            var index = 0
            layoutNode.X1=false
            val children = layoutNode.I()
            // The child count is read once, so the children must not change during the walk. The
            // do-while runs only when there is at least one child.
            val count = children.size
            if (count > 0) {
                val content = children.content
                do {
                    resetNodeTree(content[index] as androidx.compose.ui.node.a_2)
                } while (++index < count)
            }
        }
    }

        /**
         * Signs with the private key set by init(true, ...). It returns [r, s] with r = x(kG) mod
         * n and s = (k·e + d·r) mod n, where e is the message as an integer and d the private
         * scalar.
         */
        override fun generateSignature(message: ByteArray): Array<BigInteger> {
        // Signum 1 reads the bytes as an unsigned big-endian number, so a leading high bit never
        // makes e negative.
        val birInput: BigInteger = BigInteger(1, message.copyOf())
        val key = this.primary as ECKeyParameters
        val ecSpec = key.parameters
        val n: BigInteger = ecSpec.n
        val privateKey = key as ECPrivateKeyParameters
        val basePointMultiplier: ECMultiplier = FixedPointCombMultiplier()

        while (true) {
            // The random source comes from init; a fresh k is drawn on every pass of the loop.
            val k: BigInteger = BigIntegers.createRandomBigInteger(n.bitLength(), this.secondary as SecureRandom?)
            val zero: BigInteger = ECConstants.ZERO
            // A zero k, r or s restarts the loop with a new k, so the returned r and s are never
            // zero.
            if (k == zero) continue
            val p: ECPoint = basePointMultiplier.multiply(ecSpec.g, k).normalize()
            p.normalize()
            val r: BigInteger = p.affineXCoord.toBigInteger().mod(n)
            if (r == zero) continue
            // Example with n = 7, k = 3, e = 2, d = 4, r = 5: s = (6 + 20) mod 7 = 5.
            val s: BigInteger = k.multiply(birInput).add(privateKey.d.multiply(r)).mod(n)
            if (s != zero) {
                return arrayOf<BigInteger>(r, s)
            }
        }
    }

    /**
     * Makes sure the file's parent directories exist, then returns the same file whatever the
     * flag; a file with no parent is returned unchanged.
     */
    override fun getOutputFile(ignoredCreate: Boolean): File? {
        val b: File = this.primary as File
        val f: File? = b.parentFile
        if (f != null) {
            FileOperations.createDirectories(f, this.secondary as CoreLogger?)
        }
        return b
    }

    override fun getCurrentFile(): File? {
        return null
    }

    /**
     * Only kind 13 gets a custom text; every other kind uses Object's default.
     */
    override  fun toString(): String {
        val kind = kind
        if (kind != 13) {
           return super.toString()

        }

        var bracket = "[ "
        if (primary as Matrix3? != null) {
            // Prints the 9 stored values in array order, e.g. "[ 1.0 0.0 0.0 0.0 1.0 0.0 0.0 0.0
            // 1.0 ] ", followed by the matrix's own string.
            for (i in 0..8) {
                bracket = "${bracket}${(primary as Matrix3).values[i]} "
            }
        }

        return "${bracket}] " + (primary as Matrix3?)

    }

    /**
     * Returns the distinct tags stored for one work spec id, running the query inside a Sentry
     * child span when a span is active.
     */
    fun getTagsForWorkSpec(spec: String?): ArrayList<String?> {
        val parentSpan = Sentry.getSpan()
        val span = if (parentSpan != null) parentSpan.startChild("db.sql.room", "androidx.work.impl.model.WorkTagDao") else null
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        // A null id is bound as SQL NULL; "work_spec_id = NULL" is never true in SQL, so the
        // result is an empty list.
        if (spec == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, spec)
        }
        val database: RoomDatabase = primary as WorkDatabase_Impl
        // Room throws here if called inside a suspending transaction, before any cursor is opened.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = androidx.room.util.query(database, statement, false, null)
        // The finally block closes the cursor, finishes the span and only then releases the pooled
        // statement, even if reading a row throws.
        return try {
            val tags = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            tags
        } finally {
            cursor.close()
            if (span != null) {
                span.finish()
            }
            statement.release()
        }
    }

        /**
         * Checks a signature made by generateSignature against the public key set by init(false,
         * ...).
         */
        override fun verifySignature(message: ByteArray, r: BigInteger, s: BigInteger): Boolean {

        val birInput: BigInteger = BigInteger(1, message.copyOf())
        val n: BigInteger = (this.primary as ECKeyParameters).parameters.n

        val one: BigInteger = ECConstants.ONE

        // r in the range [1,n-1]
        if (r < one || r >= n) {
            return false
        }

        // s in the range [1,n-1]
        if (s < one || s >= n) {
            return false
        }

        // v = e⁻¹ mod n. An e that is 0 mod n has no inverse and makes this call fail.
        val t1: BigInteger = BigIntegers.modOddInverse(n, birInput)
        val t2: BigInteger = s.multiply(t1).mod(n)
        val t3: BigInteger = n.subtract(r).multiply(t1).mod(n)

        val pubKey = this.primary as ECKeyParameters
        val baseG: ECPoint = pubKey.parameters.g
        val Q: ECPoint = (pubKey as ECPublicKeyParameters).q
        // With z1 = s·v and z2 = (n − r)·v, the point z1·G + z2·Q = v·(s − r·d)·G = v·(k·e)·G =
        // k·G, so a valid signature gives back the signer's point.
        val point: ECPoint = ECAlgorithms.sumOfTwoMultiplies(baseG, t2, Q, t3).normalize()
        if (point.isInfinity) {
            return false
        }
        point.normalize()
        val birV: BigInteger = point.affineXCoord.toBigInteger()
        val v: BigInteger = birV.mod(n)
        // Valid only when the x coordinate of that point, reduced mod n, equals r.
        return v == r
    }

        /**
         * Rejects an item whose id is in the excluded list. Otherwise it accepts the item only
         * when its range and the stored range nest, e.g. [2,5] against [1,9] passes, while [2,5]
         * against [4,9] fails.
         */
        override fun accepts(maybeChild: Any): Boolean {
        val item = maybeChild as Item
        val id = item.id
        if (!(this.primary as List<*>).contains(id)) {
            val range: Range = item.range
            val other: Range = this.secondary as Range

            // Accepted when either range contains the other.
            if (range.contains(other) || other.contains(range)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the curve order n of whichever key init stored.
     */
    override fun getOrder(): BigInteger {
        val key: ECKeyParameters = this.primary as ECKeyParameters
        val order: BigInteger = key.parameters.n
        return order
    }

    /**
     * true prepares signing: a private key, with the random source taken from ParametersWithRandom
     * or the library's default secure random. false prepares verification: a public key only.
     * Signing after init(false) fails its cast to the private key type.
     */
    override fun init(forced: Boolean, params: CipherParameters?) {
    if (forced) {
        if (params is ParametersWithRandom) {
            secondary = params.random
            primary = params.parameters as ECPrivateKeyParameters?
        } else {
            secondary = CryptoServicesRegistrar.getSecureRandom()
            primary = params as ECPrivateKeyParameters?
        }
    }else{
        primary = params as ECPublicKeyParameters?
    }
}

   /**
    * Starts Facebook login for the BaseActivity in secondary. It builds a PKCE login request, logs
    * a start event, registers a static result callback and launches FacebookActivity. It throws
    * FacebookException when that activity cannot be started.
    */
   fun startLoginActivity() {
        val loginManager = LoginManager.getInstance()
        val activity: BaseActivity = secondary as BaseActivity
        val permissions: Collection<String>? = Arrays.asList("email", "public_profile")
        if (permissions != null) {
            for (permission in permissions) {
                if (LoginManager.isPublishPermission(permission)) {
                    throw FacebookException("Cannot pass a publish or manage permission (" + permission +
                        ") to a request for read authorization")
                }
            }
        }
        val nonce = UUID.randomUUID().toString()
        val random: Random = SecureRandom()
        // nextInt(86) yields 0–85, so the verifier is 43 to 128 characters long.
        val length = random.nextInt(86) + 43
        // 26 + 26 + 10 + 4 = 66 characters to choose from.
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val chars = ArrayList<Char>(length)
        for (i in 0 until length) {
            chars.add(allowedCharacters[random.nextInt(allowedCharacters.size)])
        }
        val codeVerifier = chars.joinToString("")
        require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && PkceUtils.isValidCodeVerifier(codeVerifier))
        val permissionSet = if (permissions != null) HashSet<String>(permissions) else HashSet<String>()
        // "openid" is always added, so the request asks for email, public_profile and openid.
        permissionSet.add("openid")
        val readOnlyPermissions: Set<String> = Collections.unmodifiableSet(permissionSet)
        SentryLogcatAdapter.w(LoginManager::class.java.toString(),
            "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().")
        var challengeMethod = 2
        // When no challenge can be derived, the verifier itself is sent as the challenge and the
        // method stays 2. On success the method is 1.
        val codeChallenge: String = try {
            val challenge = PkceUtils.generateCodeChallenge(codeVerifier)
            challengeMethod = 1
            challenge
        } catch (e: FacebookException) {
            codeVerifier
        }
        val requestPermissions = readOnlyPermissions.toSet()
        val applicationId = FacebookSdk.getApplicationId()
        val authId = UUID.randomUUID().toString()
        // Both SDK reads require initialization; a missing client token or graph domain becomes
        // "".
        Validate.sdkInitialized()
        val clientToken = FacebookSdk.getClientToken() ?: ""
        Validate.sdkInitialized()
        val graphDomain = FacebookSdk.getGraphDomain() ?: ""
        val request = LoginRequest(requestPermissions, applicationId, authId, nonce, codeVerifier, codeChallenge,
            challengeMethod, clientToken, graphDomain)
        // Marks the request as a reauthorization whenever an access token is already active.
        request.reauthorize = AccessToken.isCurrentAccessTokenActive()
        request.extraId = null
        request.resetRequested = false
        request.familyLogin = false
        request.skipRequested = false
        val logger = LoginSupport.loggerProvider.getLogger(activity)
        if (logger != null) {
            // familyLogin was just set to false, so the event here is always
            // "fb_mobile_login_start".
            val eventName = if (request.familyLogin) "foa_mobile_login_start" else "fb_mobile_login_start"
            if (!CrashShieldHandler.isObjectCrashing(logger)) {
                try {
                    val loggingBundle = LoginSupport.newLoggingBundle(request.authId)
                    try {
                        val extras = JSONObject()
                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                        extras.put("request_code", CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
                        extras.put("permissions", TextUtils.join(",", request.permissions))
                        extras.put("default_audience",
                            request.defaultAudience.toString())
                        extras.put("isReauthorize", request.reauthorize)
                        val facebookVersion = logger.facebookVersion
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion)
                        }
                        val targetApp = request.targetApp
                        if (targetApp != null) {
                            extras.put("target_app", targetApp.toString())
                        }
                        // A JSON failure while filling extras only drops them; the start event is
                        // still logged.
                        loggingBundle.putString("6_extras", extras.toString())
                    } catch (e: JSONException) {
                    }
                    logger.eventsLogger.logEventImplicitly(eventName, loggingBundle)
                } catch (e: Throwable) {
                    // Any logging failure goes to the crash shield instead of aborting the login.
                    CrashShieldHandler.handleThrowable(e, logger)
                }
            }
        }
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        val resultCallback = CallbackManagerImpl.Callback { resultCode, data -> loginManager.onActivityResult(resultCode, data, null) }
        // The static callback forwards results to LoginManager with no FacebookCallback;
        // registerLoginCallback adds a per-manager callback with one.
        CallbackManagerImpl.registerStaticCallback(requestCode, resultCallback)
        val intent = Intent()
        intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity::class.java)
        intent.setAction(request.loginBehavior.toString())
        val bundle = Bundle()
        bundle.putParcelable("request", request)
        intent.putExtra("com.facebook.LoginFragment:Request", bundle)
        // Launches only if the intent resolves. If it does not resolve, or starting throws
        // ActivityNotFoundException, control falls through to the failure below.
        if (FacebookSdk.getApplicationContext().packageManager.resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
        // The failure is logged with result code 3 against this request before the exception is
        // thrown.
        LoginSupport.logLoginResult(activity, 3, null, exception, false, request)
        throw exception
    }

    /**
     * Needs a kind-18 instance. It registers the callback under the login request code so that
     * results are passed to LoginManager with it. Any other primary, including null, throws
     * FacebookException.
     */
    fun registerLoginCallback(callback: FacebookCallback<LoginResult>) {
        val loginClient: LoginManager = LoginManager.getInstance()
        val callbackManager: CallbackManagerImpl? = primary as CallbackManagerImpl?
        val facebookCallback = callback
        if (callbackManager is CallbackManagerImpl) {
            val requestCode: Int = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            val cbh = CallbackManagerImpl.Callback { resultCode, data -> loginClient.onActivityResult(resultCode, data, facebookCallback) }
            callbackManager.registerCallback(requestCode, cbh)
        } else {
            throw FacebookException("Unexpected CallbackManager, " +
                    "please use the provided Factory.")
        }
    }

    /**
     * Lets block fill a builder, then stores the function's return and parameter types in the
     * registry under "internalName.name(params)return".
     */
    fun addFunctionSignature(block: (FunctionSignatureBuilder) -> Unit, name: String) {
        val signatures = (secondary as SignatureRegistry).signatures
        val builder = FunctionSignatureBuilder(this, name)
        block(builder)
        val parameters = builder.parameters
        val parameterNames = parameters.map { it.first as String }
        val returnName = builder.returnType.first as String
        val functionName = builder.name
        val jvmDescriptor = functionName + "(" +
                parameterNames.joinToString("", transform = DescriptorTransforms.escapeClassName) + ")" +
                (if (returnName.length > 1) "L$returnName;" else returnName)
        val internalName = primary as String
        val signature = "$internalName.$jvmDescriptor"
        val returnType = builder.returnType.second as ValueType
        val parameterTypes = parameters.map { it.second as ValueType }
        signatures.put(signature, FunctionTypeInfo(returnType, parameterTypes))
    }

    /**
     * A null tag means "default". With tag → {a, b}, it removes a and then b; the inner map then
     * empties and its tag entry disappears.
     */
    fun clearViewsFor(tag: String?) {
        val kind = tag ?: "default"
        val infos: Map<String, ImageView>? =( (secondary as HashMap<String, Map<String, ImageView>>).get(kind))

        if (infos != null) {
            // The keys are copied first because removeImageView changes and may drop the map being
            // iterated.
            val infoKeys: MutableList<String?> = ArrayList<String?>(infos.keys)
            for (InfoKey in infoKeys) {
                removeImageView(tag, InfoKey)
            }
        }
    }

    /**
     * Records every pointer in the event and returns all finished tracks on ACTION_UP or
     * ACTION_CANCEL, otherwise an empty list.
     */
    fun takeTouchEvents(ev: MotionEvent,time: Long): ArrayList<Any?>
    {

        var pointers = ev.pointerCount
        var i = 0
        val events: ArrayList<Any?>

        if (pointers > 1) {
            val offsetX = ev.rawX - ev.x
            val offsetY = ev.rawY - ev.y
            // Shifting by raw − local makes getX(i) and getY(i) give screen coordinates, matching
            // the raw values used for a single pointer. This mutates the caller's event.
            ev.offsetLocation(offsetX, offsetY)

            pointers = ev.pointerCount
            i = 0
            while (i < pointers) {
                val pointerIdentifier = ev.getPointerId(i)
                addPointerSample(pointerIdentifier, ev.getX(i).toInt(), ev.getY(i)
                    .toInt(),  time)
                i++
            }
            // Resets i so the collection loop below starts at the first track.
            i = 0
        } else {
            val pointerId = ev.getPointerId(0)
            addPointerSample(pointerId,  ev.rawX
                .toInt(), ev.rawY.toInt(), time)
        }
        events = ArrayList<Any?>()
        if ((ev.actionMasked == MotionEvent.ACTION_UP) ||
            (ev.actionMasked == MotionEvent.ACTION_CANCEL)
        ) {
            val samples = secondary as SparseArray<*>
            val size = samples.size()
            while (i < size) {
                events.add(samples.valueAt(i))
                i++
            }
            // A new array replaces the old one, so the next gesture starts empty while the
            // returned tracks stay intact.
            secondary = SparseArray<PointerTrack>()
        }
        return events
    }


    /**
     * Appends a scaled sample to the pointer's track, creating the track on its first sample.
     * Time, x and y are added together, so the three lists stay the same length.
     */
    fun addPointerSample(pointer: Int, x: Int, y: Int, time: Long) {
        val samples = secondary as SparseArray<PointerTrack>
        val sample = samples.get(pointer) ?: PointerTrack()
        val b = primary as ScreenScaler
        val scaledX = b.scale(x)
        val scaledY = b.scale(y)
        sample.times.add(time)
        sample.xs.add(scaledX)
        sample.ys.add(scaledY)
        samples.put(pointer, sample)
    }
     /**
      * Null tag and null key both map to "default". The entry is removed even when no view was
      * stored, and an emptied tag map is dropped.
      */
     fun removeImageView(tag: String?, textS: String?) {
        val key = tag ?: "default"
        val InfoKey = textS ?: "default"
        val imageView: ImageView?
        val infos: MutableMap<String?, ImageView>? =
            (secondary as HashMap<String?, MutableMap<String?, ImageView>>).get(key)
        if (infos == null) {
            return
        }
        imageView = infos.get(InfoKey)
        if (imageView != null) {
            ViewUtils.removeView(primary as FrameLayout?, imageView)
        }
        infos.remove(InfoKey)
        if (infos.isEmpty()) {
            (secondary as HashMap<String?, MutableMap<String?, ImageView>>).remove(key)
        }

    }


    /**
     * Needs kind 8. If the dependency has not arrived yet, it answers null right away. Otherwise
     * it asks the current user for an ID token, refreshing it when forceRefresh is true, and
     * reports the token or the error message.
     */
    override fun fetchAuthToken(forceRefresh: Boolean, callback: auth.TokenCompletionListener){
        val provider: Any? =
            (secondary as AtomicReference<Any?>).get()

        if (provider == null) {
            callback.onSuccess(null)
            return
        }

        val auth = provider as FirebaseAuth
        auth.currentUser.getIdToken(forceRefresh)

            .addOnSuccessListener(
                { callback.onSuccess(it.token) }
            )

            .addOnFailureListener(
                { callback.onError(it.message) }
            )
    }

    /**
     * Rebuilds a user profile from stored JSON. It returns null when userInfos is empty or when
     * any of the caught exceptions occurs, after logging it under the tag in secondary.
     */
    fun jsonObjectMapping(filesObject: JSONObject): UserProfileInfo? {
        return try {
            val cachedTokenState = filesObject.getString("cachedTokenState")
            val applicationName = filesObject.getString("applicationName")
            val anonymous = filesObject.getBoolean("anonymous")
            // getString throws when "version" is missing, which lands in the JSONException branch.
            val version = filesObject.getString("version") ?: "2"
            val array = filesObject.getJSONArray("userInfos")
            val array_length = array.length()
            if (array_length == 0) return null
            val userInfos = ArrayList<Any?>(array_length)
            run {
                var j = 0
                while (j < array_length) {
                    userInfos.add(UserInfoParser.parse(array.getString(j)))
                    j++
                }
            }
            val c = UserProfileInfo(FirebaseApp.getInstance(applicationName), userInfos)
            if (!TextUtils.isEmpty(cachedTokenState)) {
                val tokenState = zzafn.zzb(cachedTokenState)
                java.util.Objects.requireNonNull(tokenState)
                c.tokenState = tokenState
            }
            // Only a non-anonymous user gets an explicit FALSE; otherwise the profile keeps its
            // own default.
            if (!anonymous) {
                c.anonymous= java.lang.Boolean.FALSE
            }
            c.version = version
            if (filesObject.has("userMetadata")) {
                val metadata = UserMetadata.fromJson(filesObject.getJSONObject("userMetadata"))
                if (metadata != null) {
                    c.metadata = metadata
                }
            }
            if (filesObject.has("userMultiFactorInfo")) {
                val factors = filesObject.getJSONArray("userMultiFactorInfo")
                if (factors != null) {
                    val parts = ArrayList<Any?>()
                    var i = 0
                    while (i < factors.length()) {
                        val part = factors.getString(i)
                        val partObject = JSONObject(part)
                        val factorIdKey = partObject.optString("factorIdKey")
                        var p: Any? = null
                        // A factor whose id is neither "phone" nor "totp" is kept as a null entry,
                        // so positions still match the JSON array.
                        if ("phone" == factorIdKey) {
                            p = PhoneFactorInfo.fromJson(partObject)
                        } else if ("totp" == factorIdKey) {
                            p = TotpFactorInfo.fromJson(partObject)
                        }
                        parts.add(p)
                        i++
                    }
                    c.setMultiFactorInfo(parts)
                }
            }
            c
        } catch (e: JSONException) {
            val tag = (secondary as LogTag).tag
            SentryLogcatAdapter.wtf(tag, e)
            null
        } catch (e: ArrayIndexOutOfBoundsException) {
            val tag = (secondary as LogTag).tag
            SentryLogcatAdapter.wtf(tag, e)
            null
        } catch (e: IllegalArgumentException) {
            val tag = (secondary as LogTag).tag
            SentryLogcatAdapter.wtf(tag, e)
            null
        } catch (e: zzxw) {
            val tag = (secondary as LogTag).tag
            SentryLogcatAdapter.wtf(tag, e)
            null
        }
    }

 /**
  * Releases the lock before closing its channel; an I/O error is logged, and any step after it is
  * skipped.
  */
 fun releaseLock() {
        try {
            (this.secondary as FileLock).release()
            (this.primary as FileChannel).close()
        } catch (e: IOException) {
            SentryLogcatAdapter.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }
}
