/*
 * Builds the home list content with no case switch: the five captured values and then the invoke
 * argument go to one static call.
 */
package fun.harshit.keeltrends.ui;

import fun.harshit.keeltrends.logic.ReelLink;

/* Builds the home list content inside the captured list scope. */
public final class HomeFeedLambda implements V2.c_2 {
  public final HomeState state;
  public final int index;
  public final float scale;
  public final HomeActions actions;
  public final ReelLink link;

  public HomeFeedLambda(HomeState state, int index, float scale, HomeActions actions, ReelLink link) {
    this.state = state;
    this.index = index;
    this.scale = scale;
    this.actions = actions;
    this.link = link;
  }

  @Override
  public final Object invoke(Object value) {
    // A wrong argument type throws ClassCastException here. The captured link is passed on
    // unchanged, whatever it holds.
    s.q_2 scope = (s.q_2) value;
    float scale = this.scale;
    HomeActions actions = this.actions;
    return HomeScreenKt.homeListContent(state, index, scale, actions, link, scope);
  }
}
