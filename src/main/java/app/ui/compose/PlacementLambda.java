/*
 * Runs as a placement block. It reads a start offset from the layout state, then walks the
 * placeables in list order and places each one through p0.V_2.f.
 */
package app.ui.compose;

import java.util.ArrayList;
import java.util.Iterator;

/** Lambda that places items left to right, shifted by the scroll offset and centered vertically. */
public final class PlacementLambda implements V2.c_2 {
    public final ArrayList placeables;
    public final I.e0_2 layoutState;
  
    public final int containerHeight;
    public final int spacing;

    public PlacementLambda(ArrayList entries, I.e0_2 layoutInfo, int containerHeight, int spacing) {
        this.placeables = entries;

        this.layoutState = layoutInfo;
        this.containerHeight = containerHeight;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object  placementScope) {
        p0.V_2 scope = (p0.V_2) placementScope;
        p0.W_2 placeable;
        int x;

        float halfSize = ChipComponents.HalfSize;

        // x starts at the negated k() of layoutState cast to I.m0_2, truncated to int, so a k() of
        // 40.7 puts the first item at x = -40. The cast throws if layoutState is not an I.m0_2.
        x = -(int)((I.m0_2)this.layoutState).k();
         
        Iterator iterator = this.placeables.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();

            placeable = ((p0.W_2)next);

            // y is (containerHeight - h_3) / 2 in integer division; for example, 48 and 21 give
            // 13. x then advances by the placeable's g plus spacing.
            p0.V_2.f(scope, placeable, x, (this.containerHeight - placeable.h_3) / 2);
            x += placeable.g + this.spacing;
        }

        return I2.H_2.a;
    }
}
