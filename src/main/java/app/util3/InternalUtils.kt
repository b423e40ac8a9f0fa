/*
 * Collects standalone helpers that share no state except a few pairings. A compact hash index is
 * built from createHashArray, readUnsignedElement, writeElement, mergeBits and findEntryIndex: a
 * bucket table whose element width depends on its size holds one-based entry indices, and each
 * entry packs a hash prefix with the next index in its chain. Graph API replies flow from
 * parseBatchResponse into parseSingleResponse, which turns each item into a GraphResponse and may
 * replace the current access token. Other helpers add spans to Spannable text, convert Compose
 * text units, store and find a SavedStateRegistryOwner in a view tag, and turn Gson objects into
 * typed values, wrapping lookup failures in JsonParseException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("InternalUtils")

package app.util3

import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.FacebookRequestError
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.LoggingBehavior
import com.facebook.internal.Utility
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.toArgb
import kotlin.math.roundToInt
import coil.util.isHardware
import coil.util.toPx
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.facebook.FacebookException
import com.google.firebase.database.DatabaseException
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.AbstractList
import java.util.Date
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/** Returns the element of a repeated extension at [index], or null when the index is past its end. */
fun <M : kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<M>> getRepeatedField2(message: M, extension: kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension<M, *>, index: Int): Any? {
    // Rejects an extension that belongs to a different message type before any field is read.
    message.verifyExtensionContainingType(extension)
    val fieldSet = message.extensions
    val descriptor = extension.descriptor
    if (!descriptor.isRepeated) {
        throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
    }
    val fields = fieldSet.fields
    // A null entry means the extension was never set, so its size counts as 0 and every index
    // returns null. With three stored values, index 2 returns the third and index 3 returns null;
    // a negative index passes the check and the list read throws.
    val current = fields.get(descriptor)
    return if (index < (if (current == null) 0 else (current as List<*>).size)) {
        message.verifyExtensionContainingType(extension)
        if (!descriptor.isRepeated) {
            throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
        }
        val values = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
        // Converts the stored list element into the form the extension exposes before returning
        // it.
        extension.singularFromFieldSetType((values as List<*>)[index])
    } else {
        null
    }
}

/** Reads the session with the oldest last event date. */
fun loadLastSession(db: SQLiteDatabase): sd.StoredSession {
    // Ascending order with a limit of 1 selects only the row with the smallest last_event_date.
    val cursor: Cursor = db.query("sessions", null, "", arrayOf(), null, null, "last_event_date ASC", "1")
    // use closes the cursor on every exit, including the return inside the block and any exception
    // from a column read.
    cursor.use {
        // The result of moveToNext is not checked, so the sessions table must hold at least one
        // row; with none, the cursor stays before the first row and the reads below throw.
        cursor.moveToNext()
        val environmentId = cursor.getString(cursor.getColumnIndexOrThrow("environment_id"))
        val userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"))
        val sessionId = cursor.getString(cursor.getColumnIndexOrThrow("session_id"))
        // Read as a long and handed to Date, which takes it as milliseconds since the epoch.
        val lastEventDate = cursor.getLong(cursor.getColumnIndexOrThrow("last_event_date"))
        return sd.StoredSession(environmentId, userId, sessionId, Date(lastEventDate))
    }
}

@Composable
fun resolveStringResource(type: Int): String {
    // Reading the configuration local, though its value is discarded, ties this composable to
    // configuration changes, so the strings are fetched again when the configuration changes.
    androidx.compose.ui.platform.LocalConfiguration.current
    val resources: Resources = androidx.compose.ui.platform.LocalContext.current.resources
    // Types 0 to 6 each pick one string resource; any other value yields an empty string rather
    // than an error.
    val text = when {
        type == 0 -> {
            resources.getString(2131887865)
        }
        type == 1 -> {
            resources.getString(2131886755)
        }
        type == 2 -> {
            resources.getString(2131886756)
        }
        type == 3 -> {
            resources.getString(2131887119)
        }
        type == 4 -> {
            resources.getString(2131887204)
        }
        type == 5 -> {
            resources.getString(2131888217)
        }
        type == 6 -> {
            resources.getString(2131888216)
        }
        else -> ""
    }
    return text
}

/**
 * Each view in the array gets the same tag key set to the toString() text of MASK_ALL, so the tag
 * holds a string, not the enum value.
 */
fun applyPrivacyTags(views: Array<View>) {
    for (view in views) {
        val privacy: TextAndInputPrivacy? = TextAndInputPrivacy.MASK_ALL
        if (privacy == null) {
            view.setTag(2131362651, null)
        } else {
            view.setTag(2131362651, privacy.toString())
        }
    }
}

/**
 * Shifts right, then keeps only the low five bits, so the result is always 0 to 31. For example,
 * value 208 (0xD0) with shift 4 gives 13, and value 992 with shift 5 gives 31.
 */
fun extractBits(value: Int, shift: Int): Int {
    return (value shr shift) and 0x1f
}

/** True when all four corners use the same radius on both axes. */
fun isUniform(rect: androidx.compose.ui.geometry.RoundRect): Boolean {
    val topLeft = rect.topLeftCornerRadius
    // Every radius component is compared with topLeft.x by exact float equality. Corners all (8,
    // 8) give true; any (8, 6) gives false; a NaN radius never equals itself, so it also gives
    // false.
    if (topLeft.x == topLeft.y) {
        val topRight = rect.topRightCornerRadius
        if (topLeft.x == topRight.x && topLeft.x == topRight.y) {
            val bottomRight = rect.bottomRightCornerRadius
            if (topLeft.x == bottomRight.x && topLeft.x == bottomRight.y) {
                val bottomLeft = rect.bottomLeftCornerRadius
                if (topLeft.x == bottomLeft.x && topLeft.x == bottomLeft.y) {
                    return true
                }
            }
        }
    }
    return false
}

