/*
 * Two separate top-level functions. TaggedContainer passes a painter to a Compose layout node: it
 * fills in defaulted arguments from the mask bits, builds a semantics block that is remembered per
 * content description, and chains it with the caller's modifier. It then creates or reuses the
 * node, applies the measure policy, locals, modifier and key hash, and registers a block that
 * re-runs it with the resolved arguments. loadProviderFactory finds the class loader of the
 * WebView implementation, directly on API 28 and above or through a reflective getFactory call
 * below that. It then reflectively calls a static factory that returns an InvocationHandler.
 */
package app.bridge

import B.FactoryLambda
import Ce.DescriptionSemantics
import F0.ApartmentViewModel
import S.ComposeUtils
import S.MaintenanceRequest
import S.SlotValues
import S7.FeatureFlags
import Xd.Function1
import android.os.Build
import android.webkit.WebView
import androidx.compose.runtime.Composer
import e0.ActivityActionCallable
import e0.ModifierChain
import e0.ModifierRoot
import e0.PerfSection
import k0.ColorFilter
import la.PendingJobRunner
import n0.Painter
import t1.BooleanFormatter
import x.ComposeView
import x.PaymentPickerConfirmListener
import x0.ContentScale
import x0.ScaleDefaults
import z0.InputValidationShowListener
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Emits the painter as a layout node; bits in mask select the defaulted parameters.
fun TaggedContainer(
    painter: Painter,
    contentDescription: String?,
    modifier: ModifierChain,
    alignment: PerfSection,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    composer: Composer,
    changed: Int,
    mask: Int,
) {
    val composerImpl = composer as MaintenanceRequest
    // This restart group must be closed by endRestartGroup below, after all the nested groups
    // opened in between.
    composerImpl.startRestartGroup(1142754848)
    val defaultModifier: ModifierChain = ModifierRoot.EMPTY
    // Each mask bit restores one default: 0x4 modifier, 0x8 alignment, 0x10 content scale, 0x20
    // alpha, 0x40 color filter. For example, mask 0x24 gives the empty modifier and alpha 1.0 but
    // keeps the passed alignment, scale and filter.
    val resolvedModifier = if ((mask and 4) != 0) defaultModifier else modifier
    val defaultAlignment = ActivityActionCallable.DEFAULT
    val resolvedAlignment = if ((mask and 8) != 0) defaultAlignment else alignment
    val resolvedAlpha = if ((mask and 0x20) != 0) 1.0f else alpha
    val resolvedContentScale = if ((mask and 0x10) != 0) ScaleDefaults.DEFAULT else contentScale
    val resolvedColorFilter = if ((mask and 0x40) != 0) null else colorFilter
    // Stays the empty root when contentDescription is null, so no semantics block is attached.
    var semanticsModifier = defaultModifier
    if (contentDescription != null) {
        composerImpl.startReplaceGroup(-1521136142)
        val changedDescription = composerImpl.changed(contentDescription)
        var cached = composerImpl.rememberedValue()
        // A new DescriptionSemantics is built only when the description changed or the slot is
        // still empty; otherwise the remembered instance is reused across recompositions.
        if (changedDescription || cached == SlotValues.EMPTY) {
            cached = DescriptionSemantics(contentDescription, 27)
            composerImpl.updateRememberedValue(cached)
        }
        val semanticsBlock = cached as Function1<Any?, Unit>
        composerImpl.endGroup(false)
        // The block is attached to a fresh empty chain rather than to resolvedModifier; the two
        // are joined on the next step.
        semanticsModifier = ApartmentViewModel.attach(defaultModifier, false, semanticsBlock)
    }
    // The caller's modifier comes first and the semantics second; decorate wraps the pair before
    // it goes to a_2.d with the painter and the resolved drawing arguments.
    val contentModifier = androidx.compose.ui.draw.a_2.d(
        PendingJobRunner.decorate(resolvedModifier.then(semanticsModifier)),
        painter,
        resolvedAlignment,
        resolvedContentScale,
        resolvedAlpha,
        resolvedColorFilter,
        2,
    )
    val measurePolicy = ComposeView.a
    composerImpl.startReplaceGroup(544976794)
    // The hash is read before the node groups open and is later written to the node only if it
    // changed.
    val currentHash = composerImpl.compoundKeyHash
    val modifierWithFeatures = FeatureFlags.materialize(composerImpl, contentModifier)
    val compositionContext = composerImpl.currentLocals()
    val nodeConstructor = InputValidationShowListener.nodeFactory
    composerImpl.startReplaceGroup(1405779621)
    composerImpl.startNode()
    // On first composition the node is built by the factory; on recomposition the existing node is
    // reused and only updated.
    if (composerImpl.inserting) {
        composerImpl.createNode(FactoryLambda(nodeConstructor, 4))
    } else {
        composerImpl.useNode()
    }
    ComposeUtils.update(InputValidationShowListener.setMeasurePolicy, composerImpl, measurePolicy)
    ComposeUtils.update(InputValidationShowListener.setLocals, composerImpl, compositionContext)
    ComposeUtils.update(InputValidationShowListener.setModifier, composerImpl, modifierWithFeatures)
    val updateBlock = InputValidationShowListener.setKeyHash
    // The key hash is written only when inserting or when the remembered value differs from the
    // current hash.
    if (composerImpl.inserting || composerImpl.rememberedValue() != currentHash) {
        BooleanFormatter.updateKeyHash(currentHash, composerImpl, currentHash, updateBlock)
    }
    // This closes the node, then group 1405779621, then group 544976794, in reverse order of
    // opening.
    composerImpl.endGroup(true)
    composerImpl.endGroup(false)
    composerImpl.endGroup(false)
    val composerRef = composerImpl.endRestartGroup()
    if (composerRef != null) {
        // Resolved values are captured together with the original mask, so a re-run applies the
        // same defaults again.
        composerRef.recomposeBlock = PaymentPickerConfirmListener(
            painter,
            contentDescription,
            resolvedModifier,
            resolvedAlignment,
            resolvedContentScale,
            resolvedAlpha,
            resolvedColorFilter,
            changed,
            mask,
        )
    }
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
)
fun loadProviderFactory(): InvocationHandler? {
    val webViewClassLoader: ClassLoader?
    if (Build.VERSION.SDK_INT >= 28) {
        webViewClassLoader = WebView.getWebViewClassLoader()
    } else {
        try {
            val getFactory: Method = WebView::class.java.getDeclaredMethod("getFactory")
            getFactory.isAccessible = true
            // getFactory is static, so it is invoked with a null receiver. The loader is taken
            // from the class of the returned factory object.
            webViewClassLoader = (getFactory.invoke(null as Any?) as Any).javaClass.classLoader
        } catch (e: NoSuchMethodException) {
            // Reflection failures on this path are rethrown unchecked instead of as the declared
            // checked exceptions.
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
    }
    // With initialize set to false, the class is only loaded, so its static initializers do not
    // run during the lookup.
    val reflectionUtilClass = Class.forName(
        "org.chromium.support_lib_glue.SupportLibReflectionUtil",
        /* initialize = */ false,
        webViewClassLoader,
    )
    val createWebViewProviderFactory = reflectionUtilClass.getDeclaredMethod("createWebViewProviderFactory")
    // The static method is invoked with a null receiver, and its result may be null.
    return createWebViewProviderFactory.invoke(null) as InvocationHandler?
}
