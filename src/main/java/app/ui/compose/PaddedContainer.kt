/*
 * Lays out a box from the given modifier extended with fillMaxSize. The content is composed first
 * and the indicator host after it, inside the same group. The indicator is aligned through
 * boxScope and padded by bottomNavHeightDp as the fourth padding value. When the low two bits of
 * changed equal 2 and A() returns true, only O() runs and nothing is emitted.
 */
package app.ui.compose

/**
 * Fills the available space with the content and places the indicator host
 * at an aligned edge, lifted by the given bottom padding.
 */
class PaddedContainer(
    val modifier: U.q_2,
    val content: V2.e_2<Any?, Any?, Any?>,
    val indicator: F.N1_2,
    val bottomNavHeightDp: Float,
) : V2.e_2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerApi = composer as I.m_2
        if (((changed as Number).toInt() and 3) == 2 && (composerApi as I.q_2).A()) {
            (composerApi as I.q_2).O()
        } else {
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val boxModifier = modifier.h(fillMaxSize)
            val boxPolicy = r.o_2.e(U.b_2.b, false)
            val composerImpl = composerApi as I.q_2
            val keyHash = composerImpl.P
            val locals = composerImpl.m()
            val materialized = U.a_2.d(composerApi, boxModifier)
            val factory = r0.k_2.b
            // The group opened by Y() stays open until p(true) at the end, so both content and the
            // indicator host land inside it; the steps in between set policy, locals, key hash and
            // modifier in this order.
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(factory)
            } else {
                composerImpl.h0()
            }
            I.d_2.S(composerApi, r0.k_2.f, boxPolicy)
            I.d_2.S(composerApi, r0.k_2.e, locals)
            val setKeyHash = r0.k_2.g
            // The key hash is written only when O is true or when the value returned by J()
            // differs from P.
            if (composerImpl.O || composerImpl.J() != keyHash) {
                A.m_2.r(keyHash, composerImpl, keyHash, setKeyHash)
            }
            I.d_2.S(composerApi, r0.k_2.d, materialized)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            content.invoke(composerApi, 0)
            val indicatorModifier = androidx.compose.foundation.layout.a_2.k(
                r.c_2.h(boxScope.a(U.q_2.Companion, U.b_2.i)),
                0.0f,
                0.0f,
                0.0f,
                bottomNavHeightDp,
                7
            )
            Components.indicatorHost(indicator, indicatorModifier, composerApi, 6)
            composerImpl.p(true)
        }
        return I2.H_2.a
    }
}
