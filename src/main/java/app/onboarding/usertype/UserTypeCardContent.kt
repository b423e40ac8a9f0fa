package app.onboarding.usertype

import B.d0_2
import B.i_2
import B.w_2
import B.x_2
import Q.k0_2
import Q.l0_2
import Q.y_2
import S.p_2
import S.z0_2
import Xd.o_2
import androidx.compose.runtime.Composer
import e0.l_2
import k0.I_2
import k0.q_2
import model.UserType
import x0.X_2

/**
 * Card content for a single user type: an icon in a rounded box, the title and a trailing icon.
 */
class UserTypeCardContent(
    val backgroundColor: Long,
    val iconTint: Long,
    val userType: UserType,
    val titleColor: Long
) : o_2<x_2, Composer, Int, kotlin.Unit> {
    /**
     * Draws one row: the icon box, the title column and the trailing icon, in that order. The row,
     * box and column repeat the same node setup, so their steps must stay aligned.
     */
    override fun invoke(cardScope: x_2, composer: Composer, intValue: Int): kotlin.Unit {
        val composerImpl = composer as S.o_2
        // 0x11 keeps bits 0 and 4. The body is left out only when that masked value is exactly 16
        // and A() is true. So intValue 16 can skip, while 17 or 0 always draws.
        if ((intValue and 0x11) != 16 || !composerImpl.A()) {
            val modifierCompanion = l_2.a
            val rowModifier = androidx.compose.foundation.layout.b_2.g(
                androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f),
                16f,
                18f
            )
            val verticalAlignment = e0.a_2.g
            // 12 is both the gap between row items and the value handed to H.f_2.a for the icon
            // box, so changing it moves both.
            val itemSpacing = 12f
            val horizontalArrangement = i_2.g(itemSpacing)
            composerImpl.R(693286680)
            val rowMeasurePolicy = d0_2.a(horizontalArrangement, verticalAlignment, composerImpl)
            composerImpl.R(-1323940314)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val nodeConstructor = z0.i_2.b
            val rowContent = X_2.j(rowModifier)
            composerImpl.U()
            // The flag picks between m(nodeConstructor) and f0(), and also forces the B call below
            // whatever hash is stored.
            if (app.lambdas.O) {
                composerImpl.m(nodeConstructor)
            } else {
                composerImpl.f0()
            }
            val setMeasurePolicy = z0.i_2.f
            p_2.I(setMeasurePolicy, composerImpl, rowMeasurePolicy)
            val setLocals = z0.i_2.e
            p_2.I(setLocals, composerImpl, rowLocals)
            val setCompositeHash = z0.i_2.i
            // rowHash was read from P before the node started. B runs only when the flag is set or
            // I() no longer matches it.
            if (app.lambdas.O || composerImpl.I() != rowHash) {
                t1.a_2.B(rowHash, composerImpl, rowHash, setCompositeHash)
            }
            t1.a_2.C(0, rowContent, z0_2(composerImpl), composerImpl, 2058660585)

            // Rounded box holding the user type icon
            val iconBoxModifier = la.b_2.k(
                androidx.compose.foundation.layout.c_2.g(modifierCompanion, 40f),
                H.f_2.a(itemSpacing)
            )
            val backgroundShape = I_2.a
            // backgroundColor fills only the icon box. titleColor and iconTint go to the title and
            // the trailing icon further down.
            val iconBoxBackground = androidx.compose.foundation.a_2.b(iconBoxModifier, backgroundColor, backgroundShape)
            val contentAlignment = e0.a_2.d
            composerImpl.R(733328855)
            val boxMeasurePolicy = B.o_2.c(contentAlignment, false, composerImpl)
            composerImpl.R(-1323940314)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.n()
            val boxContent = X_2.j(iconBoxBackground)
            composerImpl.U()
            if (app.lambdas.O) {
                composerImpl.m(nodeConstructor)
            } else {
                composerImpl.f0()
            }
            p_2.I(setMeasurePolicy, composerImpl, boxMeasurePolicy)
            p_2.I(setLocals, composerImpl, boxLocals)
            if (app.lambdas.O || composerImpl.I() != boxHash) {
                t1.a_2.B(boxHash, composerImpl, boxHash, setCompositeHash)
            }
            t1.a_2.C(0, boxContent, z0_2(composerImpl), composerImpl, 2058660585)
            // iconRes here and titleRes below both come from userType, so every UserType entry
            // needs both.
            val iconPainter = S7.i_2.H(composerImpl, userType.iconRes)
            val iconDescription = a.a_2.N(composerImpl, 2131888690)
            // The user type icon uses the fixed q_2.l color, not iconTint.
            val iconColor = q_2.l
            y_2.a(
                iconPainter,
                iconDescription,
                androidx.compose.foundation.layout.c_2.g(modifierCompanion, 22f),
                iconColor,
                composerImpl,
                3456
            )
            // This is the same false, true, false, false order used after the title and in the
            // closing E call. Keep it in step with the openings of the box.
            composerImpl.s(false)
            composerImpl.s(true)
            composerImpl.s(false)
            composerImpl.s(false)

            // Title column
            val columnModifier = e2.a_2.w()
            composerImpl.R(-483455358)
            val columnMeasurePolicy = w_2.a(i_2.c, e0.a_2.i, composerImpl)
            composerImpl.R(-1323940314)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnContent = X_2.j(columnModifier)
            composerImpl.U()
            if (app.lambdas.O) {
                composerImpl.m(nodeConstructor)
            } else {
                composerImpl.f0()
            }
            p_2.I(setMeasurePolicy, composerImpl, columnMeasurePolicy)
            p_2.I(setLocals, composerImpl, columnLocals)
            if (app.lambdas.O || composerImpl.I() != columnHash) {
                t1.a_2.B(columnHash, composerImpl, columnHash, setCompositeHash)
            }
            t1.a_2.C(0, columnContent, z0_2(composerImpl), composerImpl, 2058660585)
            val title = a.a_2.N(composerImpl, userType.titleRes)
            val titleStyle = H0.y_2.b(
                (composerImpl.k(l0_2.a) as k0_2).h,
                0L,
                0L,
                M0.l_2.f,
                null,
                0L,
                0L,
                null,
                null,
                16777211
            )
            Q.j0_2.a(
                title,
                null,
                titleColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composerImpl,
                0,
                0,
                65530
            )
            composerImpl.s(false)
            composerImpl.s(true)
            composerImpl.s(false)
            composerImpl.s(false)

            // Trailing icon
            y_2.b(
                androidx.work.w_2.H(),
                null,
                androidx.compose.foundation.layout.c_2.g(modifierCompanion, 24f),
                iconTint,
                composerImpl,
                432
            )
            t1.a_2.E(composerImpl, false, true, false, false)
        } else {
            // When this branch runs, no layout is built, but kotlin.Unit is still returned.
            composerImpl.M()
        }
        return kotlin.Unit
    }
}
