/*
 * Packs one of several callbacks into a single object: kind picks a branch of invoke, and first
 * and second are cast to whatever that branch expects, so a wrong pairing fails with
 * ClassCastException only when invoked. Kinds 0 to 2 run UI side effects and return the unit
 * value, while 3 to 6 and any other kind forward to kotlinx.serialization helpers and return their
 * result.
 */
package app.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class CallbackAction implements V2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from field order: obj becomes first, i the kind and obj2 second.
     */
    public CallbackAction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The message's optional action runs first, and only then is the host's current
                // message set to null.
                V2.a_2 onAction = ((SnackbarMessage) this.first).onAction;
                if (onAction != null) {
                    onAction.invoke();
                }
                ((SnackbarHostState) this.second).currentMessage.setValue(null);
                return I2.H_2.a;
            case 1:
                ((V2.a_2) this.first).invoke();
                ((LinkOptions) this.second).onClick.invoke();
                return I2.H_2.a;
            case 2:
                View view = (View) this.first;
                Context context = view.getContext();
                // Only a view whose context is itself an Activity yields a window; any other
                // context leaves the bars untouched.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                Window window = activity != null ? activity.getWindow() : null;
                if (window != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        new b1.n_2(view).h = view;
                    }
                    W0.f_2 controller;
                    // API 30 and up get one controller class and older releases another, but both
                    // receive the same two calls.
                    if (Build.VERSION.SDK_INT >= 30) {
                        controller = new b1.X_2(window);
                    } else {
                        controller = new b1.W_2(window);
                    }
                    BarAppearance appearance = (BarAppearance) this.second;
                    // Both flags are the inverse of dark, so a dark appearance sets both to false
                    // and a light one sets both to true.
                    controller.d0(!appearance.dark);
                    controller.c0(!appearance.dark);
                }
                return I2.H_2.a;
            case 3:
                return SealedClassSerializer.c((String) this.first, (SealedClassSerializer) this.second);
            case 4:
                return EnumSerializer.a((EnumSerializer) this.first, (String) this.second);
            case 5:
                return ObjectSerializer.b((String) this.first, (ObjectSerializer) this.second);
            case 6:
                return JsonNamesMapKt.a((SerialDescriptor) this.first, (Json) this.second);
            // Every kind outside 0 to 6, including negative ones, lands here.
            default:
                return JsonNamesMapKt.b((SerialDescriptor) this.first, (JsonNamingStrategy) this.second);
        }
    }
}
