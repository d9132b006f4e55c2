/*
 * Coroutine body that copies a sheet's current value into visibilityState when they differ and
 * calls Components.onSheetShown when the new value is not Hidden. invoke builds a fresh instance
 * for the given continuation and runs invokeSuspend directly, which returns the unit value every
 * time.
 */
package app.ui.compose;

import android.view.View;

public final class VisibilityCollector extends O2.i_2 implements V2.e_2 {
    public final F.j1_2 sheet;
    public final View view;
    public final I.i0_2 visibilityState;

    public VisibilityCollector(F.j1_2 sheetState, View view, I.i0_2 state, M2.d_2 continuation) {
        super(2, continuation);
        this.sheet = sheetState;
        this.view = view;
        this.visibilityState = state;
    }

    @Override
    public final M2.d_2 create(Object obj, M2.d_2 continuation) {
        return new VisibilityCollector(this.sheet, this.view, this.visibilityState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to g3.v_2 and passed to create, which does not use it.
        VisibilityCollector collector = (VisibilityCollector) create((g3.v_2) obj, (M2.d_2) obj2);
        I2.H_2 unit = I2.H_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N2.a_2 suspended = N2.a_2.COROUTINE_SUSPENDED;
        X2.a_2.S(obj);
        F.k1_2 current = this.sheet.b();
        I.i0_2 state = this.visibilityState;
        // Reference comparison: only a different value triggers a write, so running again with no
        // change does nothing.
        if (current != (F.k1_2) state.getValue()) {
            state.setValue(this.sheet.b());
            // The shown callback fires on every change to a value other than Hidden, including a
            // change between two such values.
            if (this.sheet.b() != F.k1_2.Hidden) {
                Components.onSheetShown(this.view);
            }
        }
        return I2.H_2.a;
    }
}
