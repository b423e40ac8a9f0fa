/*
 * Groups standalone helpers that keep no state of their own. The StringBuilder helpers return the
 * builder's whole contents, and other helpers wrap maps, serialisers, property reads and
 * code-to-text lookups. The Compose drawing helpers take an Int mask in which each set bit
 * replaces one argument with a fixed default before the call is forwarded to DrawScope or Canvas.
 * Every mask-taking drawing helper draws with BlendMode.SrcOver.
 */
@file:JvmName("GraphicsUtilsKt")

package app.support

import android.app.Dialog
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.modes.ModeUtils
import app.params.ParamName
import app.params.ParamSpec
import app.sdk.FeatureRegistry
import com.google.firebase.database.DatabaseReference
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.toSurveyUiColors
import io.sentry.ILogger
import io.sentry.ObjectWriter
import io.sentry.SentryLevel
import io.sentry.config.PropertiesProvider
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

/**
 * Mutates the caller's builder, and the returned string includes everything appended earlier, not
 * just text and suffix.
 */
fun appendStringChar(builder: StringBuilder, text: String?, suffix: Char): String {
    builder.append(text)
    builder.append(suffix)
    return builder.toString()
}

fun appendBooleanString(builder: StringBuilder, flag: Boolean, suffix: String?): String {
    builder.append(flag)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Registers the builder's full accumulated text, ending with the OID, as the algorithm name for
 * className. It then returns a fresh builder seeded with nextPrefix for the next registration in a
 * chain.
 */
fun appendAndRegisterAlgorithm(builder: StringBuilder, oid: ASN1ObjectIdentifier?, provider: ConfigurableProvider, className: String?, nextPrefix: String): StringBuilder {
    builder.append(oid)
    provider.addAlgorithm(builder.toString(), className)
    return StringBuilder(nextPrefix)
}

fun putSpecEntry(first: Int, second: Int, oid: ASN1ObjectIdentifier?, map: HashMap<Int?, ParamSpec>, key: Int?) {
    ParamSpec(first, second, oid).also { map.put(key, it) }
}

/**
 * When flag is 0 this always throws, because the value checked is a literal null; any other flag
 * returns without doing anything.
 */
fun checkParameterNotNull(flag: Int, paramName: String?) {
    if (flag == 0) {
        Intrinsics.checkNotNullParameter(null, paramName)
    }
}

fun putDescEntry(value: Int, label: String?, map: HashMap<String?, ParamName>, key: String?) {
    ParamName(value, label).also { map.put(key, it) }
}

/**
 * Writes last at first/second/third under the given reference; with the Firebase Database client a
 * null value removes the data at that location.
 */
fun logFourPartPath(builder: DatabaseReference, first: String, second: String, third: String, last: String?) {
    builder.child(first).child(second).child(third).setValue(last)
}

/**
 * A null suffix prints as "null", since StringBuilder.append(String) writes that text for null.
 */
fun logConcatMessage(prefix: String, suffix: String?) {
    println(StringBuilder(prefix).append(suffix).toString())
}

@Throws(IOException::class)
fun writeMapEntry(map: HashMap<String?, Any?>, mapKey: String?, writer: ObjectWriter, name: String, logger: ILogger) {
    val value = map[mapKey]
    writer.name(name)
    writer.value(logger, value)
}

@Throws(IOException::class)
fun writeConcurrentMapEntry(map: ConcurrentHashMap<String, Any?>, mapKey: String, writer: ObjectWriter, name: String, logger: ILogger) {
    val value = map[mapKey]
    writer.name(name)
    writer.value(logger, value)
}

/**
 * When flag is 0 this throws a Java NullPointerException with the message "<name> must not be
 * null"; any other flag returns.
 */
fun checkNotNullWithMessage(flag: Int, name: String?) {
    if (flag == 0) {
        Intrinsics.throwJavaNpe(name + " must not be null")
    }
}

/**
 * Codes outside 1 to 4 return the four-character string "null", not a null reference.
 */
fun describeMemberKind(kind: Int): String {
    return when (kind) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }
}

/**
 * Splits on bare commas without trimming, so "a, b" gives "a" and " b", and an empty property
 * gives a list holding one empty string. The list from Arrays.asList is fixed-size.
 */
