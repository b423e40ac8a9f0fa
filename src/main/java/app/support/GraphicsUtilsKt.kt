package app.support

import android.app.Dialog
import app.chain.PartBuilder
import app.quarara.lifecycle.LifecycleElement
import app.drawing.DrawSurface
import app.drawing.FillStyle
import app.drawing.PaintStyle
import app.drawing.StyleKind
import app.geometry.OffsetMath
import app.geometry.SizeMath
import app.graphics.BlendFilter
import app.graphics.BrushSource
import app.graphics.DrawCanvas
import app.graphics.ImageData
import app.graphics.OutlinePath
import app.graphics.PaintBrush
import app.graphics.PaintValues
import app.graphics.ShapePath
import app.graphics.TintFilter
import app.layout.SizePacker
import app.logging.MessageSink
import app.modes.ModeUtils
import app.node.LayoutNodeRef
import app.node.NodeDrawScope
import app.oid.Oid
import app.params.ParamName
import app.params.ParamSpec
import app.runtime.ComposerState
import app.runtime.ScopeHandle
import app.runtime.SearchFilter
import app.runtime.TextJoin
import app.sdk.FeatureRegistry
import app.unit.IntOffsets
import app.writer.ValueWriter
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.toSurveyUiColors
import io.sentry.H_2
import io.sentry.h1_2
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.o_2
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

/**
 * Mutates builder and returns all of its content, not only the part appended here.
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
 * Registers the builder's text plus oid under className. It returns a new builder seeded with
 * nextPrefix, and the passed builder keeps its content.
 */
fun appendAndRegisterAlgorithm(builder: StringBuilder, oid: Oid?, provider: ConfigurableProvider, className: String?, nextPrefix: String): StringBuilder {
    builder.append(oid)
    provider.addAlgorithm(builder.toString(), className)
    return StringBuilder(nextPrefix)
}

fun putSpecEntry(first: Int, second: Int, oid: Oid?, map: HashMap<Int?, ParamSpec>, key: Int?) {
    ParamSpec(first, second, oid).also { map.put(key, it) }
}

/**
 * A flag of 0 means the parameter was null, and this throws NullPointerException.
 */
fun checkParameterNotNull(flag: Int, paramName: String?) {
    if (flag == 0) {
        val e = NullPointerException(o_2.j(paramName))
        o_2.l(e, o_2::class.java.name)
        throw e
    }
}

fun putDescEntry(value: Int, label: String?, map: HashMap<String?, ParamName>, key: String?) {
    ParamName(value, label).also { map.put(key, it) }
}

fun logFourPartPath(builder: PartBuilder, first: String?, second: String?, third: String?, last: String?) {
    builder.part(first).part(second).part(third).finish(last)
}

fun logConcatMessage(prefix: String, suffix: String?) {
    MessageSink()
    MessageSink.post(StringBuilder(prefix).append(suffix).toString())
}

@Throws(IOException::class)
fun writeMapEntry(map: HashMap<String?, Any?>, mapKey: String?, writer: ValueWriter, name: String?, logger: H_2?) {
    val value = map[mapKey]
    writer.key(name)
    writer.write(logger, value)
}

@Throws(IOException::class)
fun writeConcurrentMapEntry(map: ConcurrentHashMap<String, Any?>, mapKey: String, writer: ValueWriter, name: String?, logger: H_2?) {
    val value = map[mapKey]
    writer.key(name)
    writer.write(logger, value)
}

fun checkNotNullWithMessage(flag: Int, name: String?) {
    if (flag == 0) {
        val e = NullPointerException(TextJoin.concat(name, " must not be null"))
        o_2.l(e, o_2::class.java.name)
        throw e
    }
}

/**
 * For an unknown kind this returns the text "null", not a null reference.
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
 * Splits on commas with no trimming. Trailing empty parts are dropped, so "a,b," gives [a, b],
 * while "" gives [""]. The list has a fixed size.
 */
fun getStringList(provider: io.sentry.config.d_2, property: String?): List<String> {
    val value = provider.a(property)
    return if (value != null) {
        Arrays.asList(*Pattern.compile(",").split(value))
    } else {
        Collections.emptyList()
    }
}

fun isCacheDirDefined(path: String?, logger: H_2): Boolean {
    return if (path != null && path.isNotEmpty()) {
        true
    } else {
        logger.l(h1_2.INFO, "No cached dir path is defined in options.")
        false
    }
}

/**
 * Subtracts per axis. For example, size 100x50 minus offset (10,5) gives 90x45.
 */
fun subtractOffsets(size: Long, offset: Long): Long {
    return SizePacker.pack(SizeMath.width(size) - OffsetMath.x(offset), SizeMath.height(size) - OffsetMath.y(offset))
}

