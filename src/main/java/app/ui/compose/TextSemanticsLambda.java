/*
 * Offers four behaviors selected by variant. Variants 0 and 1 are identical: they call y0.x_2.g
 * with flag on a y0.n_2 receiver, then call y0.x_2.d with payload when payload is a non-null
 * String. Variant 2 stores payload under y0.v_2.D only when flag is true and payload is non-null.
 * Any other variant draws a line across a d0.f_2 receiver, using payload as an optional b0.y_2
 * color.
 */
package app.ui.compose;

public final class TextSemanticsLambda implements V2.c_2 {
  public final int variant;

  public final boolean flag;

  public final Object payload;

  public TextSemanticsLambda(int variant, Object payload, boolean flag) {
    this.variant = variant;
    this.flag = flag;
    this.payload = payload;
  }

  @Override public final Object invoke(Object receiver) {
    I2.H_2 unit = I2.H_2.a;
    String tag;
    switch (this.variant) {
      case 0: {
        y0.n_2 $this$semantics = (y0.n_2) receiver;
        y0.x_2.g($this$semantics, this.flag);
        tag = (String) this.payload;
        if (tag != null) {
          y0.x_2.d($this$semantics, tag);
        }
        return unit;
      }
      case 1: {
        y0.n_2 $this$semantics = (y0.n_2) receiver;
        y0.x_2.g($this$semantics, this.flag);
        tag = (String) this.payload;
        if (tag != null) {
          y0.x_2.d($this$semantics, tag);
        }
        return unit;
      }
      case 2: {
        y0.n_2 $this$semantics = (y0.n_2) receiver;
        if (this.flag) {
          tag = (String) this.payload;
          if (tag != null) {
            b3.i_2[] properties = y0.x_2.a;
            $this$semantics.e(y0.v_2.D, tag);
          }
        }
        return unit;
      }
    }
    d0.f_2 $this$drawWithCache = (d0.f_2) receiver;
    float floatValue = $this$drawWithCache.U((float)0.5);
    // minWidth is never below 1, even when U(0.5) returns less.
    float minWidth = Math.max(1.0f, floatValue);

    float outerHeight;
    // With flag true, the line's y is half a width above the bottom edge; with flag false it is
    // half a width below the top edge. For a height of 40 and minWidth 2, that is 39 or 1, which
    // keeps the stroke inside the bounds.
    if (this.flag) {
      outerHeight = a0.k_2.b($this$drawWithCache.h()) - minWidth / 2.0f;
    } else {

      outerHeight = minWidth / 2.0f;
    }
    float outerY = outerHeight;

    b0.y_2 lineColor = (b0.y_2) this.payload;
    // A null payload falls back to the f color of ThemeColors.current(). A payload of any other
    // type throws ClassCastException at the cast above.
    long color = lineColor != null ? lineColor.a_3 : ThemeColors.current().f;

    long innerTopCenter = W0.f_2.h(0.0f, outerY);
    long innerTopRight = W0.f_2.h(a0.k_2.d($this$drawWithCache.h()), outerY);
    float lineWidth = minWidth;

    d0.f_2.n($this$drawWithCache, color, innerTopCenter, innerTopRight, lineWidth);
    return unit;
  }
}
