/*
 * Composes a content lambda in one of four ways, chosen by kind at construction. Each branch first
 * checks whether the low two bits of changed equal 2 and A() returns true; in that case it calls
 * only O() and emits nothing. Kinds 0 and 2 invoke content directly. Kind 1 wraps it in a column
 * group it opens and closes itself. Any other kind hands content to F.T1_2.a with the theme's
 * background and text colors. Every branch returns I2.H_2.a.
 */
package app.ui.compose

/**
 * Content slot for the scaffold: plain content, content in a padded full-width column,
 * content in a column scope, or content on a full-size surface.
 */
class ScaffoldSlot(
    val content: V2.e_2<Any?, Any?, Any?>,
    val kind: Int, // 0=plain, 1=padded column, 2=column scope, else=full-size surface
) : V2.e_2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composerApi = composer as I.m_2
                if (((changed as Number).toInt() and 3) == 2 && (composerApi as I.q_2).A()) {
                    (composerApi as I.q_2).O()
                } else {
                    (content as Q.a_2).invoke(composerApi, 0)
                }
            }
            1 -> {
                val composerApi = composer as I.m_2
                if (((changed as Number).toInt() and 3) == 2 && (composerApi as I.q_2).A()) {
                    (composerApi as I.q_2).O()
                } else {
                    // Column modifier: full width at fraction 1.0f, Spacing.bottomBar() as the
                    // fourth padding value, then U.a_2.b with r.Q_2(3, 3), and finally r.c_2.h.
                    val columnModifier = r.c_2.h(
                        U.a_2.b(
                            androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.layout.c_2.d(U.q_2.Companion, 1.0f),
                                0.0f,
                                0.0f,
                                0.0f,
                                Spacing.bottomBar(),
                                7
                            ),
                            r.Q_2(3, 3)
                        )
                    )
                    val arrangement = r.j_2.c
                    val columnPolicy = r.u_2.a(arrangement, U.b_2.n, composerApi, 0)
                    val composerImpl = composerApi as I.q_2
                    val keyHash = composerImpl.P
                    val locals = composerImpl.m()
                    val materialized = U.a_2.d(composerApi, columnModifier)
                    val factory = r0.k_2.b
                    // Y() opens the column group and the p(true) below closes it; content has to
                    // run between the two to end up inside the column.
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.h0()
                    }
                    I.d_2.S(composerApi, r0.k_2.f, columnPolicy)
                    I.d_2.S(composerApi, r0.k_2.e, locals)
                    val setKeyHash = r0.k_2.g
                    if (composerImpl.O || composerImpl.J() != keyHash) {
                        A.m_2.r(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    I.d_2.S(composerApi, r0.k_2.d, materialized)
                    val columnScope = r.y_2.a
                    (content as Q.a_2).invoke(columnScope, composerApi, 6)
                    composerImpl.p(true)
                }
            }
            2 -> {
                val composerApi = composer as I.m_2
                if (((changed as Number).toInt() and 3) == 2 && (composerApi as I.q_2).A()) {
                    (composerApi as I.q_2).O()
                } else {
                    (content as Q.a_2).invoke(r.y_2.a, composerApi, 0)
                }
            }
            else -> {
                val composerApi = composer as I.m_2
                if (((changed as Number).toInt() and 3) == 2 && (composerApi as I.q_2).A()) {
                    (composerApi as I.q_2).O()
                } else {
                    val companionModifier = U.q_2.Companion
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    companionModifier.h(fillMaxSize)
                    // The background uses AppTheme's background color on fillMaxSize, and
                    // ModifierBlock(14) is applied over it.
                    val surfaceModifier = androidx.compose.ui.draw.a_2.a(
                        androidx.compose.foundation.a_2.a(fillMaxSize, AppTheme.colors().background, b0.h0_2.a_3),
                        ModifierBlock(14)
                    )
                    // Content is passed here without a cast, while kinds 0 to 2 cast it to Q.a_2
                    // before invoking it.
                    F.T1_2.a(
                        surfaceModifier, null, b0.y_2.f, AppTheme.colors().text, 0.0f, 0.0f, null, content,
                        composerApi, 384, 114
                    )
                }
            }
        }
        return I2.H_2.a
    }
}