@Composable
internal fun rememberCachedModifier(
    modifier: androidx.compose.ui.Modifier,
    t: androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState,
    p: androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo,
    animated: Boolean,
    m: androidx.compose.ui.unit.LayoutDirection,
    c: androidx.compose.foundation.gestures.Orientation,
    enabled: Boolean
): androidx.compose.ui.Modifier {
    val result: androidx.compose.ui.Modifier
    // When disabled, the incoming modifier is returned unchanged and remember is not called at
    // all.
    if (!enabled) {
        result = modifier
    } else {
        // Rebuilt when any of the five keys changes.
        val cached = remember(t, p, animated, m, c) {
            androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsModifierLocal(t, p, animated, m, c)
        }
        // The cached element is appended after whatever the caller already put in the chain.
        result = modifier.then(cached)
    }
    return result
}

fun mergeBits(value: Int, bits: Int, mask: Int): Int {
    // Keeps the bits of value outside mask and takes the bits of bits inside it. For example,
    // value 0xABCD, bits 0x12 and mask 0xFF give 0xAB12. findEntryIndex uses it to rewrite a chain
    // link while keeping the stored hash prefix.
    return (value and mask.inv()) or (bits and mask)
}

/**
 * Unlinks the entry matching [key] (and [value], when [values] is given) from its bucket chain
 * and returns its index, or -1 when there is none.
 */
fun findEntryIndex(
    key: Any?,
    value: Any?,
    mask: Int,
    table: Any,
    entries: IntArray,
    keys: Array<Any?>,
    values: Array<Any?>?
): Int {
    // Spreads the key's hash so that the low bits used to pick a bucket also depend on its higher
    // bits.
    val hash = com.google.common.collect.Hashing.smearedHash(key)
    // mask is the bucket count minus one, so this keeps only the low bits as the bucket number.
    val tableIndex = hash and mask
    // Buckets hold one-based entry indices, so 0 marks an empty bucket and the search ends at
    // once.
    var index = readUnsignedElement(tableIndex, table)
    if (index == 0) {
        return -1
    }
    // The bits above mask act as a hash prefix stored in each entry beside its next link. With
    // mask 0xF and hash 0x1234, the bucket is 0x4 and the prefix is 0x1230.
    val hashPrefixMask = mask.inv()
    val hashPrefix = hash and hashPrefixMask
    var lastIndex = -1
    while (true) {
        // Turns the one-based link into a zero-based position in entries, keys and values.
        index--
        val entry = entries[index]
        // The prefix test rejects most mismatches cheaply before equals runs. With values null,
        // only the key has to match.
        if ((entry and hashPrefixMask) == hashPrefix && com.google.common.base.Objects.equal(key, keys[index]) &&
            (values == null || com.google.common.base.Objects.equal(value, values[index]))
        ) {
            // The low bits of the entry are the one-based index of the next entry in the chain,
            // and 0 ends it.
            val next = entry and mask
            // The first entry in a chain is unlinked by pointing the bucket past it. A later one
            // is unlinked by rewriting only the link bits of its predecessor.
            if (lastIndex == -1) {
                writeElement(tableIndex, next, table)
            } else {
                entries[lastIndex] = mergeBits(entries[lastIndex], next, mask)
            }
            // Returns the zero-based index; the entry's own slots in entries, keys and values are
            // left as they are.
            return index
        }
        val next = entry and mask
        if (next == 0) {
            return -1
        }
        // lastIndex stays zero-based, while next is one-based and is decremented at the top of the
        // loop.
        lastIndex = index
        index = next
    }
}

/**
 * Em units multiply fontSize: 1.5.em with fontSize 20 gives 30. For Sp at a larger font scale, the
 * result is the ratio of the sp values times fontSize, so 24.sp against a fontSize that converts
 * to 12.sp gives twice fontSize. Any other unit type returns NaN.
 */
fun convertToPixels(textUnit: androidx.compose.ui.unit.TextUnit, fontSize: Float, density: androidx.compose.ui.unit.Density): Float {
    val type = textUnit.type
    val scale: Float
    // Two unit types are handled. For the first one, density.fontScale decides between a direct
    // conversion and a ratio against fontSize.
    if (type == androidx.compose.ui.unit.TextUnitType.Sp) {
        // Written as a negation, so a NaN font scale also takes the direct conversion.
        if (!(density.fontScale > 1.05)) {
            return with(density) { textUnit.toPx() }
        }
        // Converting fontSize to sp puts both values in the same unit, so the ratio below has no
        // unit.
        val fontSizeUnit = with(density) { fontSize.toSp() }
        scale = textUnit.value / fontSizeUnit.value
    } else {
        if (type != androidx.compose.ui.unit.TextUnitType.Em) {
            return Float.NaN
        }
        scale = textUnit.value
    }
    return scale * fontSize
}

/**
 * Pairs with getViewOwner, which reads the same tag key; passing null clears the owner for this
 * view.
 */
fun setViewOwner(view: View, owner: androidx.savedstate.SavedStateRegistryOwner?) {
    view.setTag(2131364323, owner)
}

/**
 * The Compose color is packed into an ARGB int because the platform span takes one.
 */
fun applyForegroundColor(spannable: Spannable, color: androidx.compose.ui.graphics.Color, start: Int, end: Int) {
    if (color != androidx.compose.ui.graphics.Color.Unspecified) {
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when text is
        // inserted at its edges. An unspecified color adds no span.
        spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, 33)
    }
}

/**
 * At density 2 and font scale 1, 12.sp becomes AbsoluteSizeSpan(24), rounded to the nearest pixel;
 * 1.5.em becomes RelativeSizeSpan(1.5).
 */
