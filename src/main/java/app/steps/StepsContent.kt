/*
 * Draws one of two step screens, an invitation flow or a payment flow, as a composable lambda that
 * takes a Composer and a changed-flags number. Each secondary constructor fixes kind together with
 * the matching layout and progress types, invoke routes on kind, and the chosen body builds a root
 * column. That root column holds a scrollable column (logo, illustration, title, body) above a
 * bottom column (step indicator, filled button, clickable link). Colours and the two callbacks sit
 * in fields and are read during composition: onNext goes to the button, onClick to the link, and
 * buttonColor tints both. The two bodies follow the same call sequence and differ only in their
 * layout, progress, views and dimension types and their numeric text ids.
 */
package app.steps

import B.i_2
import B.m0_2
import B.o0_2
import B.w_2
import H0.y_2
import Q.k0_2
import Q.l0_2
import S.T0_2
import S.j0_2
import S.o_2
import S.p_2
import S.z0_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import Z7.s_2
import androidx.compose.runtime.Composer
import app.buttons.Buttons
import app.buttonvariants.ButtonVariant
import app.invitation.InvitationProgress
import app.invitationviews.InvitationViews
import app.payment.PaymentProgress
import app.paymentsteps.PaymentDimens
import app.paymentsteps.PaymentLayout
import app.paymentviews.PaymentViews
import e0.l_2
import k0.q_2
import x0.G_2
import x0.X_2
import z0.h_2

/**
 * Holds both screens' inputs in untyped content and progress fields, and kind alone decides which
 * casts run. The private constructor is reached only through the two public ones, which pair kind
 * 0 with InvitationLayout and InvitationProgress and kind 1 with PaymentLayout and
 * PaymentProgress. A mismatched pair would throw a ClassCastException inside a body, not at
 * construction.
 */