fun getStringList(provider: PropertiesProvider, property: String): List<String> {
    val value = provider.getProperty(property)
    return if (value != null) {
        Arrays.asList(*Pattern.compile(",").split(value))
    } else {
        Collections.emptyList()
    }
}

/**
 * Both null and "" count as undefined, and in either case an INFO line is logged before false is
 * returned.
 */
fun isCacheDirDefined(path: String?, logger: ILogger): Boolean {
    return if (path != null && path.isNotEmpty()) {
        true
    } else {
        logger.log(SentryLevel.INFO, "No cached dir path is defined in options.")
        false
    }
}

/**
 * Gives the space left from offset to the far corner. For example, a 100x80 size with offset (10,
 * 20) gives 90x60.
 */
fun subtractOffsets(size: Size, offset: Offset): Size {
    return size.copy(size.width - offset.x, size.height - offset.y)
}

fun isSixOrFour(value: Int): Boolean {
    return value == 6 || value == 4
}

/**
 * InitCheck.ensure runs before codeOffset is read; the result is ModeUtils.indexOf(mode) plus that
 * offset.
 */
fun computeShiftedValue(mode: Int): Int {
    FeatureRegistry.INSTANCE
    InitCheck.ensure()
    val k = FeatureRegistry.codeOffset
    return ModeUtils.indexOf(mode) + k
}

/**
 * Clips the canvas to the inside of path; it draws nothing itself.
 */
fun drawWithDefaultMode(canvas: Canvas, path: Path) {
    canvas.clipPath(path, ClipOp.Intersect)
}

/**
 * Mask bit 4 centres the filled, fully opaque circle on the draw area and ignores center.
 */
fun drawPaintDefault(surface: DrawScope, color: Color, radius: Float, center: Offset, mask: Int) {
    val circleCenter = if ((mask and 4) != 0) surface.center else center
    surface.drawCircle(color, radius, circleCenter, 1.0f, Fill, null, BlendMode.SrcOver)
}

/**
 * Despite the name, this draws an image. Bit 2 reads from the image origin, bit 0x10 makes the
 * destination size equal the source size, and bit 0x200 forces Low filtering. The destination
 * always starts at IntOffset.Zero.
 */
fun drawRectDefault(surface: DrawScope, image: ImageBitmap, srcOffset: IntOffset, srcSize: IntSize, dstSize: IntSize, alpha: Float, filter: ColorFilter?, filterQuality: FilterQuality, mask: Int) {
    val source = if ((mask and 2) != 0) IntOffset.Zero else srcOffset
    val destination = if ((mask and 0x10) != 0) srcSize else dstSize
    val quality = if ((mask and 0x200) != 0) FilterQuality.Low else filterQuality
    surface.drawImage(image, source, srcSize, IntOffset.Zero, destination, alpha, Fill, filter, BlendMode.SrcOver, quality)
}

fun drawBackground(scope: DrawScope, image: ImageBitmap, filter: ColorFilter?) {
    val origin = Offset.Zero
    val fill = PaintingStyle.Fill
    val drawScope = scope
    // Draws the whole bitmap unscaled at the canvas origin with a fill paint carrying only the
    // given colour filter.
    drawScope.drawContext.canvas.drawImage(image, origin, AndroidPaint().also { it.style = fill; it.colorFilter = filter })
}

/**
 * Draws one stroked line with a new paint. Bit 0x40 forces alpha to 1. A brush applies its shader
 * over the whole draw area; otherwise only the paint's alpha is set. The stroke uses the given
 * width with miter limit 4, butt caps, miter joins and Low filtering.
 */