fun applyFontSize(spannable: Spannable, fontSize: androidx.compose.ui.unit.TextUnit, density: androidx.compose.ui.unit.Density, start: Int, end: Int) {
    val type = fontSize.type
    if (type == androidx.compose.ui.unit.TextUnitType.Sp) {
        // Sp becomes an absolute size in pixels (dip false), Em a relative multiplier. Other
        // types add no span.
        spannable.setSpan(AbsoluteSizeSpan(with(density) { fontSize.toPx() }.roundToInt(), false), start, end, 33)
    } else if (type == androidx.compose.ui.unit.TextUnitType.Em) {
        spannable.setSpan(RelativeSizeSpan(fontSize.value), start, end, 33)

    }
}

fun applyLocale(spannable: Spannable, localeList: androidx.compose.ui.text.intl.LocaleList?, start: Int, end: Int) {
    // A null list adds no span.
    if (localeList != null) {
        val span: Any
        // LocaleSpan accepts a whole platform LocaleList only from API 24, so the helper can keep
        // every locale there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span = androidx.compose.ui.text.platform.extensions.LocaleListHelperMethods.localeSpan(localeList)
        } else {
            // Below API 24, only one locale is applied; an empty list takes it from LocaleList.current
            // instead.
            val platformLocale = if (localeList.localeList.isEmpty()) androidx.compose.ui.text.intl.LocaleList.current[0] else localeList[0]
            span = LocaleSpan(platformLocale.platformLocale)
        }
        spannable.setSpan(span, start, end, 33)
    }
}

/**
 * Bytes and shorts are masked so they read back unsigned: a stored byte of -1 reads as 255. Which
 * branch runs depends only on the array type that createHashArray chose.
 */
fun readUnsignedElement(index: Int, table: Any): Int {
    if (table is ByteArray) {
        return table[index].toInt() and 0xff
    }
    if (table is ShortArray) {
        return table[index].toInt() and 0xffff
    }
    return (table as IntArray)[index]
}

/**
 * Narrowing keeps only the low bits, so 200 is stored in a byte as -56 and readUnsignedElement
 * turns it back into 200.
 */
fun writeElement(index: Int, value: Int, table: Any) {
    if (table is ByteArray) {
        table[index] = value.toByte()
    } else if (table is ShortArray) {
        table[index] = value.toShort()
    } else {
        (table as IntArray)[index] = value
    }
}

fun trimIndent(text: String): String {
    val lines = text.lines()
    // Only non-blank lines set the common indent, so blank lines of any length never reduce it; if
    // every line is blank, the indent is 0.
    val minCommonIndent = lines
        .filter { !it.isBlank() }
        .map { line ->
            val indent = line.indexOfFirst { !it.isWhitespace() }
            if (indent == -1) line.length else indent
        }
        .minOrNull() ?: 0
    val lastIndex = lines.lastIndex
    // A blank first or last line is dropped. Every other line loses the common indent, and a
    // shorter blank line loses all its characters. For example, "\n    a\n      b\n" becomes "a\n
    // b".
    return lines.mapIndexedNotNull { index, line ->
        if ((index == 0 || index == lastIndex) && line.isBlank()) null else line.drop(minCommonIndent)
    }.joinTo(StringBuilder(text.length), "\n").toString()
}

fun trimMargin(text: String): String {
    if ("|".isBlank()) {
        throw IllegalArgumentException("marginPrefix must be non-blank string.")
    }
    val lines = text.lines()
    val lastIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, line ->
        if ((index == 0 || index == lastIndex) && line.isBlank()) {
            null
        } else {
            val firstNonWhitespace = line.indexOfFirst { !it.isWhitespace() }
            // The prefix is removed together with the whitespace before it, but only when it is
            // the first non-whitespace character. "  |abc" becomes "abc", and "  abc" is kept
            // unchanged.
            val stripped = if (firstNonWhitespace != -1 && line.startsWith("|", firstNonWhitespace)) {
                line.substring("|".length + firstNonWhitespace)
            } else {
                null
            }
            stripped ?: line
        }
    }.joinTo(StringBuilder(text.length), "\n").toString()
}

@Composable
fun provideNullLocal(content: @Composable () -> Unit) {
    // The content runs with no selection registrar, so its text cannot be selected.
    androidx.compose.runtime.CompositionLocalProvider(androidx.compose.foundation.text.selection.LocalSelectionRegistrar provides null, content)
}

fun parseNode(value: Any?, priority: bb.s_2?): bb.s_2 {
    var node = value
    var priorityNode = priority
    try {
        // A map can wrap a leaf: ".priority" is parsed on its own with no priority of its own, and
        // ".value" replaces the node. For example, {".value": 5, ".priority": "p"} gives a numeric
        // leaf 5 with priority built from "p".
        if (node is Map<*, *>) {
            val map = node as Map<Any?, Any?>
            if (map.containsKey(".priority")) {
                priorityNode = parseNode(map[".priority"], null)
            }
            if (map.containsKey(".value")) {
                node = map[".value"]
            }
        }
        // A null value, including one unwrapped from ".value", gives the shared empty node.
        if (node == null) {
            return bb.k_2.EMPTY
        }
        if (node is String) {
            return bb.w_2(node, priorityNode)
        }
        if (node is Long) {
            return bb.p_2(node, priorityNode)
        }
        // Int is widened so Int and Long values build the same leaf type.
        if (node is Int) {
            return bb.p_2(node.toLong(), priorityNode)
        }
        if (node is Double) {
            return bb.j(node, priorityNode)
        }
        if (node is Boolean) {
            return bb.a_2(node, priorityNode)
        }
        // Only maps and lists can reach the child-building code; any other class fails here.
        if (node !is Map<*, *> && node !is List<*>) {
            throw DatabaseException("Failed to parse node with class " + node.javaClass.toString())
        }
        val children: HashMap<bb.c_2, bb.s_2>
        if (node is Map<*, *>) {
            val map = node as Map<Any?, Any?>
            // A map holding ".sv" goes whole to its own node type, and its other keys are not
            // parsed as children.
            if (map.containsKey(".sv")) {
                return bb.i_2(map, priorityNode)
            }
            children = HashMap(map.size)
            for (key in map.keys as Set<String>) {
                // Keys starting with a dot, such as ".priority" and ".value", never become
                // children.
                if (!key.startsWith(".")) {
                    val child = parseNode(map[key], bb.k_2.EMPTY)
                    // Children that parse to empty are dropped, so a key with a null value
                    // disappears from the result.
                    if (!child.isEmpty()) {
                        children[bb.c_2.fromString(key)] = child
                    }
                }
            }
        } else {
            // List positions become string keys. ["a", null, "c"] gives children "0" and "2",
            // because the null entry is empty and dropped.
            val list = node as List<*>
            children = HashMap(list.size)
            for (i in list.indices) {
                val key = "" + i
                val child = parseNode(list[i], bb.k_2.EMPTY)
                if (!child.isEmpty()) {
                    children[bb.c_2.fromString(key)] = child
                }
            }
        }
        if (children.isEmpty()) {
            return bb.k_2.EMPTY
        }
        val comparator = bb.f_2.NAME_ONLY_COMPARATOR
        // Fewer than 25 children use one sorted-map builder and 25 or more use the other; both
        // order keys by NAME_ONLY_COMPARATOR.
        val childMap = if (children.size < 25) {
            Qa.ArraySortedMapBuilder.buildFrom(ArrayList(children.keys), children, comparator)
        } else {
            I2.RBTreeSortedMapBuilder.buildFrom(ArrayList(children.keys), children, comparator)
        }
        return bb.f_2(childMap, priorityNode)
    } catch (e: ClassCastException) {
        throw DatabaseException("Failed to parse node", e)
    }
}

