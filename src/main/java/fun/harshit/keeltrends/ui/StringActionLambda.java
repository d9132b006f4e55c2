/*
 * Passes one argument, whose type depends on the case, to one of nine calls together with two
 * captured objects. Cases 0 to 7 are listed and any other value runs the rename handler. The
 * captured objects are untyped, so mismatches show up as ClassCastException only when invoke runs.
 */
package fun.harshit.keeltrends.ui;

import I.f0_2;
import I.g0_2;
import I.i0_2;

import V2.e_2;

import fun.harshit.keeltrends.model.Slot;
import fun.harshit.keeltrends.model.TemplateSpec;
import fun.harshit.keeltrends.model.TextFieldSpec;

import java.util.List;

import w1.p_2;

/* One-argument callback; caseIndex selects which captured body runs. */
public final class StringActionLambda implements V2.c_2 {
  public final int caseIndex;
  public final Object target;
  public final Object extra;

  public StringActionLambda(Object target, int caseIndex, Object extra) {
    this.caseIndex = caseIndex;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final Object invoke(Object value) {
    // The argument is a String in cases 0 to 3 and the default, an Integer in 4, a Float in 5, a
    // Slot in 6 and the s.q_2 type in 7.
    switch (caseIndex) {
      case 0: {
        String uri = (String) value;
        return RootKt$TrendsRoot$6$3.openAudioPicker((c.i_2) target, (i0_2) extra, uri);
      }
      case 1: {
        String string = (String) value;
        return RootKt$TrendsRoot$6$3.renderOrNotify((E2.y_2) target, (i0_2) extra, string);
      }
      case 2: {
        String uri = (String) value;
        return RootKt$TrendsRoot$6$3.openTemplate((f0_2) target, (i0_2) extra, uri);
      }
      case 3: {
        TextFieldSpec spec = (TextFieldSpec) extra;
        String text = (String) value;
        return CreateScreenKt.putText((CreateModel) target, spec, text);
      }
      case 4: {
        // A null argument throws NullPointerException during unboxing, as it also does in case 5.
        int mode = (Integer) value;
        List options = (List) extra;
        return CreateScreenKt.selectMode((CreateModel) target, options, mode);
      }
      case 5: {
        float fraction = (Float) value;
        return PlayerKt.seekToFraction((p_2) target, (g0_2) extra, fraction);
      }
      case 6: {
        Slot slot = (Slot) value;
        return RootKt.selectSlot((e_2) target, (String) extra, slot);
      }
      case 7: {
        s.q_2 scope = (s.q_2) value;
        // Here target must be a List and extra a TemplateSpec.
        return TemplateScreenKt.buildStoryboardItems((List) target, (TemplateSpec) extra, scope);
      }
      default: {
        String label = (String) value;
        return TemplateScreenKt.handleRenameSubmitted((TemplateActions) target, (i0_2) extra, label);
      }
    }
  }

}
