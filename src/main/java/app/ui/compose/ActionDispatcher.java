/*
 * Runs one of fifteen single-argument actions, picked by kind, against the target object supplied
 * at construction. Kinds 0 to 5 work on UI objects: they pass a float to the target, call methods
 * on a graphics-layer argument, or place placeables. Kinds 6 to 9 pass the target and the argument
 * to TrendsEnv static helpers. Kinds 10 to 13 and the default hand them to kotlinx.serialization
 * helpers. Each kind must come with the target and argument types its branch casts to, or invoke
 * throws ClassCastException.
 */
package app.ui.compose;

import fun.harshit.keeltrends.data.TrendsEnv;
import fun.harshit.keeltrends.logic.JobSnapshot;
import fun.harshit.keeltrends.logic.RenderSnapshot;
import fun.harshit.keeltrends.logic.WorkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;

public final class ActionDispatcher implements V2.c_2 {
    /**
     * kind is never range-checked, so any value other than 0 to 13, including a negative one, runs
     * the default branch.
     */
    public final int kind;
    /**
     * The type target must have depends on kind; for example, kind 5 needs an ArrayList of p0.W_2
     * and kind 9 needs a Set.
     */
    public final Object target;

    public ActionDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                long packed = ((M0.q_2) o).a;
                // only the low 32 bits of the packed value are used
                int lowBits = (int) (packed & 4294967295L);
                // Widening an int to float is exact only up to 2^24 in magnitude; for example, a
                // low word of 16777217 becomes 16777216.0f.
                float f = lowBits;
                ((I.m0_2) ((I.e0_2) this.target)).l(f);
                return I2.H_2.a;
            case 1:
                b0.j0_2 graphicsLayerScope = (b0.j0_2) o;
                m.L_2 animation = (m.L_2) this.target;
                // A null animation does not throw; 1.0f is passed instead of the animation's
                // value.
                graphicsLayerScope.a(animation != null ? ((Number) animation.j.getValue()).floatValue() : 1.0f);
                return I2.H_2.a;
            case 2:
                p0.V_2.f((p0.V_2) o, (p0.W_2) this.target, 0, 0);
                return I2.H_2.a;
            case 3:
                Object value = ((Z.v_2) o).a();
                ((I.i0_2) this.target).setValue(value);
                return I2.H_2.a;
            case 4:
                b0.j0_2 graphicsLayerScope2 = (b0.j0_2) o;
                float floatValue = ((Number) ((m.d_2) this.target).d()).floatValue();
                // The value goes through t with bounds 0 and 1.05 and is then mapped to 0.92 plus
                // 0.08 times it; for example, 0.5 gives 0.96 and 1.05 gives 1.004, and the same
                // scale goes to both f and g.
                float scale = (h.a_2.t(floatValue, 0.0f, 1.05f) * 0.08f) + 0.92f;
                graphicsLayerScope2.f(scale);
                graphicsLayerScope2.g(scale);
                // This uses the same source value with bounds 0 and 1 instead of 0 and 1.05, so
                // the wider bound above affects only the scale.
                graphicsLayerScope2.a(h.a_2.t(floatValue, 0.0f, 1.0f));
                return I2.H_2.a;
            case 5:
                p0.V_2 placementScope = (p0.V_2) o;
                Iterator it = ((ArrayList) this.target).iterator();
                int offset = 0;
                // place each item directly after the previous one
                while (it.hasNext()) {
                    p0.W_2 placeable = (p0.W_2) it.next();
                    p0.V_2.f(placementScope, placeable, 0, offset);
                    // offset adds up each placeable's h_3 in list order; for example, h_3 values
                    // of 40 and 30 place the items at 0 and 40.
                    offset += placeable.h_3;
                }
                return I2.H_2.a;
            case 6:
                // Kinds 6 to 9 return the TrendsEnv helper's result unchanged instead of the fixed
                // I2.H_2.a that the UI kinds return.
                return TrendsEnv.failedFileMissing((TrendsEnv) this.target, (WorkItem) o);
            case 7:
                return TrendsEnv.applyJob((JobSnapshot) this.target, (WorkItem) o);
            case 8:
                return TrendsEnv.applyRender((RenderSnapshot) this.target, (WorkItem) o);
            case 9:
                return TrendsEnv.isStaleFile((Set) this.target, (File) o);
            case 10:
                // Kinds 10 and 12 unbox the argument from a Number to an int before delegating; a
                // non-Number argument throws ClassCastException.
                return SerialDescriptorImpl.b((SerialDescriptorImpl) this.target, ((Number) o).intValue());
            case 11:
                return ObjectSerializer.a((ObjectSerializer) this.target, (ClassSerialDescriptorBuilder) o);
            case 12:
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.target, ((Number) o).intValue());
            case 13:
                return TripleSerializer.a((TripleSerializer) this.target, (ClassSerialDescriptorBuilder) o);
            default:
                // This branch also catches every unrecognised kind and expects a KSerializer
                // target and a List argument.
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) this.target, (List) o);
        }
    }
}