@Composable
fun renderCard(option: app.usertype.model.UserTypeOption, selected: Boolean, onClick: () -> Unit) {
    val backgroundColor = colorResource(2131100734)
    val borderColor: androidx.compose.ui.graphics.Color
    // Only the border color depends on the selection; the background and text colors are the same
    // in both states.
    if (selected) {
        borderColor = colorResource(2131099789)
    } else {
        borderColor = colorResource(2131099850)
    }
    val accentColor = colorResource(2131099858)
    val titleColor = colorResource(2131099790)
    val subtitleColor = colorResource(2131099855)
    val modifier = androidx.compose.ui.Modifier.fillMaxWidth(1.0f).clickable(onClick = onClick)
    // The Int argument is a percentage of the shape's size, not a dp value.
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(10)
    val border = androidx.compose.foundation.BorderStroke(1.dp, borderColor)
    androidx.compose.material3.Card(
        modifier = modifier,
        shape = shape,
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = backgroundColor),
        border = border,
    ) {
        // Builds the content lambda from the colors and the option, then runs it with the card's
        // column scope as receiver.
        app.onboarding.usertype.UserTypeCardContent(titleColor, subtitleColor, option, accentColor)(this)
    }
}

@Composable
fun renderScreen(
    modifier: androidx.compose.ui.Modifier?,
    viewModel: app.usertype.UserTypeViewModel,
    onClose: (() -> Unit)?,
    onUserTypeSelected: (Any?) -> Any?
) {
    // The modifier argument is never passed on; a default modifier is always used below.
    val defaultModifier = androidx.compose.ui.Modifier
    // The onClose argument is not used either: the screen gets a close action that does nothing.
    val usedOnClose: () -> Unit = remember { {} }
    // Reading state.value below makes this composable recompose each time uiState emits.
    val state = viewModel.uiState.collectAsState()
    // Restarted when the view model changes.
    LaunchedEffect(viewModel) {
        // Runs in the effect's coroutine, which is cancelled when the composable leaves the
        // composition or a new view model restarts it.
        app.onboarding.usertype.collectUserTypeFlow(viewModel, onUserTypeSelected)
    }
    val uiState = state.value
    // Both callbacks are remembered per view model, so recompositions pass the same instances down
    // instead of new lambdas.
    val onSelected = remember(viewModel) { app.applications.MultiActionFunction(viewModel, 5) }
    val onNextClick: () -> Unit = remember(viewModel) { { viewModel.onNextClick() } }
    // The arguments follow renderUserTypeScreen's parameter order, which differs from this
    // function's own.
    renderUserTypeScreen(
        uiState,
        onSelected,
        onNextClick,
        defaultModifier,
        usedOnClose
    )
}

@Composable
fun renderUserTypeScreen(
    uiState: app.usertype.model.UserTypeUiState,
    onUserTypeSelected: (Any?) -> Any?,
    onNextClick: () -> Unit,
    modifier: androidx.compose.ui.Modifier,
    onClose: (() -> Unit)?
) {
    // The surface fills all available space and paints the background before the picker content is
    // drawn.
    androidx.compose.material3.Surface(
        modifier = modifier.fillMaxSize(),
        color = X3.AppColors.background
    ) {
        app.onboarding.usertype.UserTypePickerContent(uiState, onNextClick, onUserTypeSelected, 1)()
    }
}

/**
 * Each slot i reads only first[i] and second[i] before out[i] is written, so out may be the same
 * array as first or second. All three arrays need at least eight elements.
 */
fun xorInto(first: LongArray, second: LongArray, out: LongArray) {
    out[0] = first[0] xor second[0]
    out[1] = first[1] xor second[1]
    out[2] = first[2] xor second[2]
    out[3] = first[3] xor second[3]
    out[4] = first[4] xor second[4]
    out[5] = first[5] xor second[5]
    out[6] = first[6] xor second[6]
    out[7] = second[7] xor first[7]
}

fun appendElement(builder: StringBuilder, element: Any?, transform: kotlin.jvm.functions.Function1<Any?, Any?>?) {
    if (transform != null) {
        // The transform's result must be a CharSequence or null; a null is appended as "null".
        builder.append(transform.invoke(element) as CharSequence?)
    } else if (element == null || element is CharSequence) {
        builder.append(element as CharSequence?)
    } else if (element is Char) {
        // A Char is appended as a character, not as its numeric code; for example, 'x' appends "x"
        // and 42 appends "42".
        builder.append(element)
    } else {
        builder.append(element.toString() as CharSequence)
    }
}

