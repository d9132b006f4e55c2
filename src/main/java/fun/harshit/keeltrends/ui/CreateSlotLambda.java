/*
 * Acts on the captured slot through the captured actions: case 0 removes it and every other case
 * picks it.
 */
package fun.harshit.keeltrends.ui;

import fun.harshit.keeltrends.model.Slot;

/* Zero-argument callback acting on one slot of the create screen. */
public final class CreateSlotLambda implements V2.a_2 {
  public final int caseIndex;
  public final CreateActions actions;
  public final Slot slot;

  public CreateSlotLambda(CreateActions actions, Slot slot, int caseIndex) {
    this.caseIndex = caseIndex;
    this.actions = actions;
    this.slot = slot;
  }

  @Override
  public final Object invoke() {
    switch (caseIndex) {
      case 0: {
        Slot slot = this.slot;
        return CreateScreenKt.removeSlot(actions, slot);
        }
    }
    // Reached for any case number but 0, including negatives.
    Slot slot2 = this.slot;
    return CreateScreenKt.pickSlot(actions, slot2);
  }

}
