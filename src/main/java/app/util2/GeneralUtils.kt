/*
 * Gathers unrelated static helpers in the companion of an abstract class. The Gson readers build
 * DdAction, Dd, DdSession, DdSessionEntry and Download values and rethrow shape errors as
 * JsonParseException, while the map getters read JSON members and rethrow them as ParseException.
 * Other groups do arithmetic on 160-bit unsigned integers held as five 32-bit words, least
 * significant word at index 0, plus Compose UI, header filtering and sizing, JVM signature text,
 * and stream and file-tree copying. The word-array methods write into caller-supplied arrays:
 * multiply and squareInPlace need ten output words, the others five. Each Compose function starts
 * a restart group, folds every parameter's change state into a dirty mask, and skips its body when
 * the mask shows no change and the composer is skipping. On exit it attaches a restart object.
 * Mutable companion fields cache an instant-app answer per application context, and the reflective
 * View members that setFrame and setViewFlags look up once.
 */
package app.util2

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import androidx.compose.runtime.Composer
import annotations.AnnotationEntry
import annotations.AnnotationSet
import bankprompt.PromptAction
import bankprompt.PromptDimens
import bankprompt.PromptLayoutSizes
import builtins.BuiltInChecks
import builtins.BuiltInNames
import bytes.BytePacking
import codec.EncodedString
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import common.CommonFunctions
import common.PatternMatching
import config.ConfigurationParser
import controls.LineDefaults
import controls.LineDrawer
import controls.Surfaces
import descriptorimpl.FunctionImpl
import descriptorimpl.GetterDescriptor
import descriptorimpl.NamedDescriptor
import descriptorimpl.ReceiverDescriptor
import descriptorimpl.TypedParameter
import descriptors.CallableMember
import descriptors.ClassLike
import descriptors.ConstructorLike
import descriptors.FunctionLike
import descriptorutils.DescriptorChecks
import drawables.PainterResources
import drawing.Canvases
import encoding.TextSizes
import enums.IntEnums
import graphics.BasicShapes
import graphics.ColorValue
import headerlimits.HeaderLimits
import headermodel.HeaderSpec
import headerpolicy.HeaderPolicy
import headerpolicy.TelemetrySender
import headers.HeaderOps
import images.Images
import indication.IndicationLocals
import json.JsonObjectMap
import jsonparser.JsonTextParser
import jvmtypes.JvmType
import jvmtypes.JvmTypeFactories
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.ContentLambda
import layout.RowPolicies
import layout.Spacers
import mapping.TypeMapping
import maps.MapConversions
import measure.Materializers
import measure.Scales
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.UiModifier
import naming.QualifiedName
import nodes.NodeFactories
import okio.FileSystem
import okio.Path
import options.Options
import options.OptionsBuilder
import org.json.JSONObject
import parsing.PositionParser
import platform.AndroidLocals
import prompts.PromptRestart
import promptui.PromptContent
import ranges.Ranges
import resources.ColorResources
import restart.IndicatorRestart
import restart.ModifierRestart
import restart.SizeRestart
import ripple.RippleLocals
import ripple.Ripples
import rum.Dd
import rum.DdAction
import rum.DdSession
import rum.DdSessionEntry
import rum.Download
import rum.Plan
import rum.PreconditionLabels
import rum.PreconditionNames
import rum.SessionPlan
import runtime.MathSteps
import runtime.RememberSentinel
import runtime.RuntimeComposer
import runtime.RuntimeOps
import runtime.Updater
import screens.ScreenRestart
import sdk.SdkLevels
import security.HeaderEnvelope
import selection.SelectionColors
import selection.SelectionLocals
import shapes.CornerShapes
import shared.SharedHelpers
import state.StateHolder
import strings.StringResources
import theme.ColorLocals
import theme.ContentAlphaLocals
import theme.ContentColorLocals
import theme.LineRestart
import theme.RippleThemes
import theme.ShapeLocals
import theme.ThemeColors
import theme.ThemeRestart
import theme.ThemeShapes
import theme.ThemeTypography
import theme.TypographyLocals
import typemapping.MappingMode
import types.TypeChecks
import uistate.PromptUiState
import units.DpValue
import viewmodels.PromptViewModel
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.text.ParseException
import java.util.Arrays
import java.util.Locale

/**
 * Base class whose type value decides what toString prints. Every helper sits in the companion and
 * needs no instance, except setFrame and setViewFlags, which still keep their state in companion
 * fields.
 */
abstract class GeneralUtils(@JvmField val type: Int) {