fun createErrorResponses(
    requests: AbstractList<*>,
    connection: HttpURLConnection?,
    error: FacebookException?
): ArrayList<GraphResponse> {
    val responses = ArrayList<GraphResponse>(requests.size)
    // Produces one error response per request in the same order, each sharing the same error. The
    // error itself gets no connection, while each response keeps the connection.
    for (request in requests as AbstractList<GraphRequest>) {
        responses.add(GraphResponse(request, connection, FacebookRequestError(null as HttpURLConnection?, error)))
    }
    return responses
}

fun drawableToBitmap(
    drawable: Drawable,
    config: Bitmap.Config?,
    size: coil.size.Size,
    scale: coil.size.Scale,
    allowInexactSize: Boolean
): Bitmap {
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        // A null or hardware config counts as ARGB_8888 here. The existing bitmap is returned
        // without copying only when its config matches and the size needs no scaling.
        if (bitmap.config == (if (config != null && !config.isHardware) config else Bitmap.Config.ARGB_8888)) {
            if (allowInexactSize) {
                return bitmap
            }
            val width = bitmap.width
            val height = bitmap.height
            val original = coil.size.Size.ORIGINAL
            // A target of Size.ORIGINAL uses the bitmap's own size, so the multiplier is 1.0 and
            // the bitmap is reused.
            if (coil.decode.DecodeUtils.computeSizeMultiplier(
                    width,
                    height,
                    if (size == original) bitmap.width else size.width.toPx(scale),
                    if (size == original) bitmap.height else size.height.toPx(scale),
                    scale
                ) == 1.0
            ) {
                return bitmap
            }
        }
    }
    // mutate() keeps the changes below from reaching other drawables that share this drawable's
    // state.
    val mutated = drawable.mutate()
    // Fall back to 512 px when the drawable has no intrinsic size
    var sourceWidth = (mutated as? BitmapDrawable)?.bitmap?.width ?: mutated.intrinsicWidth
    if (sourceWidth <= 0) {
        sourceWidth = 512
    }
    var sourceHeight = (mutated as? BitmapDrawable)?.bitmap?.height ?: mutated.intrinsicHeight
    if (sourceHeight <= 0) {
        sourceHeight = 512
    }
    val original = coil.size.Size.ORIGINAL
    // For a 200×100 source with a 100×100 target and Scale.FIT, the multiplier is the smaller
    // ratio, 0.5, which gives a 100×50 bitmap.
    val multiplier = coil.decode.DecodeUtils.computeSizeMultiplier(
        sourceWidth,
        sourceHeight,
        if (size == original) sourceWidth else size.width.toPx(scale),
        if (size == original) sourceHeight else size.height.toPx(scale),
        scale
    )
    val bitmapWidth = (sourceWidth * multiplier).roundToInt()
    val bitmapHeight = (multiplier * sourceHeight).roundToInt()
    val result = Bitmap.createBitmap(
        bitmapWidth,
        bitmapHeight,
        if (config == null || config.isHardware) Bitmap.Config.ARGB_8888 else config
    )
    // The drawable's bounds are saved, set to the new bitmap's size for drawing, and then
    // restored, so the caller's drawable keeps its layout bounds.
    val bounds: Rect = mutated.bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom
    mutated.setBounds(0, 0, bitmapWidth, bitmapHeight)
    mutated.draw(Canvas(result))
    mutated.setBounds(left, top, right, bottom)
    return result
}

fun copyOf8(source: LongArray, target: LongArray) {
    target[0] = source[0]
    target[1] = source[1]
    target[2] = source[2]
    target[3] = source[3]
    target[4] = source[4]
    target[5] = source[5]
    target[6] = source[6]
    target[7] = source[7]
}

fun copyAtOffset(source: LongArray, target: LongArray, offset: Int) {
    target[offset] = source[0]
    target[offset + 1] = source[1]
    target[offset + 2] = source[2]
    target[offset + 3] = source[3]
    target[offset + 4] = source[4]
}

fun loadBuiltInsPackage(fqName: kotlin.reflect.jvm.internal.impl.name.FqName, storageManager: kotlin.reflect.jvm.internal.impl.storage.StorageManager, module: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor, stream: InputStream): kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl {
    val version: kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion
    val proto: kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment
    stream.use {
        // Typed, so the name reads as the companion object rather than the nested class.
        val versionReader: kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion.Companion = kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion.Companion
        // The version header is read from the same stream first, so the protobuf parse below
        // starts right after it.
        version = versionReader.readFrom(stream)
        val expectedVersion = kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion.INSTANCE
        // An incompatible format throws UnsupportedOperationException naming both versions, before
        // any protobuf data is read.
        if (!version.isCompatibleTo(expectedVersion)) {
            throw UnsupportedOperationException(
                "Kotlin built-in definition format version is not supported: expected " + expectedVersion +
                    ", actual " + version + ". Please update Kotlin"
            )
        }
        val registry = kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInSerializerProtocol.INSTANCE.extensionRegistry
        val parser = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment.PARSER
        val input = kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream.newInstance(stream)
        // parsePartialFrom does not check required fields, so the checks below do so and attach
        // the partial message to any exception.
        val message = parser.parsePartialFrom(input, registry) as kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite
        try {
            // Confirms the parse stopped at the end of the stream, not at a stray end tag.
            input.checkLastTagWas(0)
        } catch (e: InvalidProtocolBufferException) {
            e.setUnfinishedMessage(message)
            throw e
        }
        // A message that is missing required fields is rejected as invalid protobuf, not returned
        // half-built.
        if (!message.isInitialized()) {
            val cause = UninitializedMessageException(message)
            val exception = InvalidProtocolBufferException(cause.message)
            exception.setUnfinishedMessage(message)
            throw exception
        }
        proto = message as kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment
    }
    return kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl(fqName, storageManager, module, proto, version, false)
}

