package app.onboarding.usertype

import B.i_2
import B.w_2
import C4.A_2
import S.p_2
import S.z0_2
import X3.x_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import card.UserTypeCard
import e0.l_2
import model.UserType
import model.UserTypeUiState
import x0.X_2

/**
 * Content of the user type picker. Variant 0 draws the header image, the user type cards and the
 * next button; any other variant wraps variant 0 in a surface with rounded top corners.
 */
class UserTypePickerContent(
    val viewModel: UserTypeUiState,
    val onNextClick: kotlin.jvm.functions.Function0<kotlin.Unit>,
    val onTypeSelect: Function1<UserType, kotlin.Unit>,
    val variant: Int
) : Function2<Composer, Int, kotlin.Unit> {
    /**
     * Variant 0 builds the content. Every other value wraps a fresh variant-0 instance in a
     * surface, so only 0 ends the nesting.
     */
    override fun invoke(composer: Composer, intValue: Int): kotlin.Unit {
        when (variant) {
            0 -> {
                val composerImpl = composer as S.o_2
                // Mask 3 keeps the two low bits. Drawing is left out only when they equal 2 and
                // A() is true. So intValue 2 or 6 can skip, while 0, 1 and 3 always draw.
                if ((intValue and 3) != 2 || !composerImpl.A()) {
                    val modifierCompanion = l_2.a
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    composerImpl.R(-483455358)
                    val columnArrangement = i_2.c
                    val startAlignment = e0.a_2.i
                    val rootMeasurePolicy = w_2.a(columnArrangement, startAlignment, composerImpl)
                    composerImpl.R(-1323940314)
                    val rootHash = composerImpl.P
                    val rootLocals = composerImpl.n()
                    val nodeConstructor = z0.i_2.b
                    val rootContent = X_2.j(fillMaxSize)
                    composerImpl.U()
                    if (app.lambdas.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.f0()
                    }
                    val setMeasurePolicy = z0.i_2.f
                    p_2.I(setMeasurePolicy, composerImpl, rootMeasurePolicy)
                    val setLocals = z0.i_2.e
                    p_2.I(setLocals, composerImpl, rootLocals)
                    val setCompositeHash = z0.i_2.i
                    if (app.lambdas.O || composerImpl.I() != rootHash) {
                        t1.a_2.B(rootHash, composerImpl, rootHash, setCompositeHash)
                    }
                    t1.a_2.C(0, rootContent, z0_2(composerImpl), composerImpl, 2058660585)

                    // Header image
                    val fullWidth = androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f)
                    // 16 is shared by the header modifier and the body modifier, so changing it
                    // shifts both.
                    val horizontalPadding = 16f
                    val headerModifier = androidx.compose.foundation.layout.b_2.j(fullWidth, 0f, 32f, 0f, horizontalPadding, 5)
                    val centerAlignment = e0.a_2.j
                    composerImpl.R(-483455358)
                    val headerMeasurePolicy = w_2.a(columnArrangement, centerAlignment, composerImpl)
                    composerImpl.R(-1323940314)
                    val headerHash = composerImpl.P
                    val headerLocals = composerImpl.n()
                    val headerContent = X_2.j(headerModifier)
                    composerImpl.U()
                    if (app.lambdas.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.f0()
                    }
                    p_2.I(setMeasurePolicy, composerImpl, headerMeasurePolicy)
                    p_2.I(setLocals, composerImpl, headerLocals)
                    if (app.lambdas.O || composerImpl.I() != headerHash) {
                        t1.a_2.B(headerHash, composerImpl, headerHash, setCompositeHash)
                    }
                    t1.a_2.C(0, headerContent, z0_2(composerImpl), composerImpl, 2058660585)
                    // The header image and its description come from fixed resources, not from
                    // viewModel.
                    val headerPainter = S7.i_2.H(composerImpl, 2131231073)
                    val headerDescription = a.a_2.N(composerImpl, 2131888691)
                    val contentScale = x0.i_2.a
                    z2.g_2.a(
                        headerPainter,
                        headerDescription,
                        androidx.compose.foundation.layout.b_2.j(
                            androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.c_2.c(
                                    androidx.compose.foundation.layout.c_2.j(modifierCompanion, 390f),
                                    60f
                                ),
                                30f,
                                0f,
                                2
                            ),
                            0f,
                            20f,
                            0f,
                            0f,
                            13
                        ),
                        null,
                        contentScale,
                        0f,
                        null,
                        composerImpl,
                        24960,
                        104
                    )
                    t1.a_2.E(composerImpl, false, true, false, false)

                    // Body with the cards and the next button
                    val bodyModifier = androidx.compose.foundation.layout.b_2.h(fillMaxSize, horizontalPadding, 0f, 2)
                    composerImpl.R(-483455358)
                    val bodyMeasurePolicy = w_2.a(columnArrangement, startAlignment, composerImpl)
                    composerImpl.R(-1323940314)
                    val bodyHash = composerImpl.P
                    val bodyLocals = composerImpl.n()
                    val bodyContent = X_2.j(bodyModifier)
                    composerImpl.U()
                    if (app.lambdas.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.f0()
                    }
                    p_2.I(setMeasurePolicy, composerImpl, bodyMeasurePolicy)
                    p_2.I(setLocals, composerImpl, bodyLocals)
                    if (app.lambdas.O || composerImpl.I() != bodyHash) {
                        t1.a_2.B(bodyHash, composerImpl, bodyHash, setCompositeHash)
                    }
                    // Unlike the other layouts, the body invokes its content and then calls R with
                    // the key itself rather than going through C. The key must match the one
                    // passed to C elsewhere.
                    bodyContent.invoke(z0_2(composerImpl), composerImpl, 0)
                    composerImpl.R(2058660585)

                    // Scrollable list of user type cards
                    val listModifier = z3.c_2.f(e2.a_2.v(), z3.c_2.e(composerImpl), false, 14)
                    composerImpl.R(-483455358)
                    val listMeasurePolicy = w_2.a(columnArrangement, startAlignment, composerImpl)
                    composerImpl.R(-1323940314)
                    val listHash = composerImpl.P
                    val listLocals = composerImpl.n()
                    val listContent = X_2.j(listModifier)
                    composerImpl.U()
                    if (app.lambdas.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.f0()
                    }
                    p_2.I(setMeasurePolicy, composerImpl, listMeasurePolicy)
                    p_2.I(setLocals, composerImpl, listLocals)
                    if (app.lambdas.O || composerImpl.I() != listHash) {
                        t1.a_2.B(listHash, composerImpl, listHash, setCompositeHash)
                    }
                    t1.a_2.C(0, listContent, z0_2(composerImpl), composerImpl, 2058660585)
                    // 24 pads the top of the list, its end, and the space below the button. Each
                    // card is followed by a 12 spacer, so 12 + 24 = 36 separate the last card from
                    // the button. With no entries, the list is just two 24 spacers, 48 in all.
                    val sectionSpacing = 24f
                    B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifierCompanion, sectionSpacing))
                    composerImpl.R(-2081305)
                    // Cards follow the declaration order of UserType.entries, so reordering the
                    // enum reorders the screen.
                    for (userType in UserType.entries) {
                        // Equality against a single value marks at most one card as selected. If
                        // selectedUserType matches no entry, none is selected.
                        val selected = viewModel.selectedUserType == userType
                        composerImpl.R(-1265662826)
                        // `or` rather than `||` makes both f calls run on every pass, so the call
                        // sequence does not depend on whether onTypeSelect changed.
                        val inputsChanged = composerImpl.f(onTypeSelect) or composerImpl.f(userType)
                        var onClick = composerImpl.I()
                        // A new click lambda is built and stored only when an input changed or the
                        // stored value equals S.j.a. Otherwise the stored one is reused, so the
                        // card gets the same object on each pass.
                        if (inputsChanged || onClick == S.j.a) {
                            onClick = A_2(2, onTypeSelect, userType)
                            composerImpl.c0(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onCardClick = onClick as kotlin.jvm.functions.Function0<kotlin.Unit>
                        composerImpl.s(false)
                        UserTypeCard(userType, selected, onCardClick, composerImpl, 0)
                        B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifierCompanion, 12f))
                    }
                    composerImpl.s(false)
                    B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifierCompanion, sectionSpacing))
                    t1.a_2.E(composerImpl, false, true, false, false)

                    // The enabled state comes from isNextEnabled. Selection reaches the view model
                    // only through onTypeSelect on the cards.
                    val nextLabel = a.a_2.N(composerImpl, 2131888689)
                    val nextEnabled = viewModel.isNextEnabled
                    val buttonStyle = x_2.Filled
                    val nextModifier = S7.i_2.g(modifierCompanion, B.O(3, 8))
                    R7.b_2.c(
                        nextLabel,
                        onNextClick,
                        nextModifier,
                        nextEnabled,
                        buttonStyle,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0f,
                        0f,
                        composerImpl,
                        24576,
                        0,
                        8160
                    )
                    B.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(modifierCompanion, sectionSpacing))
                    // These closing calls follow the body and root opened above. A layout added or
                    // moved inside the body needs matching changes here.
                    composerImpl.s(false)
                    composerImpl.s(true)
                    t1.a_2.E(composerImpl, false, false, false, true)
                    composerImpl.s(false)
                    composerImpl.s(false)
                } else {
                    composerImpl.M()
                }
                return kotlin.Unit
            }
            else -> {
                val composerImpl = composer as S.o_2
                if ((intValue and 3) != 2 || !composerImpl.A()) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val rootModifier = B.c_2.g(fillMaxSize)
                    composerImpl.R(-483455358)
                    val rootMeasurePolicy = w_2.a(i_2.c, e0.a_2.i, composerImpl)
                    composerImpl.R(-1323940314)
                    val rootHash = composerImpl.P
                    val rootLocals = composerImpl.n()
                    val nodeConstructor = z0.i_2.b
                    val rootContent = X_2.j(rootModifier)
                    composerImpl.U()
                    if (app.lambdas.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.f0()
                    }
                    p_2.I(z0.i_2.f, composerImpl, rootMeasurePolicy)
                    p_2.I(z0.i_2.e, composerImpl, rootLocals)
                    val setCompositeHash = z0.i_2.i
                    if (app.lambdas.O || composerImpl.I() != rootHash) {
                        t1.a_2.B(rootHash, composerImpl, rootHash, setCompositeHash)
                    }
                    t1.a_2.C(0, rootContent, z0_2(composerImpl), composerImpl, 2058660585)

                    // Surface with rounded top corners around the picker content
                    val surfaceColor = R7.b_2.i(composerImpl, 2131099856)
                    val cornerRadius = 16f
                    val surfaceShape = H.f_2.b(cornerRadius, cornerRadius, 0f, 0f, 12)
                    // The nested content is built with variant 0, because passing a nonzero
                    // variant would wrap itself again without end. It gets the same viewModel and
                    // callbacks as this instance.
                    Q.X_2.a(
                        fillMaxSize,
                        surfaceShape,
                        surfaceColor,
                        0L,
                        0f,
                        0f,
                        null,
                        a0.h_2.b(
                            composerImpl,
                            -1311652754,
                            UserTypePickerContent(viewModel, onNextClick, onTypeSelect, 0)
                        ),
                        composerImpl,
                        12582918,
                        120
                    )
                    t1.a_2.E(composerImpl, false, true, false, false)
                } else {
                    composerImpl.M()
                }
                return kotlin.Unit
            }
        }
    }
}
