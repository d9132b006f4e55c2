/*
 * Measures the child with constraints built from its Z(Integer.MAX_VALUE) result, then returns
 * scope.J with a computed width, the placeable's height and an ActionDispatcher holding the
 * placeable.
 */
package app.ui.compose;

public final class ReduceOperation implements V2.f_2 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        p0.N_2 scope = (p0.N_2) obj;
        p0.K_2 measurable = (p0.K_2) obj2;
        M0.b_2 constraints = (M0.b_2) obj3;
        int intrinsic = measurable.Z(Integer.MAX_VALUE);
        boolean bounded = M0.b_2.d(constraints.a_3);
        long packed = constraints.a_3;
        // When d reports true, the target is at least h(packed): an intrinsic of 80 with h of 120
        // gives 120; otherwise the intrinsic 80 is kept.
        int target = bounded ? Math.max(intrinsic, M0.b_2.h(packed)) : intrinsic;
        p0.W_2 placeable = measurable.c(M0.b_2.a(packed, Math.min(M0.b_2.j(packed), target), target, 0, 0, 12));
        int placedWidth = placeable.g;
        int minimum = M0.b_2.j(packed);
        int width = h.a_2.u(placedWidth, minimum, Math.max(minimum, M0.b_2.h(packed)));
        int height = placeable.h_3;
        ActionDispatcher placement = new ActionDispatcher(2, placeable);
        return scope.J(width, height, J2.A_2.g, placement);
    }
}