fun createLogger(logLevel: Int): logging2.LogBackend {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logLevel, "logLevel")
    // The level goes through ModeUtils.indexOf and the ordinal table: 1 selects LogcatLogger, 2
    // selects NoOpLogger, and any other value selects AndroidLogger.
    val logger: logging2.LogBackend = when (logging2.LevelOrdinalMap.levelOrdinals[app.modes.ModeUtils.indexOf(logLevel)]) {
        1 -> logging.LogcatLogger()
        2 -> logging2.NoOpLogger()
        else -> logging2.AndroidLogger()
    }

    return logger
}

fun parseSingleResponse(
    request: GraphRequest,
    connection: HttpURLConnection?,
    value: Any,
    originalResult: Any?
): GraphResponse {
    var result: Any = value
    // Only a JSONObject can carry an error. Any other value must be JSONObject.NULL, or the check
    // at the end throws.
    if (value is JSONObject) {
        val error: FacebookRequestError? = try {
            run {
                // An item without "code" never yields an error, whatever its body holds.
                if (!value.has("code")) {
                    return@run null
                }
                val code = value.getInt("code")
                // The body is read as JSON even when it arrives as a string.
                val body = Utility.getStringPropertyAsJSON(value, "body", "FACEBOOK_NON_JSON_RESULT")
                if (body != null && body is JSONObject) {
                    var errorCode = -1
                    val errorSubcode: Int
                    val hasError: Boolean
                    val errorType: String?
                    val errorMessage: String?
                    val userMessage: String?
                    val userTitle: String?
                    val isTransient: Boolean
                    // An "error" object supplies the full error fields. Without it, the flat
                    // error_code, error_msg and error_reason fields are used, and if none is
                    // present no error is built from the body.
                    if (body.has("error")) {
                        val errorObject = Utility.getStringPropertyAsJSON(body, "error", null) as JSONObject?
                        errorType = errorObject?.optString("type", null)
                        errorMessage = errorObject?.optString("message", null)
                        errorCode = errorObject?.optInt("code", -1) ?: -1
                        errorSubcode = errorObject?.optInt("error_subcode", -1) ?: -1
                        userMessage = errorObject?.optString("error_user_msg", null)
                        userTitle = errorObject?.optString("error_user_title", null)
                        isTransient = errorObject?.optBoolean("is_transient", false) ?: false
                        hasError = true
                    } else {
                        if (!body.has("error_code") && !body.has("error_msg") && !body.has("error_reason")) {
                            errorMessage = null
                            hasError = false
                            errorSubcode = -1
                            errorType = null
                        } else {
                            errorType = body.optString("error_reason", null)
                            errorMessage = body.optString("error_msg", null)
                            errorCode = body.optInt("error_code", -1)
                            errorSubcode = body.optInt("error_subcode", -1)
                            hasError = true
                        }
                        userTitle = null
                        userMessage = null
                        isTransient = false
                    }
                    if (hasError) {
                        return@run FacebookRequestError(
                            code, errorCode, errorSubcode, errorType, errorMessage, userTitle, userMessage,
                            body, value, originalResult, connection, null, isTransient
                        )
                    }
                }
                // With no error found in the body, a status outside 200 to 299 still gives an
                // error holding only the status code: 404 gives an error and 204 none.
                if (code > 299 || 200 > code) {
                    if (value.has("body")) {
                        Utility.getStringPropertyAsJSON(value, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?
                    }
                    FacebookRequestError(code, -1, -1, null, null, null, null, null, value, originalResult, connection, null, false)
                } else {
                    null
                }
            }
        } catch (e: JSONException) {
            // A malformed item is treated as having no error and continues down the success path.
            null
        }
        if (error != null) {
            io.sentry.android.core.SentryLogcatAdapter.e("O7.B", error.toString())
            // Token handling applies only when the request used the token that is current right
            // now.
            if (error.errorCode == 190) {
                val token = request.accessToken
                if (token != null && token == AccessToken.getCurrentAccessToken()) {
                    // Any other subcode clears the current token. Subcode 493 clears nothing; the
                    // stored token is re-saved only if the current one has not expired yet.
                    if (error.subErrorCode != 493) {
                        AccessToken.setCurrentAccessToken(null)
                    } else {
                        val current = AccessToken.getCurrentAccessToken()
                        if (current != null && !Date().after(current.expires)) {
                            val stored = AccessTokenManager.getInstance().currentAccessToken
                            if (stored != null) {
                                // Re-save the token with a fresh expiry and refresh date
                                AccessToken.setCurrentAccessToken(
                                    AccessToken(
                                        stored.token, stored.applicationId, stored.userId, stored.permissions, stored.declinedPermissions, stored.expiredPermissions, stored.source,
                                        Date(), Date(), stored.dataAccessExpirationTime, "facebook"
                                    )
                                )
                            }
                        }
                    }
                }
            }
            return GraphResponse(request, connection, error)
        }
        // With no error, an object or array body is returned with its text and parsed form, and
        // anything else becomes JSONObject.NULL.
        val body = Utility.getStringPropertyAsJSON(value, "body", "FACEBOOK_NON_JSON_RESULT")
        if (body is JSONObject) {
            return GraphResponse(request, connection, body.toString(), body)
        }
        if (body is JSONArray) {
            return GraphResponse(request, connection, body.toString(), body)
        }
        result = JSONObject.NULL
    }
    if (result !== JSONObject.NULL) {
        throw FacebookException(
            "Got unexpected object type in response, class: " + result.javaClass.simpleName
        )
    }
    // A null result gives a response whose raw text is "null" and which has no JSON object.
    return GraphResponse(request, connection, result.toString(), null as JSONObject?)
}

fun parseBatchResponse(stream: InputStream?, connection: HttpURLConnection?, requests: GraphRequestBatch): ArrayList<GraphResponse> {
    // The whole stream is read into memory, logged, and parsed as one top-level JSON value.
    val responseString = Utility.readStreamToString(stream)
    com.facebook.internal.Logger.log(
        LoggingBehavior.INCLUDE_RAW_RESPONSES, "Response", "Response (raw)\n  Size: %d\n  Response:\n%s\n",
        responseString.length, responseString
    )
    val resultObject = JSONTokener(responseString).nextValue()
    val size = requests.size
    val responses = ArrayList<GraphResponse>(size)
    var results: Any
    if (size == 1) {
        val request = requests[0] as GraphRequest
        // A single request comes back unwrapped, so wrap it like a batch entry
        results = try {
            val entry = JSONObject()
            entry.put("body", resultObject)
            // connection must be non-null for a single request. An IOException from responseCode,
            // or a JSONException, adds an error response for that request and leaves results as
            // the raw parsed value.
            entry.put("code", connection!!.responseCode)
            val array = JSONArray()
            array.put(entry)
            array
        } catch (e: JSONException) {
            responses.add(GraphResponse(request, connection, FacebookRequestError(null as HttpURLConnection?, e)))
            resultObject
        } catch (e: IOException) {
            responses.add(GraphResponse(request, connection, FacebookRequestError(null as HttpURLConnection?, e)))
            resultObject
        }
    } else {
        results = resultObject
    }
    // The results must be an array with exactly one element per request. For example, three
    // requests with a two-element array throw "Unexpected number of results".
    if (results is JSONArray && results.length() == size) {
        val length = results.length()
        for (i in 0 until length) {
            val request = requests[i] as GraphRequest
            // A bad item becomes an error response for its own request, so the other requests in
            // the batch are still parsed.
            try {
                val item = results.get(i)
                // The whole parsed reply is passed along so that an error built for one item can
                // refer to it.
                responses.add(parseSingleResponse(request, connection, item, resultObject))
            } catch (e: JSONException) {
                responses.add(GraphResponse(request, connection, FacebookRequestError(null as HttpURLConnection?, e)))
            } catch (e: FacebookException) {
                responses.add(GraphResponse(request, connection, FacebookRequestError(null as HttpURLConnection?, e)))
            }
        }
        com.facebook.internal.Logger.log(
            LoggingBehavior.REQUESTS, "Response", "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n",
            requests.id, responseString.length, responses
        )
        return responses
    }
    throw FacebookException("Unexpected number of results")
}

fun createHashArray(buckets: Int): Any {
    // highestOneBit equals the value only for powers of two. So 100 is rejected, while 512 is
    // accepted.
    if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
    }
    // The element width depends only on the bucket count: up to 256 buckets use bytes, up to 65536
    // use shorts, and more use ints. For example, 512 buckets give a ShortArray of 512.
    return when {
        buckets <= 256 -> ByteArray(buckets)
        buckets <= 65536 -> ShortArray(buckets)
        else -> IntArray(buckets)
    }
}

