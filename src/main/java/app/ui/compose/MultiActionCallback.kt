/*
 * Dispatches one untyped callback on the kind fixed at construction. Each branch casts target,
 * argument and the per-call value to the types it needs, so a kind paired with the wrong objects
 * fails with ClassCastException only when invoke runs. The branches share no state. Kinds 4 to 6
 * forward to functions of the trends data classes, and what is returned differs from branch to
 * branch.
 */
package app.ui.compose

import android.content.Context
import android.os.Build
import android.view.View
import `fun`.harshit.keeltrends.data.FakeTrendsServer
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.data.TrendsException
import `fun`.harshit.keeltrends.logic.WorkItem

class MultiActionCallback(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : V2.c_2<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // Consumes a scroll delta, keeping the offset within [0, max]; returns the consumed amount
            val delta = value as Float
            val state = target as I.m0_2
            val last = state.k()
            // The value read from target is lowered by delta and clamped between 0 and the value
            // read from argument; with 50 stored, a maximum of 100 and delta 80, 50 - 80 = -30
            // clamps to 0.
            val newX = (last - delta).coerceIn(0f, (argument as I.m0_2).k())
            state.l(newX)
            // Returns the part of delta that was used: 50 - 0 = 50 in that example, while delta 20
            // gives 50 - 30 = 20, the whole delta.
            last - newX
        }
        1 -> {
            // Draws a pill filled with the first color and outlined with the second
            val v = value as d0.f_2
            val radius = a0.k_2.b(v.h()) / 2.0f
            val cornerRadius = X.g_2.c(radius, radius)
            d0.f_2.S(v, ((target as I.m1_2).value as b0.y_2).a_3, 0L, cornerRadius, null, 246)
            d0.f_2.S(
                v,
                ((argument as I.m1_2).value as b0.y_2).a_3,
                0L,
                cornerRadius,
                d0.k_2(v.U(Strokes.thin), 0.0f, 0, 0, 30),
                230
            )
            I2.H_2.a
        }
        2 -> {
            val pressed = value as Boolean
            if (Components.hapticsEnabled()) {
                // Toggle-on / toggle-off feedback on API 34+, context click before that
                val feedback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (pressed) 21 else 22
                } else {
                    6
                }
                (target as View).performHapticFeedback(feedback)
            }
            (argument as V2.c_2<Any?, Any?>).invoke(pressed)
            I2.H_2.a
        }
        3 -> {
            // Registers a lifecycle observer and returns the handle that removes it again
            val ref = kotlin.jvm.internal.D()
            val ctx = argument as Context
            val observer = LifecycleWatcher(ref, 0, ctx)
            val owner = target as androidx.lifecycle.u_2
            owner.lifecycle.a(observer)
            ObserverDisposer(owner, observer, ref, 0)
        }
        4 -> {
            FakeTrendsServer.matchesTemplateId(target as FakeTrendsServer, argument as String, value as String)
        }
        5 -> {
            TrendsEnv.sendProgress(target as String, argument as kotlin.jvm.internal.A_2, value as Float)
        }
        6 -> {
            TrendsEnv.failedWithError(target as String, argument as TrendsException, value as WorkItem)
        }
        7 -> {
            (target as h3.b_2).i.removeCallbacks(argument as Z0.a_2)
            I2.H_2.a
        }
        else -> {
            val element = (argument as o3.b_2).h
            (target as o3.c_2).e(element)
            I2.H_2.a
        }
    }
}