class StepsContent private constructor(private val kind: Int, private val titleColor: Long, private val bodyColor: Long,
    private val content: Any, private val progress: Any, private val onNext: Function0<kotlin.Unit>,
    private val buttonColor: Long, private val onClick: Function0<kotlin.Unit>) : Function2<Any?, Any?, Any?> {

    /**
     * Sets kind to 0, so invoke takes the invitation body, which casts content to InvitationLayout
     * and progress to InvitationProgress.
     */
    constructor(content: InvitationLayout, titleColor: Long, bodyColor: Long, progress: InvitationProgress,
        onNext: Function0<kotlin.Unit>, buttonColor: Long, onClick: Function0<kotlin.Unit>) :
        this(0, titleColor, bodyColor, content, progress, onNext, buttonColor, onClick)

    /**
     * Sets kind to 1, so invoke takes the payment body, which casts content to PaymentLayout and
     * progress to PaymentProgress.
     */
    constructor(content: PaymentLayout, titleColor: Long, bodyColor: Long, progress: PaymentProgress,
        onNext: Function0<kotlin.Unit>, buttonColor: Long, onClick: Function0<kotlin.Unit>) :
        this(1, titleColor, bodyColor, content, progress, onNext, buttonColor, onClick)

    /**
     * Expects a Composer and a Number. A null or wrong-typed argument fails at the casts below.
     * The result is always kotlin.Unit, whichever body ran.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as Composer
        val changed = (changedValue as Number).toInt()
        // Only 0 picks the invitation body; every other kind value falls through to the payment
        // body.
        if (kind == 0) { InvitationStepsBody(composer, changed) } else { PaymentStepsBody(composer, changed) }
        return kotlin.Unit
    }

    /**
     * Emits the invitation screen. Three columns are built with one repeated sequence: two R
     * calls, a policy from w_2.a, a captured key hash P and locals from n(), the node
     * insert-or-reuse step, then the policy, locals and key-hash setters, before the column's
     * content runs. The root uses outerAlignment; the scroll and bottom columns use
     * innerAlignment, and all three share topArrangement and createNode.
     */
    private fun InvitationStepsBody(composer: Composer, changed: Int) {
        val innerAlignment: e0.d_2 = e0.a_2.j
        val outerAlignment: e0.d_2 = e0.a_2.i
        val modifier: l_2 = l_2.a
        // Checks the low two bits of changed. When they equal 2 and A() is true, only M() runs and
        // nothing below is emitted; for example, changed 6 gives 6 and 3 = 2. With changed 0 or 1
        // the full tree is always built.
        if ((changed and 3) == 2 && (composer as o_2).A()) {
            composer.M()
        } else {
            val rootModifier: e0.o_2 = B.c_2.g(androidx.compose.foundation.layout.c_2.c)
            val composerImpl = composer as o_2
            composerImpl.R(-483455358)
            val topArrangement: B.b_2 = i_2.c
            val rootPolicy: G_2 = w_2.a(topArrangement, outerAlignment, composerImpl)
            composerImpl.R(-1323940314)
            // The key hash is read before the node step so it can be compared with the stored
            // value afterward.
            val rootKeyHash = composerImpl.P
            val rootLocals: j0_2 = composerImpl.n()
            val createNode: z0.n_2 = z0.i_2.b
            val rootContent: a0.c_2 = X_2.j(rootModifier)
            composerImpl.U()
            // Insert a new layout node or reuse the current one
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.f0()
            }
            // These three setters are looked up once here and reused by the scroll and bottom
            // columns.
            val setMeasurePolicy: h_2 = z0.i_2.f
            p_2.I(setMeasurePolicy, composerImpl, rootPolicy)
            val setLocals: h_2 = z0.i_2.e
            p_2.I(setLocals, composerImpl, rootLocals)
            val setKeyHash: h_2 = z0.i_2.i
            // The key hash is written only when a node was just inserted or when I() no longer
            // equals the value captured above; a reused node with an unchanged hash skips the
            // write.
            if (composerImpl.O || composerImpl.I() != rootKeyHash) {
                t1.a_2.B(rootKeyHash, composerImpl, rootKeyHash, setKeyHash)
            }
            // The root column calls its content directly and then calls R with 2058660585 on its
            // own, while the other two columns pass both to t1.a_2.C in one call.
            rootContent.invoke(z0_2(composerImpl), composerImpl, 0)
            composerImpl.R(2058660585)

            // Scrollable column with the header, title and body
            val weightedModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(e2.a_2.v(), 1.0F)
            // The same horizontalPadding goes to the scroll column and to the bottom column, so
            // changing InvitationDimens.HorizontalPadding moves both.
            val horizontalPadding = InvitationDimens.HorizontalPadding
            val scrollModifier: e0.o_2 = z3.c_2.f(androidx.compose.foundation.layout.b_2.h(weightedModifier, horizontalPadding, 0.0F, 2),
                z3.c_2.e(composerImpl), false, 14)
            composerImpl.R(-483455358)
            val scrollPolicy: G_2 = w_2.a(topArrangement, innerAlignment, composerImpl)
            composerImpl.R(-1323940314)
            val scrollKeyHash = composerImpl.P
            val scrollLocals: j0_2 = composerImpl.n()
            val scrollContent: a0.c_2 = X_2.j(scrollModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.f0()
            }
            p_2.I(setMeasurePolicy, composerImpl, scrollPolicy)
            p_2.I(setLocals, composerImpl, scrollLocals)
            if (composerImpl.O || composerImpl.I() != scrollKeyHash) {
                t1.a_2.B(scrollKeyHash, composerImpl, scrollKeyHash, setKeyHash)
            }
            t1.a_2.C(0, scrollContent, z0_2(composerImpl), composerImpl, 2058660585)
            // The layout's five spacing fields are consumed in the order top, logo, title, body,
            // bottom around the views below.
            val layout = content as InvitationLayout
            B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifier, layout.topSpacing))
            InvitationViews.Logo(null, composerImpl, 0)
            B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifier, layout.logoSpacing))
            InvitationViews.Illustration(layout.illustration, composerImpl, 0)
            // The text call takes the modifier, a spacing value and a numeric id and returns the
            // String. Each body passes its own ids, so the two screens show different text through
            // the same code.
            val titleText: String = com.stripe.android.a_2.n(modifier, layout.titleSpacing, composerImpl, 2131887590, composerImpl)
            val typographyLocal: T0_2 = l0_2.a
            val titleBase: y_2 = (composerImpl.k(typographyLocal) as k0_2).d
            val boldWeight: M0.l_2 = M0.l_2.g
            // The title copies titleBase with 28 and 30 through s_2.D and boldWeight. The link
            // reuses boldWeight, while the body uses M0.l_2.d with 24.
            val titleStyle: y_2 = y_2.b(titleBase, 0L, s_2.D(28), boldWeight, null, 0L, s_2.D(30), null, null, 16646137)
            val titleModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F)
            val titleAlign = S0.i_2(3)
            // Title, body and link all use S0.i_2(3) and c_2.b with 1.0F. The title takes the
            // titleColor field and the body takes bodyColor.
            Q.j0_2.a(titleText, titleModifier, titleColor, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null,
                titleStyle, composerImpl, 48, 0, 65016)
            val bodyText: String = com.stripe.android.a_2.n(modifier, layout.bodySpacing, composerImpl, 2131887587, composerImpl)
            val bodyStyle: y_2 = y_2.b((composerImpl.k(typographyLocal) as k0_2).j, 0L, 0L, M0.l_2.d, null, 0L, s_2.D(24), null, null,
                16646139)
            val bodyModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F)
            val bodyAlign = S0.i_2(3)
            Q.j0_2.a(bodyText, bodyModifier, bodyColor, 0L, null, null, null, 0L, null, bodyAlign, 0L, 0, false, 0, 0, null,
                bodyStyle, composerImpl, 48, 0, 65016)
            B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifier, layout.bottomSpacing))
            // These four s calls follow the scroll column's last child with the pattern false,
            // true, false, false, the same pattern each t1.a_2.E call passes at the end. Each
            // column opens with R(-483455358), R(-1323940314), the node step and the 2058660585
            // key, so keep both sides in step when adding or removing a step.
            composerImpl.s(false)
            composerImpl.s(true)
            composerImpl.s(false)
            composerImpl.s(false)

            // Bottom column with the step indicator, button and link
            val buttonsModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F)
            // R(1596175702) and the s(false) right after it bracket only the insets lookup.
            // insets.e then feeds o0_2 with 1 and is applied to the bottom column before its
            // padding.
            composerImpl.R(1596175702)
            val insets: m0_2 = B.b_2.f(composerImpl)
            composerImpl.s(false)
            // Modifier order is the insets first, then horizontalPadding through b_2.h, then
            // ButtonsTopPadding and ButtonsBottomPadding through b_2.j, all taken from
            // InvitationDimens.
            val buttonsColumnModifier: e0.o_2 = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.b_2.h(S7.i_2.g(buttonsModifier,
                o0_2(insets.e, 1)), horizontalPadding, 0.0F, 2), 0.0F, InvitationDimens.ButtonsTopPadding, 0.0F,
                InvitationDimens.ButtonsBottomPadding, 5)
            composerImpl.R(-483455358)
            val buttonsPolicy: G_2 = w_2.a(topArrangement, innerAlignment, composerImpl)
            composerImpl.R(-1323940314)
            val buttonsKeyHash = composerImpl.P
            val buttonsLocals: j0_2 = composerImpl.n()
            val buttonsContent: a0.c_2 = X_2.j(buttonsColumnModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.f0()
            }
            p_2.I(setMeasurePolicy, composerImpl, buttonsPolicy)
            p_2.I(setLocals, composerImpl, buttonsLocals)
            if (composerImpl.O || composerImpl.I() != buttonsKeyHash) {
                t1.a_2.B(buttonsKeyHash, composerImpl, buttonsKeyHash, setKeyHash)
            }
            t1.a_2.C(0, buttonsContent, z0_2(composerImpl), composerImpl, 2058660585)
            // This cast depends on kind 0. currentStep and totalSteps go unchanged to
            // StepIndicator, which is emitted above the button.
            val step = progress as InvitationProgress
            InvitationViews.StepIndicator(step.currentStep, step.totalSteps, null, composerImpl, 224640)
            val buttonText: String = com.stripe.android.a_2.n(modifier, InvitationDimens.ButtonSpacing, composerImpl, 2131887307, composerImpl)
            val filled: ButtonVariant = ButtonVariant.Filled
            // buttonColor is used twice: boxed by q_2 for the button and used raw as the link's
            // text colour, so both controls always share one colour.
            val linkColor: Long = buttonColor
            val boxedButtonColor = q_2(linkColor)
            // The button runs onNext, and onClick goes only to the link below.
            Buttons.AppButton(buttonText, onNext, null, true, filled, boxedButtonColor, null, null, null, null, null, 50, 12, composerImpl,
                27648, 432, 1988)
            val linkText: String = com.stripe.android.a_2.n(modifier, InvitationDimens.LinkSpacing, composerImpl, 2131887588, composerImpl)
            val linkStyle: y_2 = y_2.b((composerImpl.k(typographyLocal) as k0_2).h, 0L, 0L, boldWeight, null, 0L, s_2.D(22), null, null,
                16646139)
            // The link is made clickable by a_2.e with onClick and gets a fixed 8.0F from b_2.h
            // instead of a Dimens value. Its text follows LinkSpacing, just as the button's text
            // follows ButtonSpacing.
            Q.j0_2.a(linkText,
                androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.b(modifier,
                    1.0F), false, null, onClick, 7), 0.0F, 8.0F, 1), linkColor, 0L, null, null, null, 0L, null,
                S0.i_2(3), 0L, 0, false, 0, 0, null, linkStyle, composerImpl, 0, 0, 65016)
            // Two E calls end the body, one after the bottom column's children and one for the
            // root column. Both carry the same false, true, false, false pattern as the four s
            // calls above.
            t1.a_2.E(composerImpl, false, true, false, false)
            t1.a_2.E(composerImpl, false, true, false, false)
        }
    }

    /**
     * Mirrors InvitationStepsBody call for call, swapping InvitationViews, InvitationDimens,
     * InvitationLayout and InvitationProgress for the payment types and using its own text ids.
     * Make any structural change in both bodies so the two screens keep the same shape.
     */
    private fun PaymentStepsBody(composer: Composer, changed: Int) {
        val innerAlignment: e0.d_2 = e0.a_2.j
        val outerAlignment: e0.d_2 = e0.a_2.i
        val modifier: l_2 = l_2.a
        // Same skip rule as the invitation body: low bits equal to 2 together with A() returning
        // true means only M() runs.
        if ((changed and 3) == 2 && (composer as o_2).A()) {
            composer.M()
        } else {
            val rootModifier: e0.o_2 = B.c_2.g(androidx.compose.foundation.layout.c_2.c)
            val composerImpl = composer as o_2
            composerImpl.R(-483455358)
            val topArrangement: B.b_2 = i_2.c
            val rootPolicy: G_2 = w_2.a(topArrangement, outerAlignment, composerImpl)
            composerImpl.R(-1323940314)
            val rootKeyHash = composerImpl.P
            val rootLocals: j0_2 = composerImpl.n()
            val createNode: z0.n_2 = z0.i_2.b
            val rootContent: a0.c_2 = X_2.j(rootModifier)
            composerImpl.U()
            // Insert a new layout node or reuse the current one
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.f0()
            }
            val setMeasurePolicy: h_2 = z0.i_2.f
            p_2.I(setMeasurePolicy, composerImpl, rootPolicy)
            val setLocals: h_2 = z0.i_2.e
            p_2.I(setLocals, composerImpl, rootLocals)
            val setKeyHash: h_2 = z0.i_2.i
            if (composerImpl.O || composerImpl.I() != rootKeyHash) {
                t1.a_2.B(rootKeyHash, composerImpl, rootKeyHash, setKeyHash)
            }
            rootContent.invoke(z0_2(composerImpl), composerImpl, 0)
            composerImpl.R(2058660585)

            // Scrollable column with the header, title and body
            val weightedModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(e2.a_2.v(), 1.0F)
            // PaymentDimens supplies this padding and, further down, the button paddings and the
            // button and link spacings.
            val horizontalPadding = PaymentDimens.HorizontalPadding
            val scrollModifier: e0.o_2 = z3.c_2.f(androidx.compose.foundation.layout.b_2.h(weightedModifier, horizontalPadding, 0.0F, 2),
                z3.c_2.e(composerImpl), false, 14)
            composerImpl.R(-483455358)
            val scrollPolicy: G_2 = w_2.a(topArrangement, innerAlignment, composerImpl)
            composerImpl.R(-1323940314)
            val scrollKeyHash = composerImpl.P
            val scrollLocals: j0_2 = composerImpl.n()
            val scrollContent: a0.c_2 = X_2.j(scrollModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.f0()
            }
            p_2.I(setMeasurePolicy, composerImpl, scrollPolicy)
            p_2.I(setLocals, composerImpl, scrollLocals)
            if (composerImpl.O || composerImpl.I() != scrollKeyHash) {
                t1.a_2.B(scrollKeyHash, composerImpl, scrollKeyHash, setKeyHash)
            }
            t1.a_2.C(0, scrollContent, z0_2(composerImpl), composerImpl, 2058660585)
            // Only the PaymentLayout constructor sets kind 1, so this cast holds for every
            // instance it can build.
            val layout = content as PaymentLayout
            B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifier, layout.topSpacing))
            PaymentViews.Logo(null, composerImpl, 0)
            B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifier, layout.logoSpacing))
            PaymentViews.Illustration(layout.illustration, composerImpl, 0)
            // The text ids differ from the invitation body's, while the spacing still comes from
            // the layout's fields in the same order.
            val titleText: String = com.stripe.android.a_2.n(modifier, layout.titleSpacing, composerImpl, 2131887596, composerImpl)
            val typographyLocal: T0_2 = l0_2.a
            val titleBase: y_2 = (composerImpl.k(typographyLocal) as k0_2).d
            val boldWeight: M0.l_2 = M0.l_2.g
            val titleStyle: y_2 = y_2.b(titleBase, 0L, s_2.D(28), boldWeight, null, 0L, s_2.D(30), null, null, 16646137)
            val titleModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F)
            val titleAlign = S0.i_2(3)
            Q.j0_2.a(titleText, titleModifier, titleColor, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null,
                titleStyle, composerImpl, 48, 0, 65016)
            val bodyText: String = com.stripe.android.a_2.n(modifier, layout.bodySpacing, composerImpl, 2131887591, composerImpl)
            val bodyStyle: y_2 = y_2.b((composerImpl.k(typographyLocal) as k0_2).j, 0L, 0L, M0.l_2.d, null, 0L, s_2.D(24), null, null,
                16646139)
            val bodyModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F)
            val bodyAlign = S0.i_2(3)
            Q.j0_2.a(bodyText, bodyModifier, bodyColor, 0L, null, null, null, 0L, null, bodyAlign, 0L, 0, false, 0, 0, null,
                bodyStyle, composerImpl, 48, 0, 65016)
            B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifier, layout.bottomSpacing))
            // Same four-call pattern as in the invitation body; keep it matched with the column
            // openings above.
            composerImpl.s(false)
            composerImpl.s(true)
            composerImpl.s(false)
            composerImpl.s(false)

            // Bottom column with the step indicator, button and link
            val buttonsModifier: e0.o_2 = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F)
            composerImpl.R(1596175702)
            val insets: m0_2 = B.b_2.f(composerImpl)
            composerImpl.s(false)
            val buttonsColumnModifier: e0.o_2 = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.b_2.h(S7.i_2.g(buttonsModifier,
                o0_2(insets.e, 1)), horizontalPadding, 0.0F, 2), 0.0F, PaymentDimens.ButtonsTopPadding, 0.0F,
                PaymentDimens.ButtonsBottomPadding, 5)
            composerImpl.R(-483455358)
            val buttonsPolicy: G_2 = w_2.a(topArrangement, innerAlignment, composerImpl)
            composerImpl.R(-1323940314)
            val buttonsKeyHash = composerImpl.P
            val buttonsLocals: j0_2 = composerImpl.n()
            val buttonsContent: a0.c_2 = X_2.j(buttonsColumnModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.f0()
            }
            p_2.I(setMeasurePolicy, composerImpl, buttonsPolicy)
            p_2.I(setLocals, composerImpl, buttonsLocals)
            if (composerImpl.O || composerImpl.I() != buttonsKeyHash) {
                t1.a_2.B(buttonsKeyHash, composerImpl, buttonsKeyHash, setKeyHash)
            }
            t1.a_2.C(0, buttonsContent, z0_2(composerImpl), composerImpl, 2058660585)
            // progress was stored as Any and is a PaymentProgress only because kind 1 is set
            // together with it.
            val step = progress as PaymentProgress
            PaymentViews.StepIndicator(step.currentStep, step.totalSteps, null, composerImpl, 224640)
            val buttonText: String = com.stripe.android.a_2.n(modifier, PaymentDimens.ButtonSpacing, composerImpl, 2131887593, composerImpl)
            val filled: ButtonVariant = ButtonVariant.Filled
            // Here too the button and the link share buttonColor.
            val linkColor: Long = buttonColor
            val boxedButtonColor = q_2(linkColor)
            Buttons.AppButton(buttonText, onNext, null, true, filled, boxedButtonColor, null, null, null, null, null, 50, 12, composerImpl,
                27648, 432, 1988)
            val linkText: String = com.stripe.android.a_2.n(modifier, PaymentDimens.LinkSpacing, composerImpl, 2131887595, composerImpl)
            val linkStyle: y_2 = y_2.b((composerImpl.k(typographyLocal) as k0_2).h, 0L, 0L, boldWeight, null, 0L, s_2.D(22), null, null,
                16646139)
            Q.j0_2.a(linkText,
                androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.b(modifier,
                    1.0F), false, null, onClick, 7), 0.0F, 8.0F, 1), linkColor, 0L, null, null, null, 0L, null,
                S0.i_2(3), 0L, 0, false, 0, 0, null, linkStyle, composerImpl, 0, 0, 65016)
            // Ends the bottom and root columns with the same pattern as the invitation body.
            t1.a_2.E(composerImpl, false, true, false, false)
            t1.a_2.E(composerImpl, false, true, false, false)
        }
    }
}