fun readEventField(event: io.sentry.SentryBaseEvent, name: String, reader: io.sentry.ObjectReader, logger: io.sentry.ILogger): Boolean {
    // Returns true and consumes the value only for the shared base-event keys listed here; false
    // leaves the value unread for the caller to handle.
    return when (name) {
        "debug_meta" -> {
            event.debugMeta = reader.nextOrNull(logger, io.sentry.protocol.DebugMeta.Deserializer()) as io.sentry.protocol.DebugMeta?
            true
        }
        "server_name" -> {
            event.serverName = reader.nextStringOrNull()
            true
        }
        "contexts" -> {
            // Parsed contexts are merged into the event's existing contexts rather than replacing
            // them.
            val contexts = io.sentry.protocol.Contexts.Deserializer().deserialize(reader, logger)
            event.contexts.putAll(contexts)
            true
        }
        "environment" -> {
            event.environment = reader.nextStringOrNull()
            true
        }
        "breadcrumbs" -> {
            event.breadcrumbs = reader.nextListOrNull(logger, io.sentry.Breadcrumb.Deserializer())
            true
        }
        "sdk" -> {
            event.sdk = reader.nextOrNull(logger, io.sentry.protocol.SdkVersion.Deserializer()) as io.sentry.protocol.SdkVersion?
            true
        }
        "dist" -> {
            event.dist = reader.nextStringOrNull()
            true
        }
        "tags" -> {
            // Tags and extras are copied into concurrent maps instead of keeping the map the
            // reader returned.
            event.tags = io.sentry.util.CollectionUtils.newConcurrentHashMap(reader.nextObjectOrNull() as Map<String, String>?)
            true
        }
        "user" -> {
            event.user = reader.nextOrNull(logger, io.sentry.protocol.User.Deserializer()) as io.sentry.protocol.User?
            true
        }
        "extra" -> {
            event.extras = io.sentry.util.CollectionUtils.newConcurrentHashMap(reader.nextObjectOrNull() as Map<String, Any>?)
            true
        }
        "event_id" -> {
            event.eventId = reader.nextOrNull(logger, io.sentry.protocol.SentryId.Deserializer()) as io.sentry.protocol.SentryId?
            true
        }
        "release" -> {
            event.release = reader.nextStringOrNull()
            true
        }
        "request" -> {
            event.request = reader.nextOrNull(logger, io.sentry.protocol.Request.Deserializer()) as io.sentry.protocol.Request?
            true
        }
        "platform" -> {
            event.platform = reader.nextStringOrNull()
            true
        }

        else -> false
    }
}