    companion object {

        /**
         * Application context that the instant-app answer in cachedInstantApp belongs to.
         * isInstantApp2 reuses that answer only while it is handed the very same context object.
         */
        @JvmField
        var cachedContext: Context? = null

        /**
         * Last instant-app result, null until isInstantApp2 has produced one. isInstantApp2 reads
         * and writes it under its lock, together with cachedContext.
         */
        @JvmField
        var cachedInstantApp: Boolean? = null

        @JvmField
        var stateHolder: StateHolder? = null

        /**
         * View.setFrame found by reflection, or null when the lookup failed. It is only meaningful
         * once setFrameMethodResolved is true.
         */
        @JvmField
        var setFrameMethod: Method? = null

        /**
         * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is
         * never retried and later calls do nothing.
         */
        @JvmField
        var setFrameMethodResolved: Boolean = false

        /**
         * View's mViewFlags field found by reflection, or null when the lookup failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Same once-only rule as setFrameMethodResolved, applied to the field lookup used by
         * setViewFlags.
         */
        @JvmField
        var viewFlagsFieldResolved: Boolean = false

        /**
         * Both members are optional, and a missing member gives null. A member holding something
         * other than an object, including JSON null, makes Gson's asJsonObject throw
         * IllegalStateException, which is rethrown below.
         */
        @JvmStatic
        fun parseAction(obj: JsonObject): DdAction {
            // Gson accessors raise IllegalStateException or NumberFormatException on values of the
            // wrong type, and a missing required member surfaces as NullPointerException. All
            // three are wrapped so callers see only JsonParseException, with the cause kept.
            try {
                return DdAction(
                    obj.get("position")?.asJsonObject?.let { PositionParser.parsePosition(it) },
                    obj.get("target")?.asJsonObject?.let { SharedHelpers.parseTarget(it) },
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdAction", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdAction", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdAction", e)
            }
        }

        @JvmStatic
        fun parseDd(obj: JsonObject): Dd {
            try {
                // format_version is required: when it is absent, get returns null and asLong
                // throws NullPointerException, which is wrapped below.
                val formatVersion = obj.get("format_version").asLong
                // session and configuration are optional and become null when absent. A non-object
                // value fails with IllegalStateException.
                val session = obj.get("session")?.asJsonObject?.let { SharedHelpers.parseSessionInfo(it) }
                val configuration = obj.get("configuration")?.asJsonObject?.let { ConfigurationParser.parseConfiguration(it) }
                val browserSdkVersion = obj.get("browser_sdk_version")?.asString
                // The version is checked only after the other members are parsed, so a malformed
                // session is reported before a wrong version. Any value other than 2 fails check
                // with IllegalStateException and ends as JsonParseException.
                check(formatVersion == 2L)
                return Dd(
                    session,
                    configuration,
                    browserSdkVersion
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            }
        }

        @JvmStatic
        fun parseDdSession(obj: JsonObject): DdSession {
            try {
                // plan is found by comparing the member's text with each Plan constant's
                // jsonValue.toString(). Text that matches no constant makes first throw
                // NoSuchElementException, which is wrapped as well. A missing session_precondition
                // falls back to 0, while a present one must match a candidate from
                // IntEnums.values(7) through PreconditionNames.jsonValue.
                return DdSession(
                    obj.get("plan")?.asString?.let { n -> Plan.values().first { it.jsonValue.toString() == n } },
                    obj.get("session_precondition")?.asString?.let { n -> IntEnums.values(7).first { PreconditionNames.jsonValue(it) == n } } ?: 0,
                )
            } catch (e: NoSuchElementException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            }
        }

        @JvmStatic
        fun parseDownload(obj: JsonObject): Download {
            try {
                // Both members are required. Gson's asLong also accepts a string primitive holding
                // digits, so "12" reads as 12, while "abc" throws NumberFormatException and
                // becomes JsonParseException.
                return Download(
                    obj.get("duration").asLong,
                    obj.get("start").asLong
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Download", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Download", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Download", e)
            }
        }

        @JvmStatic
        fun parseSession(obj: JsonObject): DdSessionEntry {
            try {
                // Same lookup scheme as parseDdSession, but plan is matched against SessionPlan
                // and the precondition through PreconditionLabels, producing a DdSessionEntry.
                return DdSessionEntry(
                    obj.get("plan")?.asString?.let { n -> SessionPlan.values().first { it.jsonValue.toString() == n } },
                    obj.get("session_precondition")?.asString?.let { n -> IntEnums.values(7).first { PreconditionLabels.jsonValue(it) == n } } ?: 0,
                )
            } catch (e: NoSuchElementException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun readOptionalUri(key: String, map: Map<*, *>): EncodedString? {
            // Unlike getUri, the text is wrapped in EncodedString without any URI syntax check. An
            // absent or null member gives null, and a non-string value throws ParseException from
            // getTypedValue.
            val uriString = getString(key, map) ?: return null
            return EncodedString(uriString)
        }

        @JvmStatic
        fun isOdd(words: IntArray): Int {
            // Parity of a 160-bit value depends only on bit 0 of the least significant word, so
            // the result is 1 for odd and 0 for even. For example, words[0] = 7 gives 1.
            return words[0] and 1
        }

        @JvmStatic
        fun getEmojiConsistencySafe(): Set<*> {
            return try {
                // Reflection lets this run where the platform class or method does not exist. Any
                // Throwable, whether class-not-found, a missing method or a failure during invoke,
                // yields an empty set.
                val clazz = Class.forName("android.text.EmojiConsistency")
                val method = clazz.getMethod("getEmojiConsistencySet")
                // The method is invoked with no receiver. A null result or a result that is not a
                // Set also ends as an empty set.
                val result = method.invoke(null) as? Set<*> ?: return emptySet<Any>()
                // Only a set made entirely of int arrays is accepted.
                if (result.all { it is IntArray }) result else emptySet<Any>()
            } catch (ignore: Throwable) {
                emptySet<Any>()
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getTypedValue(map: Map<*, *>, key: String, expectedType: Class<*>): Any? {
            // Every map getter below goes through here. An absent key and a key mapped to null
            // both give null. A present value whose runtime class is not expectedType or a subtype
            // of it throws ParseException at offset 0. For example, an Integer passes a Number
            // check, but a String checked as Number fails.
            if (map[key] == null)
                return null
            if (!expectedType.isAssignableFrom(map[key]!!.javaClass)) {
                throw ParseException(
                    "Unexpected type of JSON object member with key $key",
                    0
                )
            }
            return map[key]
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getLong(key: String, map: HashMap<*, *>): Long {
            // The member is required, so the null that getTypedValue returns for an absent or null
            // member becomes ParseException. Any Number is accepted and narrowed with toLong, so
            // 3.9 gives 3, and an out-of-range value is narrowed without an exception.
            val number =
                getTypedValue(map, key, Number::class.java) as Number?
            if (number == null)
                throw ParseException(
                    "JSON object member with key $key is missing or null",
                    0
                )
            return number.toLong()
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getString(key: String, map: Map<*, *>): String? {
            // The member is optional: absent or null gives null, and only a value of the wrong
            // type throws.
            return getTypedValue(map, key, String::class.java) as String?
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getStringList(key: String, map: Map<*, *>): List<String?>? {
            // The member must be a List. Its elements are copied into a String array, so any
            // non-null element that is not a String triggers ArrayStoreException, reported as
            // ParseException. Null elements pass through, so the result may contain nulls.
            val array =
                getTypedValue(map, key, List::class.java) as List<*>?
            val stringArray: Array<String?> =
                array?.let {
                    try {
                        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        (it as java.util.Collection<*>).toArray(arrayOfNulls<String>(0))
                    } catch (e: ArrayStoreException) {
                        throw ParseException(
                            "JSON object member with key \"$key\" is not an array of strings",
                            0
                        )
                    }
                } ?: return null
            // Arrays.asList returns a fixed-size list backed by the copied array, so later changes
            // to the source list do not show in it.
            return Arrays.asList(*stringArray)
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getUri(key: String, map: Map<*, *>): URI? {
            // A string that java.net.URI rejects becomes ParseException carrying the
            // URISyntaxException message, with offset 0.
            val uriString = getString(key, map) ?: return null
            return try {
                URI(uriString)
            } catch (e: URISyntaxException) {
                throw ParseException(e.message, 0)
            }
        }

        /**
         * Returns `true` if the `a >= b` comparison holds.
         *
         * @param a 160-bit unsigned integer.
         * @param b 160-bit unsigned integer.
         *
         * @return `true` if `a >= b`.
         */
        @JvmStatic
        fun isAtLeast(a: IntArray, b: IntArray): Boolean {
            // Walks from the most significant word, index 4, down to index 0. The first word that
            // differs decides the result, and fully equal values return true.
            var i: Int
            i = 4
            // Example: a[4] = -1 (0xFFFFFFFF) and b[4] = 1 map to 2147483647 and -2147483647 after
            // the flip below. So a is larger, although -1 < 1 as signed ints.
            while (i >= 0) {
                val ai = a[i] xor Int.MIN_VALUE // Flip the sign bit to compare as unsigned.
                val bi = b[i] xor Int.MIN_VALUE
                if (ai < bi) return false
                if (ai > bi) return true
                --i
            }
            return true
        }

        /**
         * Returns whether the annotations contain the annotation that has the given fully-qualified class name.
         */
        @JvmStatic
        fun hasAnnotation(annotations: AnnotationSet, fqName: QualifiedName): Boolean {
            return annotations.find(fqName) != null
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            // The method is synchronized on the companion object, so the two cache fields change
            // together. The cached answer is reused only when both fields are set and the
            // application context is the same object. Otherwise the answer is recomputed and the
            // new context stored.
            val applicationContext = context.applicationContext
            if (cachedContext != null && cachedInstantApp != null && cachedContext === applicationContext) {
                return cachedInstantApp!!
            }
            // The cache is cleared first, so a failure below that is not ClassNotFoundException
            // leaves no stale answer to be reused on the next call.
            cachedInstantApp = null
            // Where SdkLevels.supportsInstantApps is true, the package manager gives the answer.
            // Elsewhere the answer is whether the context's class loader can load the runtime
            // class named below.
            if (SdkLevels.supportsInstantApps()) {
                cachedInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    val classLoader = context.classLoader
                    classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedInstantApp = true
                } catch (ignored: ClassNotFoundException) {
                    cachedInstantApp = false
                }
            }
            cachedContext = applicationContext
            return cachedInstantApp ?: false
        }

        /**
         * Returns `true` if a == 1.
         *
         * @param words 160-bit unsigned integer.
         *
         * @return `true` if a is 1.
         */
        @JvmStatic
        fun isOne(words: IntArray): Boolean {
            // Index 0 is the least significant word, so the value 1 means words[0] == 1 with words
            // 1 to 4 all zero. For example, words[0] = 1 with words[3] = 1 is 2^96 + 1 and returns
            // false.
            if (words[0] != 1) {
                return false
            }
            for (i in 1 until 5) {
                if (words[i] != 0) {
                    return false
                }
            }
            return true
        }

        /**
         * Returns `true` if a == 0.
         *
         * @param words 160-bit unsigned integer.
         */
        @JvmStatic
        fun isZero(words: IntArray): Boolean {
            // Reads exactly five words; any further elements of a longer array are ignored.
            for (i in 0 until 5) {
                if (words[i] != 0) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun matchesPattern(pattern: String, s: String): Boolean {
            // Operators are tested in a fixed order. "**" matches everything. Then any "&&" splits
            // the whole pattern and every trimmed part must match. Then "||" needs any part to
            // match. Then a single comparison with > or < goes straight to
            // PatternMatching.matchesPart. Because "&&" is checked first, "a || b && c" splits
            // into "a || b" and "c", and each piece is passed as it is to matchesPart.
            if (pattern == "**") {
                return true
            } else if (pattern.contains("&&")) {
                return pattern.split("&&").map { it.trim() }.all { PatternMatching.matchesPart(it, s) }
            } else if (pattern.contains("||")) {
                val patterns = pattern.split("||").map { it.trim() }
                return if (patterns.isNotEmpty()) patterns.any { PatternMatching.matchesPart(it, s) } else false
            } else if (pattern.contains(">") || pattern.contains("<")) {
                return PatternMatching.matchesPart(pattern, s)
            } else {
                // With no operator the pattern must equal the version exactly. Both strings are
                // trimmed and parsed, compared with ==, and the result is saved before
                // disposeVersion releases both parsed values.
                val version1 = CommonFunctions.parseVersion(pattern.trim())
                val version2 = CommonFunctions.parseVersion(s.trim())
                val equalResult = version1 == version2
                CommonFunctions.disposeVersion(version1)
                CommonFunctions.disposeVersion(version2)
                return equalResult
            }
        }

        /**
         * Multiplies the two arguments words and stores the 320-bit result in
         * the preallocated result array.
         *
         * @param a   160-bit unsigned integer.
         * @param b   160-bit unsigned integer.
         * @param out 320-bit preallocated result buffer, may be modified.
         */
        @JvmStatic
        fun multiply(a: IntArray, b: IntArray, out: IntArray) {
            // Initial propagation
            val b0 = b[0].toLong() and 0xffffffffL
            // Each word is widened with and 0xffffffffL so it is read as unsigned. Without the
            // mask a negative int would sign-extend and corrupt the product.
            val b1 = b[1].toLong() and 0xffffffffL
            val b2 = b[2].toLong() and 0xffffffffL
            val b3 = b[3].toLong() and 0xffffffffL
            val b4 = b[4].toLong() and 0xffffffffL
            // Row 0 multiplies a[0] by each word of b and chains the carries through the high
            // halves. It fills out[0] to out[5], overwriting whatever they held.
            var a0 = a[0].toLong() and 0xffffffffL
            var r0 = a0 * b0
            out[0] = r0.toInt()
            // Each step is at most (2^32-1)^2 plus two 32-bit addends, which is exactly 2^64-1, so
            // it fits in 64 bits as an unsigned value. Such sums can exceed Long.MAX_VALUE, which
            // is why carries are taken with ushr rather than shr.
            var r1 = a0 * b1 + (r0 ushr 32)
            out[1] = r1.toInt()
            var r2 = a0 * b2 + (r1 ushr 32)
            out[2] = r2.toInt()
            var r3 = a0 * b3 + (r2 ushr 32)
            out[3] = r3.toInt()
            var r4 = a0 * b4 + (r3 ushr 32)
            out[4] = r4.toInt()
            out[5] = (r4 ushr 32).toInt()
            var i = 1
            // Rows 1 to 4 add a[i]*b into out starting at word i. Each row reads out[i] to
            // out[i+4], written by earlier rows, and writes out[i+5] fresh, so out needs ten words
            // and its prior contents never matter. Example: a = [0,1,0,0,0] and b = [3,0,0,0,0]
            // make row 0 write zeros, and row 1 put 3 in out[1], giving 3·2^32.
            while (i < 5) {
                a0 = a[i].toLong() and 0xffffffffL
                val j = i + 4
                r0 = a0 * b0 + (out[i].toLong() and 0xFFFFFFFFL)
                out[i] = r0.toInt()
                r1 = (a0
                        * b1) + (out[i + 1].toLong() and 0xFFFFFFFFL) + (r0 ushr 32)
                out[i + 1] = r1.toInt()
                r2 = (a0
                        * b2) + (out[i + 2].toLong() and 0xFFFFFFFFL) + (r1 ushr 32)
                out[i + 2] = r2.toInt()
                r3 = (a0
                        * b3) + (out[i + 3].toLong() and 0xFFFFFFFFL) + (r2 ushr 32)
                out[i + 3] = r3.toInt()
                r4 = (a0
                        * b4) + (out[j].toLong() and 0xFFFFFFFFL) + (r3 ushr 32)
                out[j] = r4.toInt()
                out[j + 1] = (r4 ushr 32).toInt()
                i++
            }
        }

        @JvmStatic
        fun multiplyAdd(a: IntArray, b: IntArray, out: IntArray): Int {
            // Same as multiply, but accumulates into out and returns the final carry
            var carry = 0L
            // Unlike multiply, every row including row 0 adds into out, so out must already hold
            // the ten-word addend. The result is out + a*b modulo 2^320, and the overflow is
            // returned.
            val b0 = b[0].toLong() and 0xffffffffL
            val b1 = b[1].toLong() and 0xffffffffL
            val b2 = b[2].toLong() and 0xffffffffL
            val b3 = b[3].toLong() and 0xffffffffL
            val b4 = b[4].toLong() and 0xffffffffL
            var i = 0
            while (i < 5) {
                val a0 = a[i].toLong() and 0xffffffffL
                val j = i + 4
                var current = a0 * b0 + (out[i].toLong() and 0xFFFFFFFFL)
                out[i] = current.toInt()
                current = (a0
                        * b1) + (out[i + 1].toLong() and 0xFFFFFFFFL) + (current ushr 32)
                out[i + 1] = current.toInt()
                current = (a0
                        * b2) + (out[i + 2].toLong() and 0xFFFFFFFFL) + (current ushr 32)
                out[i + 2] = current.toInt()
                current = (a0
                        * b3) + (out[i + 3].toLong() and 0xFFFFFFFFL) + (current ushr 32)
                out[i + 3] = current.toInt()
                current = (a0
                        * b4) + (out[j].toLong() and 0xFFFFFFFFL) + (current ushr 32)
                out[j] = current.toInt()

                // propagate the carry
                current = (current ushr 32) + (out[j + 1].toLong() and 0xFFFFFFFFL) + carry
                out[j + 1] = current.toInt()
                // carry is the overflow out of word i+5 and is at most 1, because the sum above is
                // below 2^33. The next row adds it into its top word, and after the last row the
                // overflow past out[9] is returned as 0 or 1.
                carry = current ushr 32
                i++
            }
            return carry.toInt()
        }

        @JvmStatic
        fun buildConfig(block: (OptionsBuilder) -> Unit): Options = OptionsBuilder().also(block).let {
            Options(
                it.primaryFlag,
                it.secondaryFlag,
                it.value,
                false,
                it.trailingFlag,
                it.pair.first,
                it.pair.second
            )
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseJsonObject(maxSize: Int, json: String): JsonObjectMap {

            // A negative maxSize disables the limit. The check counts UTF-16 chars of the string,
            // so maxSize 10 rejects a 12-char input before any parsing.
            if (maxSize >= 0 && json.length > maxSize) {
                throw ParseException(
                    "The parsed string is longer than the max accepted size of " + maxSize + " characters",
                    0
                )
            }

            // Catch order matters: the parser's own ParseException is matched before the general
            // Exception clause. StackOverflowError, which no Exception clause catches, becomes a
            // nesting message, so very deep input ends as a ParseException instead of an error.
            val jsonObject: Any?
            try {
                val parser = JsonTextParser()
                parser.mode = 640
                jsonObject = parser.parse(json)
            } catch (e: com.nimbusds.jose.shaded.json.parser.ParseException) {
                throw ParseException("Invalid JSON: " + e.message, 0)
            } catch (e: Exception) {
                throw ParseException("Unexpected exception: " + e.message, 0)
            } catch (e: StackOverflowError) {
                throw ParseException("Excessive JSON object and / or array nesting", 0)
            }

            // Input that parses but did not produce a JsonObjectMap, for example a top-level array
            // or number, is rejected. Callers therefore always receive an object map.
            if (jsonObject !is JsonObjectMap) {
                throw ParseException("JSON entity is not an object", 0)
            }

            return jsonObject
        }

        /**
         * Reads all remaining bytes from the input stream.
         *
         * @param stream The stream.
         *
         * @return The output byte array.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun readAllBytes(stream: InputStream): ByteArray {
            // The initial capacity is the larger of 8 KiB and the stream's available() estimate,
            // and the buffer still grows if more arrives. The stream is read to its end but not
            // closed.
            val out = ByteArrayOutputStream(maxOf(8 * 1024, stream.available()))
            copyStream(stream, out)
            return out.toByteArray()
        }

        @JvmStatic
        fun resolveThemeAttribute(attr: Int, context: Context): TypedValue? {
            val value = TypedValue()
            // resolveRefs true follows references to the final value. The result is null when the
            // current theme does not define attr.
            return if (context.theme.resolveAttribute(attr, value, true)) value else null
        }

        /**
         * Returns the data of the theme attribute with the given ID, or throws if the theme does not set it.
         */
        @JvmStatic
        fun getThemeAttributeOrThrow(name: String, attr: Int, context: Context): Int {
            // The message names the caller-supplied component and the attribute's resource name.
            // getResourceName itself throws if attr is not a valid resource id.
            val value = resolveThemeAttribute(attr, context)
                ?: throw IllegalArgumentException(java.lang.String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme." +
                            " You can either set the attribute in your theme or update your theme to" +
                            " inherit from Theme.MaterialComponents (or a descendant).",
                    name, context.resources.getResourceName(attr)))
            // data is the raw value, whose meaning depends on the resolved type, such as a color
            // int or a resource id.
            return value.data
        }

        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // first goes into the high 32 bits and second into the low 32. The mask on second
            // stops a negative float such as -1.0f (0xBF800000) from sign-extending over the high
            // half. Example: 1.0f (0x3F800000) and 2.0f (0x40000000) pack to 0x3F80000040000000.
            val v1 = first.toRawBits().toLong() shl 32
            val v2 = second.toRawBits().toLong() and 0xFFFFFFFFL

            return v1 or v2
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun horizontalLine(thickness: Float, changed: Int, color: Long, composer: Composer, modifier: UiModifier?) {
            // Each parameter owns a 3-bit slot in changed: modifier at bits 1 to 3, thickness at 4
            // to 6, color at 7 to 9. Bit 0 stands apart from the slots.
            var lineThickness = thickness
            val c = composer as RuntimeComposer
            c.startRestartGroup(75144485)
            // 0x36 fills the modifier and thickness slots, so only color is checked against the
            // composer. It reads 256 when color differs from the stored value and 128 when it
            // matches.
            var dirty = changed or 0x36
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (c.changedLong(color)) 256 else 128)
            }
            // Skipping needs dirty and 0x93 to equal 146, that is, bit 0 clear and bits 1, 4 and 7
            // set. With 0x36 already set, this comes down to the color slot reading 128
            // (unchanged); a changed color gives 256, bit 7 is clear, and the body runs.
            val resolvedModifier: UiModifier?
            if ((dirty and 0x93) == 146 && c.isSkipping()) {
                c.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                c.startDefaults()
                // When bit 0 of changed is set and the composer reports defaults still valid, the
                // defaults group is skipped and the passed modifier is kept. Otherwise the
                // modifier becomes EmptyModifier.instance and the thickness becomes
                // LineDefaults.thickness, replacing the passed value.
                if ((changed and 1) != 0 && !c.isDefaultsInvalid()) {
                    c.skipToGroupEnd()
                    resolvedModifier = modifier
                } else {
                    resolvedModifier = EmptyModifier.instance
                    lineThickness = LineDefaults.thickness
                }
                c.endDefaults()
                val sized = androidx.compose.foundation.layout.c_2.c(
                    androidx.compose.foundation.layout.c_2.b(resolvedModifier, 1.0f),
                    lineThickness
                )
                c.startReplaceableGroup(941664184)
                // The LineDrawer is remembered across compositions. It is rebuilt only when this
                // test over the thickness and color slots, or a fresh changedLong on color,
                // reports a change, or when nothing has been stored yet.
                val invalid = ((dirty and 0x70) == 32) or
                        !(((((dirty and 0x380) xor 0x180) <= 256) || !c.changedLong(color)) && (dirty and 0x180) != 256)
                var drawBlock = c.rememberedValue()
                if (invalid || drawBlock === RememberSentinel.empty) {
                    drawBlock = LineDrawer(lineThickness, color)
                    c.updateRememberedValue(drawBlock)
                }
                val onDraw = drawBlock as (Any?) -> Unit
                c.end(false)
                // The canvas gets the remembered draw block and a modifier built from the resolved
                // modifier and thickness.
                Canvases.canvas(sized, onDraw, c, 0)
            }
            // When endRestartGroup returns a scope, the LineRestart attached to it receives the
            // resolved modifier and thickness, the color and the original changed word.
            c.endRestartGroup()?.updateBlock = LineRestart(resolvedModifier, lineThickness, color, changed)
        }

        @JvmStatic
        fun headerImage(modifier: UiModifier?, composer: Composer, changed: Int) {
            var resolvedModifier = modifier
            val c = composer as RuntimeComposer
            c.startRestartGroup(-351456485)
            // changed or 6 always sets bit 1, so the test reduces to bit 0 of changed being clear
            // while the composer is skipping. The modifier argument never affects skipping.
            if (((changed or 6) and 3) == 2 && c.isSkipping()) {
                c.skipToGroupEnd()
            } else {
                // In this branch the passed modifier is replaced with EmptyModifier.instance, and
                // that replaced value is what the restart block receives.
                resolvedModifier = EmptyModifier.instance
                val painter = PainterResources.painterResource(c, 2131231074)
                val description = StringResources.stringResource(c, 2131887592)
                val scale = Scales.defaultScale
                // The image gets the resource painter and description, a modifier sized with
                // PromptDimens.logoHeight, and Scales.defaultScale.
                Images.image(
                    painter, description,
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.b(resolvedModifier, 1.0f),
                        PromptDimens.logoHeight
                    ), null, scale, 0.0f, null, c, 24576, 104
                )
            }
            c.endRestartGroup()?.updateBlock = ModifierRestart(resolvedModifier, changed, 2)
        }

        /**
         * Returns the square of the given 160-bit unsigned integer as a 320-bit result.
         *
         * @param a   160-bit unsigned integer.
         * @param out 320-bit preallocated result buffer, may be modified.
         */
        @JvmStatic
        fun squareInPlace(a: IntArray, out: IntArray) {
            // Uses a^2 = sum of a[i]^2·2^(64i) + 2·(sum over i<j of a[i]a[j]·2^(32(i+j))). The
            // loop stores each upper square already shifted right by one bit, and the tail adds
            // every cross product once. A final one-bit left shift then restores the squares while
            // doubling the cross products. Example: a = [3,0,0,0,0] leaves out[0] = 9 and every
            // other word 0.
            val x0 = a[0].toLong() and 0xffffffffL
            // index walks down from 10, two words per step, so a[4]^2 lands in out[8..9] and
            // a[1]^2 in out[2..3]. carryBit moves the bit shifted out of each square's low word
            // into the top of the word below. Nothing of out is read before it is written, so its
            // prior contents do not matter.
            var index = 10
            var i = 4
            var carryBit = 0
            // Squares of the upper words, shifted right by one bit
            while (true) {
                val next = i - 1
                val xi = a[i].toLong() and 0xffffffffL
                val square = xi * xi
                out[index - 1] = (carryBit shl 31) or (square ushr 33).toInt()
                index -= 2
                out[index] = (square ushr 1).toInt()
                carryBit = square.toInt()
                // The loop ends after a[1], when next becomes 0. a[0]^2 is handled in the tail
                // because its low word is stored unshifted in out[0].
                if (next <= 0) {
                    // Lowest square, then add the cross products and shift left by one bit
                    val p0 = x0 * x0
                    out[0] = p0.toInt()
                    val x1 = a[1].toLong() and 0xffffffffL
                    val zz2 = out[2].toLong() and 0xffffffffL
                    // Word 1 of the halved value is the bits from 33 up of a[0]^2, plus the bit
                    // carried down from a[1]^2. Adding x1*x0 places the only cross product of
                    // weight 2^32 there.
                    val sum1 = ((p0 ushr 33) or ((carryBit shl 31).toLong() and 0xffffffffL)) + x1 * x0
                    val w1 = sum1.toInt()
                    // Shifting back: bit 32 of p0 becomes the low bit of out[1], and each later
                    // word takes its low bit from the top bit (ushr 31) of the word below it.
                    out[1] = (w1 shl 1) or ((p0 ushr 32).toInt() and 1)
                    val x2 = a[2].toLong() and 0xffffffffL
                    val zz3 = out[3]
                    val zz4 = out[4].toLong() and 0xffffffffL
                    val sum2 = zz2 + (sum1 ushr 32) + x2 * x0
                    val w2 = sum2.toInt()
                    out[2] = (w1 ushr 31) or (w2 shl 1)
                    val sum3 = MathSteps.mulAdd(x2, x1, sum2 ushr 32, zz3.toLong() and 0xffffffffL)
                    val sum4 = zz4 + (sum3 ushr 32)
                    val x3 = a[3].toLong() and 0xffffffffL
                    val sum5 = (out[5].toLong() and 0xffffffffL) + (sum4 ushr 32)
                    val sum6 = (out[6].toLong() and 0xffffffffL) + (sum5 ushr 32)
                    val sum7 = x3 * x0 + (sum3 and 0xffffffffL)
                    val w3 = sum7.toInt()
                    out[3] = (w2 ushr 31) or (w3 shl 1)
                    val sum8 = MathSteps.mulAdd(x3, x1, sum7 ushr 32, sum4 and 0xffffffffL)
                    val sum9 = MathSteps.mulAdd(x3, x2, sum8 ushr 32, sum5 and 0xffffffffL)
                    val sum10 = sum6 + (sum9 ushr 32)
                    val x4 = a[4].toLong() and 0xffffffffL
                    val sum11 = (out[7].toLong() and 0xffffffffL) + (sum10 ushr 32)
                    val sum12 = (out[8].toLong() and 0xffffffffL) + (sum11 ushr 32)
                    val sum13 = x0 * x4 + (sum8 and 0xffffffffL)
                    val w4 = sum13.toInt()
                    out[4] = (w4 shl 1) or (w3 ushr 31)
                    val sum14 = MathSteps.mulAdd(x4, x1, sum13 ushr 32, sum9 and 0xffffffffL)
                    val sum15 = MathSteps.mulAdd(x4, x2, sum14 ushr 32, sum10 and 0xffffffffL)
                    val sum16 = MathSteps.mulAdd(x4, x3, sum15 ushr 32, sum11 and 0xffffffffL)
                    val sum17 = sum12 + (sum16 ushr 32)
                    val w5 = sum14.toInt()
                    out[5] = (w5 shl 1) or (w4 ushr 31)
                    val w6 = sum15.toInt()
                    out[6] = (w5 ushr 31) or (w6 shl 1)
                    val w7 = sum16.toInt()
                    out[7] = (w6 ushr 31) or (w7 shl 1)
                    val w8 = sum17.toInt()
                    out[8] = (w7 ushr 31) or (w8 shl 1)
                    // out[9] receives the last carry before the shift. Since a^2 < 2^320, nothing
                    // is lost above word 9.
                    out[9] = ((out[9] + (sum17 ushr 32).toInt()) shl 1) or (w8 ushr 31)
                    return
                }
                i = next
            }
        }

        @JvmStatic
        fun iconImage(size: Float, composer: Composer, changed: Int) {
            val c = composer as RuntimeComposer
            c.startRestartGroup(-1692730391)
            // Only the size slot is compared: 4 when the float differs from the stored one, 2 when
            // it matches. The group skips when that gives 2 with bit 0 clear and the composer
            // skipping. Example: changed 0 with an unchanged size gives 2, so the group can skip.
            if (((if ((changed and 6) == 0) (if (c.changedFloat(size)) 4 else 2) or changed else changed) and 3) == 2 && c.isSkipping()) {
                c.skipToGroupEnd()
            } else {
                val painter = PainterResources.painterResource(c, 2131231020)
                val description = StringResources.stringResource(c, 2131887597)
                val scale = Scales.defaultScale
                // The icon takes no modifier parameter; its modifier always starts from
                // EmptyModifier.instance combined with size.
                Images.image(
                    painter, description,
                    androidx.compose.foundation.layout.c_2.g(EmptyModifier.instance, size),
                    null, scale, 0.0f, null, c, 24576, 104
                )
            }
            c.endRestartGroup()?.updateBlock = SizeRestart(size, changed, 2)
        }

        /**
         * Subtracts the second argument value from the first value argument and stores the result in
         * the preallocated result array with borrow bit output.
         *
         * @param a   160-bit unsigned integer.
         * @param b   160-bit unsigned integer.
         * @param out 160-bit preallocated value buffer used as result.
         *
         * @return Borrow bit
         */
        @JvmStatic
        fun subtract(a: IntArray, b: IntArray, out: IntArray): Int {
            // A borrow shows up as a negative running value. The arithmetic shr 32 turns it into
            // -1 for the next word, or 0 when there was none.
            var current = (a[0].toLong() and 0xffffffffL) - (b[0].toLong() and 0xffffffffL)
            out[0] = current.toInt()
            current = (a[1].toLong() and 0xffffffffL) - (b[1].toLong() and 0xffffffffL) + (current shr 32)
            out[1] = current.toInt()
            current = (a[2].toLong() and 0xffffffffL) - (b[2].toLong() and 0xffffffffL) + (current shr 32)
            out[2] = current.toInt()
            current = (a[3].toLong() and 0xffffffffL) - (b[3].toLong() and 0xffffffffL) + (current shr 32)
            out[3] = current.toInt()
            current = (a[4].toLong() and 0xffffffffL) - (b[4].toLong() and 0xffffffffL) + (current shr 32)
            out[4] = current.toInt()
            // Returns 0 when a >= b and -1 when a < b, and out then holds a - b + 2^160. Example:
            // a = 0 and b = 1 leave every out word as 0xFFFFFFFF and return -1.
            return (current shr 32).toInt()
        }

        @JvmStatic
        fun pageIndicator(current: Int, count: Int, modifier: UiModifier?, composer: Composer, changed: Int) {
            // The four dimensions come from PromptDimens, not from parameters, yet each still
            // takes a slot in the dirty mask after current and count. Each value is compared
            // against the composer only when its slot in changed is 0.
            val activeWidth = PromptDimens.activeDotWidth
            val dotHeight = PromptDimens.dotHeight
            val dotSize = PromptDimens.dotSize
            val spacing = PromptDimens.dotSpacing
            val c = composer as RuntimeComposer
            c.startRestartGroup(-150420266)
            var dirty = if ((changed and 6) == 0) (if (c.changedInt(current)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (c.changedInt(count)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (c.changedFloat(activeWidth)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (c.changedFloat(dotHeight)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (c.changedFloat(dotSize)) 16384 else 8192)
            }
            // or 0x180000 fills the modifier slot. Skipping therefore needs bit 0 clear and all
            // six compared slots unchanged, because 599186 is 0x92492, the low bit of each of the
            // seven slots.
            val resolvedModifier: UiModifier?
            if ((((if ((0x30000 and changed) == 0) dirty or (if (c.changedFloat(spacing)) 131072 else 65536) else dirty) or 0x180000) and 0x92493) == 599186 && c.isSkipping()) {
                c.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                // In this branch the passed modifier is not used; the row is built on
                // EmptyModifier.instance, and that is what the restart block receives.
                val base = EmptyModifier.instance
                val activeColor = ColorResources.colorResource(c, 2131099980)
                val inactiveColor = ColorResources.colorResource(c, 2131099981)
                val rowModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
                val arrangement = Arrangements.centered
                val alignment = Alignments.verticalCenter
                // Emits a row layout by hand. A reusable node is created while inserting and
                // reused afterwards, then given the row measure policy and the current composition
                // locals.
                c.startReplaceableGroup(693286680)
                val policy = RowPolicies.rowMeasurePolicy(arrangement, alignment, c)
                c.startReplaceableGroup(-1323940314)
                val keyHash = c.compoundKeyHash
                val locals = c.currentLocals()
                val factory = NodeFactories.nodeFactory
                val content = Materializers.materializerOf(rowModifier)
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                RuntimeOps.setNodeValue(NodeFactories.setMeasurePolicy, c, policy)
                RuntimeOps.setNodeValue(NodeFactories.setLocals, c, locals)
                val setKeyHash = NodeFactories.setCompositeKeyHash
                // The compound key hash is written to the node only when inserting, or when the
                // stored value differs from the current hash.
                if (c.inserting || c.rememberedValue() != keyHash) {
                    LayoutOutlines.setKeyHash(keyHash, c, keyHash, setKeyHash)
                }
                LayoutOutlines.startContent(0, content, Updater(c), c, 2058660585)
                c.startReplaceableGroup(1408456898)
                var index = 0
                // Dots are numbered from 1: dot index+1 is drawn as a wide rounded bar in the
                // active color when it equals current, and as a circle in the inactive color
                // otherwise. Example: count 3 with current 2 draws circle, bar, circle. A current
                // of 0 or above count draws no active dot, and a count of 0 or less draws nothing.
                while (index < count) {
                    val next = index + 1
                    val shape = BasicShapes.rectangle
                    if (next == current) {
                        c.startReplaceableGroup(712581679)
                        // The bar is activeWidth by dotHeight with corner radius dotHeight / 2,
                        // which fully rounds its ends.
                        Boxes.box(
                            androidx.compose.foundation.a_2.b(
                                SharedHelpers.clip(
                                    androidx.compose.foundation.layout.c_2.c(
                                        androidx.compose.foundation.layout.c_2.j(base, activeWidth),
                                        dotHeight
                                    ),
                                    CornerShapes.rounded(dotHeight / 2)
                                ),
                                activeColor, shape
                            ), c, 0
                        )
                        c.end(false)
                    } else {
                        c.startReplaceableGroup(712874195)
                        Boxes.box(
                            androidx.compose.foundation.a_2.b(
                                SharedHelpers.clip(
                                    androidx.compose.foundation.layout.c_2.g(base, dotSize),
                                    CornerShapes.circle
                                ),
                                inactiveColor, shape
                            ), c, 0
                        )
                        c.end(false)
                    }
                    c.startReplaceableGroup(1408476697)
                    // A spacer follows every dot except the last, so n dots get n-1 gaps. The
                    // group around it is started and ended either way.
                    if (index < count - 1) {
                        Spacers.spacer(c, androidx.compose.foundation.layout.c_2.j(base, spacing))
                    }
                    c.end(false)
                    index = next
                }
                LayoutOutlines.endLayout(c, false, false, true, false)
                c.end(false)
                resolvedModifier = base
            }
            c.endRestartGroup()?.updateBlock = IndicatorRestart(current, count, resolvedModifier, changed, 2)
        }

        /**
         * Subtracts a from out and stores the result in out
         * (without borrow bit output).
         *
         * @param a   160-bit unsigned integer.
         * @param out 160-bit preallocated value buffer, may be modified.
         */
        @JvmStatic
        fun subtractInPlace(a: IntArray, out: IntArray) {
            // Same borrow chain as subtract, with out as the minuend. The final borrow is dropped,
            // so the result wraps modulo 2^160. Example: out = 5 and a = 7 leave out as 2^160 - 2.
            var current = (out[0].toLong() and 0xffffffffL) - (a[0].toLong() and 0xffffffffL)
            out[0] = current.toInt()
            current = (out[1].toLong() and 0xffffffffL) - (a[1].toLong() and 0xffffffffL) + (current shr 32)
            out[1] = current.toInt()
            current = (out[2].toLong() and 0xffffffffL) - (a[2].toLong() and 0xffffffffL) + (current shr 32)
            out[2] = current.toInt()
            current = (out[3].toLong() and 0xffffffffL) - (a[3].toLong() and 0xffffffffL) + (current shr 32)
            out[3] = current.toInt()
            current = (out[4].toLong() and 0xffffffffL) - (a[4].toLong() and 0xffffffffL) + (current shr 32)
            out[4] = current.toInt()
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bankPromptScreen(viewModel: PromptViewModel, composer: Composer, changed: Int) {
            val c = composer as RuntimeComposer
            c.startRestartGroup(-1889946312)
            // Only the viewModel slot is compared, through changedInstance. An unchanged view
            // model with bit 0 clear lets the group skip.
            if (((if ((changed and 6) == 0) (if (c.changedInstance(viewModel)) 4 else 2) or changed else changed) and 3) == 2 && c.isSkipping()) {
                c.skipToGroupEnd()
            } else {
                // The current value is read through RuntimeOps.collectAsState and cast to
                // PromptUiState.
                val uiState = RuntimeOps.collectAsState(viewModel.uiState, c).value as PromptUiState
                c.startReplaceableGroup(-815166621)
                // The two callbacks are remembered in separate groups and rebuilt only when the
                // view model instance changes. bankPromptContent compares callbacks with
                // changedInstance, so stable instances let its skip test pass.
                val addChanged = c.changedInstance(viewModel)
                var addAction = c.rememberedValue()
                val empty = RememberSentinel.empty
                if (addChanged || addAction === empty) {
                    // The second PromptAction argument selects the callback: 0 builds the one
                    // passed as onAddBankClick, and 1 below builds the one passed as onSkipClick.
                    addAction = PromptAction(viewModel, 0)
                    c.updateRememberedValue(addAction)
                }
                val onAddBankClick = addAction as () -> Unit
                c.end(false)
                c.startReplaceableGroup(-815163465)
                val skipChanged = c.changedInstance(viewModel)
                var skipAction = c.rememberedValue()
                if (skipChanged || skipAction === empty) {
                    skipAction = PromptAction(viewModel, 1)
                    c.updateRememberedValue(skipAction)
                }
                val onSkipClick = skipAction as () -> Unit
                c.end(false)
                bankPromptContent(uiState, onAddBankClick, onSkipClick, null, c, 0)
            }
            c.endRestartGroup()?.updateBlock = ScreenRestart(viewModel, changed, 4)
        }

        /**
         * Converts the given 160-bit unsigned integer to a non-negative BigInteger.
         *
         * @param words 160-bit unsigned integer.
         *
         * @return the given 160-bit unsigned integer as BigInteger.
         */
        @JvmStatic
        fun toBigInteger(words: IntArray): BigInteger {
            // Word i is written at byte offset (4 - i) * 4, so words[4] fills bytes 0 to 3 and
            // words[0] bytes 16 to 19. Zero words are skipped because a new array already holds
            // zeros.
            val bytes = ByteArray(5 * 4)
            for (i in 0..4) {
                val word = words[i]
                if (word != 0) {
                    BytePacking.putInt(bytes, word, (4 - i) shl 2)
                }
            }
            // Signum 1 reads the 20 bytes as a magnitude, so the result is never negative, even
            // when the top bit is set.
            return BigInteger(1, bytes)
        }

        @JvmStatic
        fun bankPromptContent(
            uiState: PromptUiState,
            onAddBankClick: () -> Unit,
            onSkipClick: () -> Unit,
            modifier: UiModifier?,
            composer: Composer,
            changed: Int
        ) {
            val c = composer as RuntimeComposer
            c.startRestartGroup(-145759955)
            // Slots hold uiState (changedObject), then onAddBankClick and onSkipClick
            // (changedInstance). 0xc00 fills the modifier slot. 1170 (0x492) under mask 0x493
            // needs bit 0 clear and the three compared slots unchanged.
            var dirty = if ((changed and 6) == 0) (if (c.changedObject(uiState)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (c.changedInstance(onAddBankClick)) 32 else 16)
            }
            val resolvedModifier: UiModifier?
            if ((((if ((changed and 0x180) == 0) dirty or (if (c.changedInstance(onSkipClick)) 256 else 128) else dirty) or 0xc00) and 0x493) == 1170 && c.isSkipping()) {
                c.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                val base = EmptyModifier.instance
                val surfaceColor = ColorResources.colorResource(c, 2131099982)
                val primaryTextColor = ColorResources.colorResource(c, 2131099858)
                val secondaryTextColor = ColorResources.colorResource(c, 2131099855)
                val accentColor = ColorResources.colorResource(c, 2131099979)
                c.startReplaceableGroup(-450573683)
                // Sizes scale with the screen and are clamped to fixed bounds.
                val configuration = c.consume(AndroidLocals.localConfiguration) as Configuration
                // Example: a 400 x 800 dp screen gives an image of 150 (0.375 · 400), with top 16,
                // section 48 and bottom 32, all inside their bounds. A 320 x 480 dp screen gives
                // 120, raised to 132, with top 9.6, section 28.8 and bottom 19.2, raised to 20.
                val screenHeight = configuration.screenHeightDp.toFloat()
                val scaledWidth = configuration.screenWidthDp * 0.375f
                val imageSize = Ranges.coerceIn(DpValue(scaledWidth), DpValue(132f), DpValue(300f)) as DpValue
                val topSpacing = Ranges.coerceIn(DpValue(0.02f * screenHeight), DpValue(8f), DpValue(20f)) as DpValue
                val sectionSpacing = Ranges.coerceIn(DpValue(0.06f * screenHeight), DpValue(24f), DpValue(56f)) as DpValue
                val bottomSpacing = Ranges.coerceIn(DpValue(screenHeight * 0.04f), DpValue(20f), DpValue(40f)) as DpValue
                // The last two values, 10 and 24, are fixed and do not scale with the screen.
                val sizes = PromptLayoutSizes(
                    topSpacing.value,
                    sectionSpacing.value,
                    imageSize.value,
                    bottomSpacing.value,
                    10f,
                    24f
                )
                c.end(false)
                // The surface takes surfaceColor. The keyed content lambda, PromptContent,
                // receives the sizes, the text and accent colors, uiState and both callbacks.
                Surfaces.surface(
                    androidx.compose.foundation.layout.c_2.c, null, surfaceColor, 0L, 0.0f, 0.0f, null,
                    ComposableLambdas.composableLambda(
                        c, 245427506,
                        PromptContent(sizes, primaryTextColor, secondaryTextColor, uiState, onAddBankClick, accentColor, onSkipClick)
                    ),
                    c, 12582912, 122
                )
                resolvedModifier = base
            }
            c.endRestartGroup()?.updateBlock = PromptRestart(uiState, onAddBankClick, onSkipClick, resolvedModifier, changed, 5)
        }

        @JvmStatic
        fun xorBuffers(output: ByteBuffer, first: ByteBuffer, second: ByteBuffer, length: Int) {
            // All three buffers are checked against length before anything is written, so a call
            // that throws leaves every position unchanged. A length of 0 passes and does nothing.
            if (length < 0 || first.remaining() < length
                || second.remaining() < length
                || output.remaining() < length
            ) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            // Relative get and put move each buffer's position forward by length bytes, and
            // callers see those positions after return.
            for (i in 0 until length) {
                output.put((first.get().toInt() xor second.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun appTheme(
            colors: ThemeColors?,
            typography: ThemeTypography?,
            shapes: ThemeShapes?,
            content: (Composer, Int) -> Unit,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val c = composer as RuntimeComposer
            c.startRestartGroup(-891417079)
            var dirty: Int
            // defaults bit 0 requests colors from ColorLocals and bit 1 requests typography from
            // TypographyLocals. A set defaults bit marks that slot unchanged (2 or 16) without
            // comparing the passed value.
            var resolvedColors: ThemeColors?
            if ((changed and 0xe) == 0) {
                val bits: Int
                if ((defaults and 1) == 0) {
                    resolvedColors = colors
                    bits = if (c.changedObject(colors)) 4 else 2
                } else {
                    resolvedColors = colors
                    bits = 2
                }
                dirty = bits or changed
            } else {
                resolvedColors = colors
                dirty = changed
            }
            var resolvedTypography: ThemeTypography?
            if ((changed and 0x70) == 0) {
                val bits: Int
                if ((defaults and 2) == 0) {
                    resolvedTypography = typography
                    bits = if (c.changedObject(typography)) 32 else 16
                } else {
                    resolvedTypography = typography
                    bits = 16
                }
                dirty = dirty or bits
            } else {
                resolvedTypography = typography
            }
            // The shapes slot is always marked 0x80 without comparison.
            if ((changed and 0x380) == 0) {
                dirty = dirty or 0x80
            }
            // 1170 under mask 0x16db needs bit 0 clear, and the colors, typography, shapes and
            // content slots each with their low bit set and their top bit clear. content is
            // compared by instance.
            val resolvedShapes: ThemeShapes?
            if (((if ((changed and 0x1c00) == 0) dirty or (if (c.changedInstance(content)) 2048 else 1024) else dirty) and 0x16db) == 1170 && c.isSkipping()) {
                c.skipToGroupEnd()
                resolvedShapes = shapes
            } else {
                c.startDefaults()
                if ((changed and 1) != 0 && !c.isDefaultsInvalid()) {
                    c.skipToGroupEnd()
                    resolvedShapes = shapes
                } else {
                    // Locals are read only on this path. When the defaults group is skipped above,
                    // colors and typography stay as passed, even if the defaults bits asked for
                    // locals.
                    if ((defaults and 1) != 0) {
                        resolvedColors = c.consume(ColorLocals.localColors) as ThemeColors
                    }
                    if ((defaults and 2) != 0) {
                        resolvedTypography = c.consume(TypographyLocals.localTypography) as ThemeTypography
                    }
                    resolvedShapes = c.consume(ShapeLocals.localShapes) as ThemeShapes
                }
                c.endDefaults()
                // The !! throws when colors is null and bit 0 of defaults did not replace it from
                // ColorLocals.
                val source = resolvedColors!!
                // Keep one remembered copy of the colors and update it in place.
                c.startReplaceableGroup(-492369756)
                var stored = c.rememberedValue()
                val empty = RememberSentinel.empty
                // The copy is created once. On later passes the setters below push the source's
                // current colors into this same object, so readers of its state see changes while
                // the object keeps its identity.
                if (stored === empty) {
                    val copy = ThemeColors(
                        source.primary(),
                        (source.primaryVariantState.value as ColorValue).packed,
                        source.secondary(),
                        (source.secondaryVariantState.value as ColorValue).packed,
                        source.background(),
                        source.surface(),
                        source.error(),
                        (source.onPrimaryState.value as ColorValue).packed,
                        (source.onSecondaryState.value as ColorValue).packed,
                        (source.onBackgroundState.value as ColorValue).packed,
                        source.onSurface(),
                        (source.onErrorState.value as ColorValue).packed,
                        source.isLight()
                    )
                    c.updateRememberedValue(copy)
                    stored = copy
                }
                c.end(false)
                val themeColors = stored as ThemeColors
                // These assignments run on every composition of this branch, so the provided
                // colors always follow source.
                themeColors.primaryState.value = ColorValue(source.primary())
                themeColors.primaryVariantState.value = ColorValue((source.primaryVariantState.value as ColorValue).packed)
                themeColors.secondaryState.value = ColorValue(source.secondary())
                themeColors.secondaryVariantState.value = ColorValue((source.secondaryVariantState.value as ColorValue).packed)
                themeColors.backgroundState.value = ColorValue(source.background())
                themeColors.surfaceState.value = ColorValue(source.surface())
                themeColors.errorState.value = ColorValue(source.error())
                themeColors.onPrimaryState.value = ColorValue((source.onPrimaryState.value as ColorValue).packed)
                themeColors.onSecondaryState.value = ColorValue((source.onSecondaryState.value as ColorValue).packed)
                themeColors.onBackgroundState.value = ColorValue((source.onBackgroundState.value as ColorValue).packed)
                themeColors.onSurfaceState.value = ColorValue(source.onSurface())
                themeColors.onErrorState.value = ColorValue((source.onErrorState.value as ColorValue).packed)
                themeColors.isLightState.value = source.isLight()
                // A ripple with default arguments, provided below as the indication.
                val ripple = Ripples.rememberRipple(false, 0.0f, c, 0, 7)
                c.startReplaceableGroup(-721696685)
                val primary = themeColors.primary()
                val background = themeColors.background()
                c.startReplaceableGroup(35572910)
                // The content color for the background comes from the theme, or from
                // ContentColorLocals when the theme returns ColorValue.unspecified. It is then
                // copied with a different alpha before use as contentOnBackground.
                val contentColor = ColorLocals.contentColorFor(themeColors, background)
                val resolvedContentColor = if (contentColor == ColorValue.unspecified) {
                    (c.consume(ContentColorLocals.localContentColor) as ColorValue).packed
                } else {
                    contentColor
                }
                c.end(false)
                val contentOnBackground = ColorValue.copyWithAlpha(io.sentry.config.a_2.H(c), resolvedContentColor)
                val primaryKey = ColorValue(primary)
                val backgroundKey = ColorValue(background)
                val contentKey = ColorValue(contentOnBackground)
                c.startReplaceableGroup(1618982084)
                // Selection colors are recomputed only when primary, background or the derived
                // content color changes, each compared as a ColorValue key, or when nothing is
                // stored yet.
                val invalid = c.changedObject(primaryKey) or c.changedObject(backgroundKey) or c.changedObject(contentKey)
                var selection = c.rememberedValue()
                if (invalid || selection === empty) {
                    val handleColor = themeColors.primary()
                    // The selection background alpha is chosen so that primary at that alpha keeps
                    // a contrast of at least 4.5 against the content color. It is 0.4 if that
                    // already holds, 0.2 if even 0.2 falls short, and otherwise found by a search
                    // between the two.
                    val highRatio = CommonFunctions.contrastRatio(primary, 0.4f, contentOnBackground, background)
                    val lowRatio = CommonFunctions.contrastRatio(primary, 0.2f, contentOnBackground, background)
                    var alpha = 0.4f
                    if (!(highRatio >= 4.5f)) {
                        if (!(lowRatio < 4.5f)) {
                            // Binary search for an alpha that gives a contrast ratio just above 4.5.
                            alpha = 0.4f
                            var upper = 0.4f
                            var lower = 0.2f
                            // At most seven halvings; the search stops early once the contrast
                            // lies within 1% above 4.5. Example: the first pass tests 0.4, which
                            // is below target, so upper becomes 0.4 and alpha 0.3. If 0.3 lands
                            // above the band, lower becomes 0.3 and alpha 0.35. After seven misses
                            // the last midpoint is used, untested.
                            for (step in 0 until 7) {
                                val ratio = CommonFunctions.contrastRatio(primary, alpha, contentOnBackground, background) / 4.5f - 1.0f
                                if (0.0f <= ratio && ratio <= 0.01f) {
                                    break
                                }
                                if (ratio < 0.0f) {
                                    upper = alpha
                                } else {
                                    lower = alpha
                                }
                                alpha = (upper + lower) / 2.0f
                            }
                        } else {
                            alpha = 0.2f
                        }
                    }
                    val selectionBackground = ColorValue.copyWithAlpha(alpha, primary)
                    val selectionColors = SelectionColors(handleColor, selectionBackground)
                    c.updateRememberedValue(selectionColors)
                    selection = selectionColors
                }
                c.end(false)
                val selectionColors = selection as SelectionColors
                c.end(false)
                // Seven locals are provided at once. content runs inside a ContentLambda that also
                // receives the resolved typography.
                RuntimeOps.provideLocals(
                    arrayOf(
                        ColorLocals.localColors.provides(themeColors),
                        ContentAlphaLocals.localContentAlpha.provides(io.sentry.config.a_2.E(c)),
                        IndicationLocals.localIndication.provides(ripple),
                        RippleLocals.localRippleTheme.provides(RippleThemes.materialRipple),
                        ShapeLocals.localShapes.provides(resolvedShapes),
                        SelectionLocals.localSelectionColors.provides(selectionColors),
                        TypographyLocals.localTypography.provides(resolvedTypography)
                    ),
                    ComposableLambdas.composableLambda(c, -1740102967, ContentLambda(14, resolvedTypography, content)),
                    c, 56
                )
            }
            // The restart block receives the resolved colors, typography and shapes rather than
            // the passed ones, together with the original changed and defaults words.
            c.endRestartGroup()?.updateBlock = ThemeRestart(resolvedColors, resolvedTypography, resolvedShapes, content, changed, defaults, 0)
        }

        @JvmStatic
        fun getNormalizedDigestName(digest: org.bouncycastle.crypto.n_2): String {
            val algorithmName = digest.algorithmName
            var digestName = algorithmName
            val posOfSeparator = algorithmName.indexOf('-')
            // Only the first hyphen is removed, and only when it is not the first character and
            // the name does not start with SHA3. For example, "SHA-256" becomes "SHA256",
            // "SHA3-256" stays as it is, and "A-B-C" becomes "AB-C".
            if (posOfSeparator > 0 && !algorithmName.startsWith("SHA3")) {
                digestName = algorithmName.substring(0, posOfSeparator) + algorithmName.substring(posOfSeparator + 1)
            }
            return digestName
        }

        /**
         * Computes the size of the headers in bytes.
         *
         * @param headers The headers.
         *
         * @return The header byte size.
         */
        @JvmStatic
        fun sizeOfHeaders(headers: Map<String, String?>): Long {
            var size: Long = 0
            // Each key and each non-null value adds its TextSizes.byteLength, while a null value
            // adds 0. An empty map gives 0.
            for ((key, value) in headers) {
                size += TextSizes.byteLength(key).toLong()
                size += (if (value != null) TextSizes.byteLength(value) else 0).toLong()
            }
            return size
        }

        /**
         * Adds two 160-bit values and stores the result in the preallocated value buffer.
         *
         * @param a   160-bit unsigned integer.
         * @param b   160-bit unsigned integer.
         * @param out 160-bit preallocated value buffer, may be modified.
         *
         * @return Carry bit
         */
        @JvmStatic
        fun add(a: IntArray, b: IntArray, out: IntArray): Int {
            // Each word sum is at most 2·(2^32-1) + 1, so every carry taken with ushr 32 is 0 or
            // 1. The return value is 1 exactly when a + b >= 2^160.
            var current = (a[0].toLong() and 0xffffffffL) + (b[0].toLong() and 0xffffffffL)
            out[0] = current.toInt()
            current = (a[1].toLong() and 0xffffffffL) + (b[1].toLong() and 0xffffffffL) + (current ushr 32)
            out[1] = current.toInt()
            current = (a[2].toLong() and 0xffffffffL) + (b[2].toLong() and 0xffffffffL) + (current ushr 32)
            out[2] = current.toInt()
            current = (a[3].toLong() and 0xffffffffL) + (b[3].toLong() and 0xffffffffL) + (current ushr 32)
            out[3] = current.toInt()
            current = (a[4].toLong() and 0xffffffffL) + (b[4].toLong() and 0xffffffffL) + (current ushr 32)
            out[4] = current.toInt()
            return (current ushr 32).toInt()
        }

        /**
         * Adds two 160-bit values and adds the result to the preallocated value buffer.
         *
         * @param a   160-bit unsigned integer.
         * @param b   160-bit unsigned integer.
         * @param out 160-bit pre-existing value buffer, modified to contain the result.
         *
         * @return Carry bit
         */
        @JvmStatic
        fun addThree(a: IntArray, b: IntArray, out: IntArray): Int {
            // With three 32-bit addends plus a carry, each running sum stays below 3·2^32, so
            // carries and the return value can be 0, 1 or 2. Example: a, b and out all equal to
            // 2^160 - 1 return 2.
            var current = (a[0].toLong() and 0xffffffffL) + (b[0].toLong() and 0xffffffffL) + (out[0].toLong() and 0xffffffffL)
            out[0] = current.toInt()
            current = (a[1].toLong() and 0xffffffffL) + (b[1].toLong() and 0xffffffffL) + (out[1].toLong() and 0xffffffffL) + (current ushr 32)
            out[1] = current.toInt()
            current = (a[2].toLong() and 0xffffffffL) + (b[2].toLong() and 0xffffffffL) + (out[2].toLong() and 0xffffffffL) + (current ushr 32)
            out[2] = current.toInt()
            current = (a[3].toLong() and 0xffffffffL) + (b[3].toLong() and 0xffffffffL) + (out[3].toLong() and 0xffffffffL) + (current ushr 32)
            out[3] = current.toInt()
            current = (a[4].toLong() and 0xffffffffL) + (b[4].toLong() and 0xffffffffL) + (out[4].toLong() and 0xffffffffL) + (current ushr 32)
            out[4] = current.toInt()
            return (current ushr 32).toInt()
        }

        /**
         * Alpha 1 returns the same modifier object with no extra layer. Any other value, including
         * values above 1 or below 0, is passed on unchanged.
         */
        @JvmStatic
        fun withAlpha(modifier: UiModifier, alpha: Float): UiModifier = if (alpha != 1f) {
            androidx.compose.ui.graphics.b_2.b(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, null, true, 126971)
        } else {
            modifier
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun buildHeaders(
            policy: HeaderPolicy,
            map: Map<String, String>?,
            direction: Int,
            envelope: HeaderEnvelope,
            telemetrySender: TelemetrySender
        ): HeaderEnvelope {
            // Request headers are filtered with hashing on, so their values are replaced by
            // HeaderOps.hash. MAC headers keep their raw values and are the ones encrypted below.
            val requestHeaders = filterHeaders(policy.headersFor(direction, false), map, true)
            val macHeaders = filterHeaders(policy.headersFor(direction, true), map, false)
            var fingerprintHeaders: Map<String, String> = emptyMap()
            if (policy.fingerprintEnabled) {
                // Fingerprint headers are the entries whose names are in
                // HeaderLimits.fingerprintHeaderNames, copied into a new map. They stay empty when
                // fingerprinting is off or map is null.
                val retainedHeaders = map?.let { HeaderOps.retainKeys(it, HeaderLimits.fingerprintHeaderNames) }
                    ?.let { MapConversions.copyOf(it) as Map<String, String> }
                if (retainedHeaders != null) {
                    fingerprintHeaders = retainedHeaders
                }
            }
            val telemetryFingerprints = sizeOfHeaders(fingerprintHeaders)
            val telemetryMAC = sizeOfHeaders(macHeaders)
            val telemetryRequests = sizeOfHeaders(requestHeaders)
            // Three cumulative budgets of 8000 bytes: plain headers alone, then plus MAC headers,
            // then plus fingerprint headers. Example: 5000, 2500 and 1000 bytes pass the first two
            // checks (5000 and 7500) but fail the third (8500), so only the fingerprint field
            // becomes HeaderLimits.oversizedHeaders.
            val okPlainRequest = telemetryRequests < 8000L
            val okEncRequest = telemetryRequests + telemetryMAC < 8000L
            val okEncresponse = telemetryRequests + telemetryMAC + telemetryFingerprints < 8000L

            // Telemetry is sent only for the first two budgets; failing the fingerprint budget
            // reports nothing. direction 1 picks the request label, and any other value picks the
            // response label.
            if (!okPlainRequest) {
                telemetrySender.report(
                    if (direction == 1) "plain_request_headers_max_size_exceeded" else "plain_response_headers_max_size_exceeded",
                    telemetryRequests,
                    8000L
                )
            }
            if (!okEncRequest) {
                // The report gives the MAC size and the budget left after the plain headers, for
                // example 8000 - 5000 = 3000.
                telemetrySender.report(
                    if (direction == 1) "encrypted_request_headers_max_size_exceeded" else "encrypted_response_headers_max_size_exceeded",
                    telemetryMAC,
                    (8000L - telemetryRequests)
                )
            }

            // An empty filtered map is sent as null rather than as an empty map.
            val sentRequestHeaders = if (okPlainRequest) {
                requestHeaders.ifEmpty { null }
            } else {
                HeaderLimits.oversizedHeaders
            }

            // Blank MAC values are dropped here, though the size check above counted them. If none
            // remain the field is null. Otherwise the pairs become a JSON object whose UTF-8 bytes
            // go to envelope.encrypt.
            val encRequestsHeaders = macHeaders.filter { !it.value.isBlank() }
            val encryptedHeaders = if (okEncRequest) {
                if (encRequestsHeaders.isNotEmpty()) {
                    val encRequestHeadersJson = JSONObject(encRequestsHeaders)
                    val encRequestHeadersBytes = encRequestHeadersJson.toString().toByteArray(Charsets.UTF_8)
                    envelope.encrypt(encRequestHeadersBytes, false, null, null, null)
                } else {
                    null
                }
            } else {
                HeaderLimits.oversizedPayload
            }

            val sendFingerprintExpectedHashHeaders = if (okEncresponse) {
                if (fingerprintHeaders.isNotEmpty()) {
                    fingerprintHeaders
                } else {
                    null
                }
            } else {
                HeaderLimits.oversizedHeaders
            }

            // A new HeaderEnvelope is returned; the envelope passed in is used only for
            // encryption.
            return HeaderEnvelope(
                sentRequestHeaders,
                encryptedHeaders,
                sendFingerprintExpectedHashHeaders,
                14
            )
        }

        /**
         * Builds the JVM method descriptor of [function]: bit 1 of [flags] appends the return type,
         * bit 2 prepends the name.
         */
        @JvmStatic
        fun toSignatureString(function: FunctionLike, flags: Int): String {
            // Example: flags 3 on a constructor gives "<init>(...)V", while flags 0 gives only the
            // parenthesised parameter types.
            val includeReturnType = (flags and 1) != 0
            val includeName = (flags and 2) != 0

            return buildString {
                if (includeName) {
                    val name = when (function) {
                        is ConstructorLike -> "<init>"
                        else -> (function as NamedDescriptor).name.asString()
                    }
                    append(name)
                }
                append("(")
                // An extension receiver, when present, is written first inside the parentheses,
                // before the value parameters. Each JvmType is appended through its toString.
                val receiver = function.extensionReceiver()
                val mode = MappingMode.standard
                if (receiver != null) {
                    val type = (receiver as ReceiverDescriptor).type
                    append(TypeMapping.mapType(type, JvmTypeFactories.instance, mode) as JvmType)
                }
                for (parameter in function.valueParameters()) {
                    val type = (parameter as TypedParameter).type
                    append(TypeMapping.mapType(type, JvmTypeFactories.instance, mode) as JvmType)
                }
                append(")")
                if (includeReturnType) {
                    // Constructors always get V. A non-null Unit return gets V unless the function
                    // is a getter, while a nullable Unit, or Unit on a getter, is mapped like any
                    // other type. The !! calls throw if a non-constructor has no return type.
                    if (function !is ConstructorLike) {
                        if (BuiltInChecks.isOfClass(function.returnType!!, BuiltInNames.unit)) {
                            if (!TypeChecks.isNullable(function.returnType!!) && function !is GetterDescriptor) {
                                append("V")
                            } else {
                                append(TypeMapping.mapType(function.returnType!!, JvmTypeFactories.instance, mode) as JvmType)
                            }
                        } else {
                            append(TypeMapping.mapType(function.returnType!!, JvmTypeFactories.instance, mode) as JvmType)
                        }
                    } else {
                        append("V")
                    }
                }
            }
        }

        /**
         * Returns the JVM signature of the given member, or null if it has none.
         */
        @JvmStatic
        fun getJvmSignatureOrNull(member: CallableMember): String? {
            // Null is returned for members that DescriptorChecks.isSkipped flags, members not
            // declared in a ClassLike, classes with special names, and members whose original() is
            // not a FunctionImpl. Otherwise the name, parameters and return type (flags 3) are
            // joined with the class by CommonFunctions.jvmSignature.
            if (DescriptorChecks.isSkipped(member))
                return null

            val classLike = member.containingDeclaration() as? ClassLike ?: return null
            if (classLike.name.special)
                return null

            val function = member.original() as? FunctionImpl ?: return null

            return CommonFunctions.jvmSignature(classLike, toSignatureString(function, 3))
        }

        @JvmStatic
        fun clamp(value: Int, min: Int): Int {
            // The upper bound is fixed at 1073741823 (2^30 - 1), so only min is validated. For
            // example, clamp(-5, 0) gives 0 and clamp(Int.MAX_VALUE, 0) gives 1073741823.
            if (min > 1073741823) {
                val message = TypeMapping.formatMessage(
                    "min (%s) must be less than or equal to max (%s)",
                    min,
                    1073741823
                )
                throw IllegalArgumentException(message)
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun copyWords(a: IntArray, out: IntArray, offset: Int) {
            // Copies exactly five words to out[offset] through out[offset+4], so out needs at
            // least offset + 5 elements. No other position changes.
            out[offset] = a[0]
            out[offset + 1] = a[1]
            out[offset + 2] = a[2]
            out[offset + 3] = a[3]
            out[offset + 4] = a[4]
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(stream: InputStream, out: OutputStream) {
            // Copies in 8 KiB chunks until read returns a negative count; a read of 0 bytes just
            // loops again. Neither stream is closed or flushed.
            val buffer = ByteArray(8192)
            var read = stream.read(buffer)
            while (read >= 0) {
                out.write(buffer, 0, read)
                read = stream.read(buffer)
            }
        }

        /**
         * Deletes everything inside the directory, keeping the directory itself.
         * The first failure is rethrown after all entries were tried.
         */
        @JvmStatic
        fun deleteContents(system: FileSystem, path: Path) {
            // A directory that does not exist counts as already empty. Only FileNotFoundException
            // is caught, so other listing failures propagate at once.
            val children = try {
                system.list(path)
            } catch (e: FileNotFoundException) {
                return
            }
            var exception: IOException? = null
            for (child in children) {
                try {
                    // If the recursion throws for a child directory, that directory's own delete
                    // is skipped. Its failure is recorded like any other.
                    if (system.metadata(child).isDirectory) {
                        deleteContents(system, child)
                    }
                    system.delete(child)
                } catch (e: IOException) {
                    // Failures after the first are dropped without being reported.
                    if (exception == null) {
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        fun isEqualWords(a: IntArray, b: IntArray): Boolean {
            // Checks exactly five words, from the most significant down; any further elements are
            // ignored.
            for (i in 4 downTo 0) {
                if (a[i] != b[i]) return false
            }
            return true
        }

        @JvmStatic
        fun isEqualInt(first: Int, second: Int): Boolean {
            return first == second
        }

        /**
         * Filter those headers that are in the list of headers to retain.
         *
         * @param headersToRetain        The list of headers to retain.
         * @param headers                The headers.
         * @param hashGeneratedHeaderVal Specifies if the generated header value should be hashed.
         *
         * @return The filtered headers.
         */
        @JvmStatic
        fun filterHeaders(headersToRetain: ArrayList<HeaderSpec>, headers: Map<String, String>?, hashGeneratedHeaderVal: Boolean): LinkedHashMap<String, String> {
            val filteredHeaders = LinkedHashMap<String, String>()
            // The output follows the order of headersToRetain, not that of headers. Names match
            // case-insensitively using Locale.ROOT, and the key is stored with the map's own
            // spelling. Example: retaining "x-id" against a map holding "X-Id" yields the key
            // "X-Id". A null map gives an empty result.
            for (header in headersToRetain) {
                // Retrieve the first header that match the name of the given header.
                var headerEntry: Map.Entry<String, String>? = null
                if (headers != null) {
                    for (entry in headers.entries) {
                        if (entry.key.lowercase(Locale.ROOT) == header.name.lowercase(Locale.ROOT)) {
                            headerEntry = entry
                            break
                        }
                    }
                }
                if (headerEntry != null) {
                    var headerVal: String = headerEntry.value
                    // With hashing on, the stored value is HeaderOps.hash of the original. A spec
                    // listed twice writes the same key again, which still leaves one entry.
                    if (hashGeneratedHeaderVal) {
                        headerVal = HeaderOps.hash(headerVal)
                    }
                    filteredHeaders[headerEntry.key] = headerVal
                }
            }
            return filteredHeaders
        }

        /**
         * Returns the annotation with the given fully-qualified class name, or null.
         */
        @JvmStatic
        fun findAnnotation(annotations: AnnotationSet, fqName: QualifiedName): AnnotationEntry? {
            // A linear scan that compares each entry's qualifiedName with fqName using ==. Unlike
            // hasAnnotation, it does not go through AnnotationSet.find.
            return annotations.firstOrNull { (it as AnnotationEntry).qualifiedName() == fqName } as AnnotationEntry?
        }

        /**
         * Extracts the 160 low bits of a big-endian BigInteger into unsigned 160-bit format.
         *
         * @param value big-endian BigInteger with no more than 160 bits.
         *
         * @return the given BigInteger as 160 bit unsigned integer.
         */
        @JvmStatic
        fun toWords(value: BigInteger): IntArray {
            var value = value
            // Negative values and values needing more than 160 bits are rejected with an
            // IllegalArgumentException that has no message.
            if (value.signum() < 0 || value.bitLength() > 160) {
                throw IllegalArgumentException()
            }

            val result = IntArray(5)
            // Word 0 takes the lowest 32 bits, and each shift brings the next 32 bits down.
            // Example: 2^32 + 5 becomes [5, 1, 0, 0, 0].
            for (i in 0..4) {
                result[i] = value.toInt()
                value = value.shiftRight(32)
            }
            return result
        }
    }

    /**
     * This instance method relies on the shared companion cache. The first call looks up View's
     * declared setFrame(int, int, int, int) and makes it accessible, and later calls reuse the
     * result. If the lookup failed, the call does nothing.
     */
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!setFrameMethodResolved) {
            try {
                setFrameMethod =
                    View::class.java.getDeclaredMethod("setFrame", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                setFrameMethod!!.setAccessible(true)
            } catch (e: NoSuchMethodException) {
                io.sentry.android.core.SentryLogcatAdapter.i(
                    "ViewUtilsBase",
                    "Failed to retrieve setFrame method",
                    e
                )
            }
            setFrameMethodResolved = true
        }
        if (setFrameMethod != null) {
            try {
                // IllegalAccessException is ignored, leaving the frame unchanged. An exception
                // thrown inside setFrame is rethrown as a RuntimeException that wraps its cause.
                setFrameMethod!!.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Writes View's mViewFlags directly after a one-time reflective lookup, using the same scheme
     * as setFrame. A missing field or an IllegalAccessException leaves the view untouched.
     */
    fun setViewFlags(visibility: Int, view: View) {
        if (!viewFlagsFieldResolved) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.setAccessible(true)
            } catch (e: NoSuchFieldException) {
                io.sentry.android.core.SentryLogcatAdapter.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldResolved = true
        }
        if (viewFlagsField != null) {
            try {
                // 0xC covers the bits used by View's public visibility constants: VISIBLE 0,
                // INVISIBLE 4, GONE 8. Example: flags 0x1C with visibility 0 give 0x10. Bits of
                // visibility outside 0xC are ORed in too, so only those constants belong here.
                val flags: Int = viewFlagsField!!.getInt(view)
                // Replace the visibility bits of the view flags.
                viewFlagsField!!.setInt(view, (flags and 0xC.inv()) or visibility)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    override fun toString(): String {
        // Only type 5 uses getDescription; every other value falls back to Object's
        // class-name-and-hash text.
        return when (type) {
            5 -> getDescription()
            else -> super.toString()
        }
    }

    /**
     * Subclasses supply the text that toString shows when type is 5.
     */
    abstract fun getDescription(): String
}