fun drawWithPaint(scope: DrawScope, brush: Brush?, start: Offset, end: Offset, strokeWidth: Float, alpha: Float, mask: Int) {
    var alpha = alpha
    if ((mask and 0x40) != 0) alpha = 1.0f
    val drawScope = scope
    val canvas = drawScope.drawContext.canvas
    val paintSpec = AndroidPaint().also { it.style = PaintingStyle.Stroke }
    if (brush != null) {
        brush.applyTo(drawScope.drawContext.size, paintSpec, alpha)
    } else {
        val currentAlpha = paintSpec.asFrameworkPaint().alpha / 255.0f
        if (currentAlpha != alpha) paintSpec.alpha = alpha
    }
    if (paintSpec.colorFilter != null) {
        paintSpec.colorFilter = null
    }
    if (paintSpec.blendMode != BlendMode.SrcOver) {
        paintSpec.blendMode = BlendMode.SrcOver
    }
    val paint = paintSpec.asFrameworkPaint()
    if (paint.strokeWidth != strokeWidth) {
        paintSpec.strokeWidth = strokeWidth
    }
    if (paint.strokeMiter != 4.0f) {
        paint.strokeMiter = 4.0f
    }
    if (paintSpec.strokeCap != StrokeCap.Butt) {
        paintSpec.strokeCap = StrokeCap.Butt
    }
    if (paintSpec.strokeJoin != StrokeJoin.Miter) {
        paintSpec.strokeJoin = StrokeJoin.Miter
    }
    if (null != null) {
        paintSpec.pathEffect = null
    }
    val isFilterBitmap = if (paint.isFilterBitmap) FilterQuality.Low else FilterQuality.None
    if (isFilterBitmap != FilterQuality.Low) {
        paintSpec.filterQuality = FilterQuality.Low
    }
    canvas.drawLine(start, end, paintSpec)
}

/**
 * Bit 0x10 replaces cap with StrokeCap.Butt; the line is always drawn fully opaque with no colour
 * filter.
 */
fun drawLineDefault(surface: DrawScope, color: Color, start: Offset, end: Offset, strokeWidth: Float, cap: StrokeCap, mask: Int) {
    val lineCap = if ((mask and 0x10) != 0) StrokeCap.Butt else cap
    surface.drawLine(color, start, end, strokeWidth, lineCap, null, 1.0f, null, BlendMode.SrcOver)
}

/**
 * Draws a path with the brush: bit 4 forces alpha 1, and bit 8 forces Fill instead of style.
 */
fun drawImageDefault(surface: DrawScope, path: Path, brush: Brush, alpha: Float, style: DrawStyle, mask: Int) {
    val pathAlpha = if ((mask and 4) != 0) 1.0f else alpha
    val pathStyle = if ((mask and 8) != 0) Fill else style
    surface.drawPath(path, brush, pathAlpha, pathStyle, null, BlendMode.SrcOver)
}

/**
 * Draws a path in a solid colour at full alpha; bit 0x10 drops the colour filter.
 */
fun drawTextDefault(surface: DrawScope, path: Path, color: Color, style: DrawStyle, filter: ColorFilter?, mask: Int) {
    val pathFilter = if ((mask and 0x10) != 0) null else filter
    surface.drawPath(path, color, 1.0f, style, pathFilter, BlendMode.SrcOver)
}

/**
 * Draws a brush-filled rectangle. Bit 2 moves it to the origin, bit 4 stretches it from the chosen
 * offset to the far corner of the scope, bit 8 forces alpha 1 and bit 0x10 forces Fill. Bit 2 is
 * applied first, so with both bits set the rectangle covers the whole scope.
 */
fun drawCircleDefault(scope: DrawScope, brush: Brush, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, mask: Int) {
    var offset = topLeft
    if ((mask and 2) != 0) { offset = Offset.Zero }
    val rectSize = if ((mask and 4) != 0) subtractOffsets(scope.size, offset) else size
    val rectAlpha = if ((mask and 8) != 0) 1.0f else alpha
    val rectStyle = if ((mask and 0x10) != 0) Fill else style
    scope.drawRect(brush, offset, rectSize, rectAlpha, rectStyle, null, BlendMode.SrcOver)
}

/**
 * Same defaults as the brush version for bits 2, 4 and 8, but the colour rectangle is always
 * filled, and bit 0x20 drops the colour filter.
 */