fun parseDd(jsonObject: JsonObject): io.sentry.hints.i_2 {
    try {
        // A missing field fails with NullPointerException and any version other than 2 with
        // IllegalStateException; the catches below turn both into JsonParseException.
        if (jsonObject.get("format_version").asLong != 2L) {
            throw IllegalStateException("Check failed.")
        }
        return io.sentry.hints.i_2(23)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Dd", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Dd", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Dd", e)
    }
}

fun parseDisplay(jsonObject: JsonObject): o7.t_2 {
    try {
        // The viewport is optional, but a value that is not an object throws and is rewrapped.
        val viewport = jsonObject.get("viewport")?.asJsonObject
        return o7.t_2(viewport)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    }
}

fun parseError(jsonObject: JsonObject): o7.X_2 {
    try {
        val id = jsonObject.get("id")?.asString
        // Fields read without ?. are required, so a missing one raises NullPointerException that
        // becomes JsonParseException; fields read with ?. are optional and may be null.
        val message = jsonObject.get("message").asString
        val sourceName = jsonObject.get("source").asString
        // The source is found by scanning the ordinals for the one whose JSON name matches. An
        // unknown name makes first() throw NoSuchElementException, which is not among the caught
        // types.
        val source = app.modes.ModeUtils.ordinals(8).first { o7.d_2.sourceJson(it) == sourceName }
        val stack = jsonObject.get("stack")?.asString
        val causes = jsonObject.get("causes")?.asJsonArray?.map { it.asJsonObject }
        val isCrash = jsonObject.get("is_crash")?.asBoolean
        val fingerprint = jsonObject.get("fingerprint")?.asString
        val type = jsonObject.get("type")?.asString
        // An absent category, handling or source_type falls back to 0 instead of failing.
        val category = jsonObject.get("category")?.asString?.let { name ->
            app.modes.ModeUtils.ordinals(5).first { o7.d_2.categoryJson(it) == name }
        } ?: 0
        val handling = jsonObject.get("handling")?.asString?.let { name ->
            app.modes.ModeUtils.ordinals(2).first { o7.d_2.handlingJson(it) == name }
        } ?: 0
        val handlingStack = jsonObject.get("handling_stack")?.asString
        val sourceType = jsonObject.get("source_type")?.asString?.let { name ->
            app.modes.ModeUtils.ordinals(9).first { o7.d_2.sourceTypeJson(it) == name }
        } ?: 0
        // Nested objects are handed to their own fromJsonObject parsers, so their errors come from
        // those parsers.
        val resource: o7.f0_2? = jsonObject.get("resource")?.asJsonObject?.let { o7.f0_2.fromJsonObject(it) }
        val threads = jsonObject.get("threads")?.asJsonArray?.map { it.asJsonObject }
        val binaryImages = jsonObject.get("binary_images")?.asJsonArray?.map { it.asJsonObject }
        val wasTruncated = jsonObject.get("was_truncated")?.asBoolean
        val meta: o7.b0_2? = jsonObject.get("meta")?.asJsonObject?.let { o7.b0_2.fromJsonObject(it) }
        val timeSinceAppStart = jsonObject.get("time_since_app_start")?.asLong
        return o7.X_2(
            id,
            message,
            source,
            stack,
            causes,
            isCrash,
            fingerprint,
            type,
            category,
            handling,
            handlingStack,
            sourceType,
            resource,
            threads,
            binaryImages,
            wasTruncated,
            meta,
            timeSinceAppStart
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    }
}

fun parseLongTaskEventSession(jsonObject: JsonObject): o7.A0_2 {
    try {
        // id and type are required; only has_replay may be absent.
        val id = jsonObject.get("id").asString
        val typeName = jsonObject.get("type").asString
        val type = app.modes.ModeUtils.ordinals(3).first { o7.d_2.sessionTypeJson(it) == typeName }
        val hasReplay = jsonObject.get("has_replay")?.asBoolean
        return o7.A0_2(id, type, hasReplay)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type LongTaskEventSession", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type LongTaskEventSession", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type LongTaskEventSession", e)
    }
}

fun parseProvider(jsonObject: JsonObject): o7.d1_2 {
    try {
        val domain = jsonObject.get("domain")?.asString
        val name = jsonObject.get("name")?.asString
        // All three fields are optional, and an absent type becomes 0.
        val type = jsonObject.get("type")?.asString?.let { typeName ->
            app.modes.ModeUtils.ordinals(14).first { o7.d_2.providerTypeJson(it) == typeName }
        } ?: 0
        return o7.d1_2(type, domain, name)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Provider", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Provider", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Provider", e)
    }
}

fun parseFlutterBuildTime(jsonObject: JsonObject): o7.E1_2 {
    try {
        // min, max and average are required; metric_max may be absent and is then null.
        val min = jsonObject.get("min").asNumber
        val max = jsonObject.get("max").asNumber
        val average = jsonObject.get("average").asNumber
        val metricMax = jsonObject.get("metric_max")?.asNumber
        return o7.E1_2(min, max, average, metricMax)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
    }
}

/** Walks up from [view] through its parents and returns the first owner found. */
fun getViewOwner(view: View): androidx.savedstate.SavedStateRegistryOwner? {
    // Checks the view itself first and then each parent, stopping at the first tagged owner. The
    // walk ends with null when a parent is not a View.
    return generateSequence(view) { it.parent as? View }.mapNotNull { it.getTag(2131364323) as? androidx.savedstate.SavedStateRegistryOwner }.firstOrNull()
}

fun createInitPayload(): String {
    val payload = JSONObject()
    try {
        // The payload holds a single "init" key with the current time in milliseconds.
        payload.put("init", System.currentTimeMillis())
    } catch (e: JSONException) {
        // The payload is returned without the timestamp.
    }
    return payload.toString()
}

fun <M : kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<M>, T> getExtensionOrNull(
    message: M,
    extension: kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension<M, T>
): Any? {
    // An unset extension gives null instead of the default value that getExtension would return.
    return if (message.hasExtension(extension)) message.getExtension(extension) else null

}