fun isSixOrFour(value: Int): Boolean {
    return value == 6 || value == 4
}

/**
 * ensure() runs before codeOffset is read, so the offset is read only after the check.
 */
fun computeShiftedValue(mode: Int): Int {
    FeatureRegistry.INSTANCE
    InitCheck.ensure()
    val k = FeatureRegistry.codeOffset
    return ModeUtils.indexOf(mode) + k
}

fun drawWithDefaultMode(canvas: DrawCanvas, path: ShapePath?) {
    canvas.clip(path, 1)
}

/**
 * In the drawing helpers below, each mask bit that is set replaces the matching argument with its
 * default.
 */
fun drawPaintDefault(surface: DrawSurface, color: Long, radius: Float, center: Long, mask: Int) {
    val circleCenter = if ((mask and 4) != 0) surface.center() else center
    surface.drawCircle(color, radius, circleCenter, 1.0f, FillStyle.INSTANCE, null, 3)
}

/**
 * The destination offset is always zero. Only the source offset is defaulted by bit 2.
 */
fun drawRectDefault(surface: DrawSurface, image: ImageData?, srcOffset: Long, srcSize: Long, dstSize: Long, alpha: Float, filter: BlendFilter?, filterQuality: Int, mask: Int) {
    val source = if ((mask and 2) != 0) IntOffsets.ZERO else srcOffset
    val destination = if ((mask and 0x10) != 0) srcSize else dstSize
    val quality = if ((mask and 0x200) != 0) 1 else filterQuality
    surface.drawImage(image, source, srcSize, IntOffsets.ZERO, destination, alpha, FillStyle.INSTANCE, filter, 3, quality)
}

fun drawBackground(scope: NodeDrawScope, image: ImageData?, filter: TintFilter?) {
    val origin = OffsetMath.ZERO
    val fill = FillStyle.INSTANCE
    val drawScope = scope.scope
    drawScope.drawParams.canvas.drawImage(image, origin, drawScope.configurePaint(null, fill, 1.0f, filter, 3, 1))
}

/**
 * Bit 0x40 forces alpha to 1. Each paint property is written only when it differs from the wanted
 * value. Current alpha is compared as paint.alpha/255, for example 128 gives about 0.502.
 */
fun drawWithPaint(scope: NodeDrawScope, brush: PaintBrush?, start: Long, end: Long, strokeWidth: Float, alpha: Float, mask: Int) {
    var alpha = alpha
    if ((mask and 0x40) != 0) alpha = 1.0f
    val drawScope = scope.scope
    val canvas = drawScope.drawParams.canvas
    val paintSpec = drawScope.strokePaint()
    // When a brush is given, the brush applies alpha. Otherwise alpha is set on the paint
    // directly.
    if (brush != null) {
        brush.applyTo(alpha, drawScope.drawContext.size(), paintSpec)
    } else {
        val currentAlpha = paintSpec.paint.alpha / 255.0f
        if (currentAlpha != alpha) paintSpec.setAlpha(alpha)
    }
    if (paintSpec.filter != null) {
        paintSpec.setFilter(null)
    }
    if (!PaintValues.sameBlendMode(paintSpec.blendMode, 3)) {
        paintSpec.setBlendMode(3)
    }
    val paint = paintSpec.paint
    if (paint.strokeWidth != strokeWidth) {
        paintSpec.setStrokeWidth(strokeWidth)
    }
    if (paint.strokeMiter != 4.0f) {
        paintSpec.paint.strokeMiter = 4.0f
    }
    if (!(PaintValues.sameCap(paintSpec.strokeCap(), 0))) {
        paintSpec.setStrokeCap(0)
    }
    if (!(PaintValues.sameJoin(paintSpec.strokeJoin(), 0))) {
        paintSpec.setStrokeJoin(0)
    }
    if (null != null) {
        paintSpec.paint.pathEffect = null
    }
    val isFilterBitmap = if (paint.isFilterBitmap) 1 else 0
    if (!(PaintValues.sameFilterQuality(isFilterBitmap, 1))) {
        paintSpec.setFilterQuality(1)
    }
    canvas.drawLine(start, end, paintSpec)
}

fun drawLineDefault(surface: DrawSurface, color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, mask: Int) {
    val lineCap = if ((mask and 0x10) != 0) 0 else cap
    surface.drawLine(color, start, end, strokeWidth, lineCap, 1.0f, null, 3)
}

fun drawImageDefault(surface: DrawSurface, path: OutlinePath?, brush: PaintBrush?, alpha: Float, style: StyleKind?, mask: Int) {
    val pathAlpha = if ((mask and 4) != 0) 1.0f else alpha
    val pathStyle = if ((mask and 8) != 0) FillStyle.INSTANCE else style
    surface.drawPathBrush(path, brush, pathAlpha, pathStyle, null, 3)
}