fun drawArcDefault(surface: DrawScope, color: Color, topLeft: Offset, size: Size, alpha: Float, filter: ColorFilter?, mask: Int) {
    var offset = topLeft
    if ((mask and 2) != 0) { offset = Offset.Zero }
    val rectSize = if ((mask and 4) != 0) subtractOffsets(surface.size, offset) else size
    val rectAlpha = if ((mask and 8) != 0) 1.0f else alpha
    val rectFilter = if ((mask and 0x20) != 0) null else filter
    surface.drawRect(color, offset, rectSize, rectAlpha, Fill, rectFilter, BlendMode.SrcOver)
}

/**
 * Draws a rounded rectangle with the brush at full alpha: bit 2 moves it to the origin, bit 4
 * stretches it to the far corner of the scope, and bit 0x20 forces Fill.
 */
fun drawPathDefault(scope: DrawScope, brush: Brush, topLeft: Offset, size: Size, cornerRadius: CornerRadius, style: DrawStyle, mask: Int) {
    var offset = topLeft
    if ((mask and 2) != 0) { offset = Offset.Zero }
    val rectSize = if ((mask and 4) != 0) subtractOffsets(scope.size, offset) else size
    val rectStyle = if ((mask and 0x20) != 0) Fill else style
    scope.drawRoundRect(brush, offset, rectSize, cornerRadius, 1.0f, rectStyle, null, BlendMode.SrcOver)
}

/**
 * Only bit 2 is honoured, moving the top-left corner to the origin; the solid rounded rectangle
 * keeps the given size and style at full alpha.
 */
fun drawOvalDefault(surface: DrawScope, color: Color, topLeft: Offset, size: Size, cornerRadius: CornerRadius, style: DrawStyle, mask: Int) {
    val offset = if ((mask and 2) != 0) Offset.Zero else topLeft
    surface.drawRoundRect(color, offset, size, cornerRadius, style, 1.0f, null, BlendMode.SrcOver)
}

/**
 * Codes run from 1 to 12; any other value throws NullPointerException instead of returning a
 * default.
 */
fun networkTypeName(type: Int): String {
    return when (type) {
        1 -> "network_not_connected"
        2 -> "network_ethernet"
        3 -> "network_wifi"
        4 -> "network_wimax"
        5 -> "network_bluetooth"
        6 -> "network_2G"
        7 -> "network_3G"
        8 -> "network_4G"
        9 -> "network_5G"
        10 -> "network_mobile_other"
        11 -> "network_cellular"
        12 -> "network_other"
        else -> throw NullPointerException()
    }
}

/**
 * Uses Int arithmetic, so large results wrap around. For example, a list hash of 3 with seed 4 and
 * factor 31 gives 217.
 */
fun combineHash(seed: Int, factor: Int, list: List<*>): Int {
    return (list.hashCode() + seed) * factor
}

/**
 * The node is set through the Updater before endNode closes it; the returned updater wraps
 * scopeComposer, not composer.
 */
fun <T, V> buildPlacement(composer: Composer, element: T.(V) -> Unit, node: V, scopeComposer: Composer): SkippableUpdater<T> {
    Updater<T>(composer).set(node, element)
    composer.endNode()
    return SkippableUpdater(scopeComposer)
}

/**
 * Builds the dialog on context, sets layoutId as its content and applies cancelable; it is not
 * shown.
 */
fun createDialog(guarantor: Context, context: Context, layoutId: Int, cancelable: Boolean): Dialog {
    val dialog = Dialog(context)
    dialog.setContentView(layoutId)
    dialog.setCancelable(cancelable)
    return dialog
}

fun `createSurveyColors`(primary: String?, secondary: String?, mask: Int, marker: DefaultConstructorMarker?): SurveyUiColors {
    return SurveyCustomization(primary, secondary, mask, marker).toSurveyUiColors()
}

/**
 * Counts from the end with offset 1 as the last element. For size 5 and offset 2 it returns index
 * 3; an offset of 0, or one larger than the size, throws IndexOutOfBoundsException.
 */
fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
    return list[list.size - offset]
}

/**
 * The separator comes after both strings, not between them: ('/', "a", "b") gives "ab/".
 */
fun joinWithSeparator(separator: Char, first: String, second: String?): String {
    return StringBuilder(first).append(second).append(separator).toString()
}

fun appendInt(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * Each call returns a new random (version 4) UUID string.
 */
fun generateUuid(label: String?): String {
    return UUID.randomUUID().toString()
}
