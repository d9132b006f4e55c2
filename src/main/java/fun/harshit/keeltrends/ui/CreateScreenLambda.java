/*
 * Renders one of three create-screen blocks from the captured model, actions, scale and index:
 * case 0 the slots block, 1 the audio block, and any other value the remaining block. The captured
 * index is passed ahead of the two invoke arguments, and the second invoke argument is unboxed and
 * passed last.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

/* Recomposition lambda (composer, flags) for the create screen blocks. */
public final class CreateScreenLambda implements e_2 {
  public final int caseIndex;
  public final CreateModel model;
  public final CreateActions actions;
  public final float scale;
  public final int index;

  public CreateScreenLambda(CreateModel model, CreateActions actions, float scale, int index, int caseIndex) {
    this.caseIndex = caseIndex;
    this.model = model;
    this.actions = actions;
    this.scale = scale;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {

    switch (caseIndex) {
      case 0: {
        I.m_2 composer2 = (I.m_2) composer;
        // A null second argument throws NullPointerException during unboxing.
        int changed2 = (Integer) unchanged;
        float sp = this.scale;
        int flags = index;
        return CreateScreenKt.slotsBlock(model, actions, sp, flags, composer2, changed2);
      }

      case 1: {
        I.m_2 composer3 = (I.m_2) composer;
        int changed4 =(Integer) unchanged;
        float sp2 = this.scale;
        int flags2 = index;
        return CreateScreenKt.audioBlock(model, actions, sp2, flags2, composer3, changed4);
    }
    }

    // Fallback for every case number other than 0 and 1.
    I.m_2 composer4 = (I.m_2) composer;
    int changed5 = (Integer) unchanged;
    float sp3 = this.scale;
    int flags3 = index;
    return CreateScreenKt.restBlock(model, actions, sp3, flags3, composer4, changed5);
  }

}