fun drawTextDefault(surface: DrawSurface, path: ShapePath?, color: Long, style: PaintStyle?, filter: TintFilter?, mask: Int) {
    val pathFilter = if ((mask and 0x10) != 0) null else filter
    surface.drawPath(path, color, 1.0f, style, pathFilter, 3)
}

/**
 * This draws a rectangle. The offset is resolved before the size, because bit 4 derives the size
 * from that offset so that the rectangle reaches the scope's far corner.
 */
fun drawCircleDefault(scope: NodeDrawScope, brush: PaintBrush?, topLeft: Long, size: Long, alpha: Float, style: PaintStyle?, mask: Int) {
    var offset = topLeft
    if ((mask and 2) != 0) { offset = OffsetMath.ZERO }
    val rectSize = if ((mask and 4) != 0) subtractOffsets(scope.size(), offset) else size
    val rectAlpha = if ((mask and 8) != 0) 1.0f else alpha
    val rectStyle = if ((mask and 0x10) != 0) FillStyle.INSTANCE else style
    scope.drawRectBrush(brush, offset, rectSize, rectAlpha, rectStyle, null, 3)
}

fun drawArcDefault(surface: DrawSurface, color: Long, topLeft: Long, size: Long, alpha: Float, filter: BlendFilter?, mask: Int) {
    var offset = topLeft
    if ((mask and 2) != 0) { offset = OffsetMath.ZERO }
    val rectSize = if ((mask and 4) != 0) subtractOffsets(surface.size(), offset) else size
    val rectAlpha = if ((mask and 8) != 0) 1.0f else alpha
    val rectFilter = if ((mask and 0x20) != 0) null else filter
    // Without bit 0x40, blend mode 0 is passed rather than 3.
    val blendMode = if ((mask and 0x40) != 0) 3 else 0
    surface.drawRect(color, offset, rectSize, rectAlpha, FillStyle.INSTANCE, rectFilter, blendMode)
}

fun drawPathDefault(scope: NodeDrawScope, brush: BrushSource?, topLeft: Long, size: Long, cornerRadius: Long, style: PaintStyle?, mask: Int) {
    var offset = topLeft
    if ((mask and 2) != 0) { offset = OffsetMath.ZERO }
    val rectSize = if ((mask and 4) != 0) subtractOffsets(scope.size(), offset) else size
    val rectStyle = if ((mask and 0x20) != 0) FillStyle.INSTANCE else style
    scope.drawRoundRectBrush(brush, offset, rectSize, cornerRadius, 1.0f, rectStyle, null, 3)
}

/**
 * Only the offset has a default here, and size is always taken as given.
 */
fun drawOvalDefault(surface: DrawSurface, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: PaintStyle?, mask: Int) {
    val offset = if ((mask and 2) != 0) OffsetMath.ZERO else topLeft
    surface.drawRoundRect(color, offset, size, cornerRadius, style, 1.0f, null, 3)
}

/**
 * Types 1 to 12 are mapped, and any other value throws NullPointerException.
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
 * Int overflow wraps. An empty list hashes to 1, so seed 0 with factor 31 gives 31.
 */
fun combineHash(seed: Int, factor: Int, list: List<*>): Int {
    return (list.hashCode() + seed) * factor
}

/**
 * The node is attached before the composer is ended.
 */
fun buildPlacement(composer: ComposerState, element: LifecycleElement?, node: LayoutNodeRef?, scopeComposer: ComposerState?): ScopeHandle {
    SearchFilter.attach(node, composer, element)
    composer.end()
    return ScopeHandle(scopeComposer)
}

fun `create`(guarantor: Guarantor, context: Guarantor, layoutId: Int, cancelable: Boolean): Dialog {
    val dialog = Dialog(context)
    dialog.setContentView(layoutId)
    dialog.setCancelable(cancelable)
    return dialog
}

fun `createSurveyColors`(primary: String?, secondary: String?, mask: Int, marker: DefaultConstructorMarker?): SurveyUiColors {
    return SurveyCustomization(primary, secondary, mask, marker).toSurveyUiColors()
}

/**
 * An offset of 1 returns the last element. An offset of 0, or one larger than size, throws
 * IndexOutOfBoundsException.
 */
fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
    return list[list.size - offset]
}

/**
 * The separator is appended after second, not between the two. For example, ('/', "a", "b") gives
 * "ab/".
 */
fun joinWithSeparator(separator: Char, first: String, second: String?): String {
    return StringBuilder(first).append(second).append(separator).toString()
}

fun appendInt(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * Each call returns a new random version-4 UUID in its 36-character text form.
 */
fun generateUuid(label: String?): String {
    return UUID.randomUUID().toString()
}
