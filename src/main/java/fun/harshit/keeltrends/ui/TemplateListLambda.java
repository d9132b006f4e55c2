/*
 * Renders a template tile or the template detail from values captured by one of two constructors.
 * Each constructor fixes the case, 0 for the tile and 1 for the detail, and fills the same untyped
 * fields with different kinds of value, which invoke casts back per case.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

import fun.harshit.keeltrends.model.TemplateSpec;
import fun.harshit.keeltrends.model.TemplateSummary;

/* Recomposition lambda (composer, flags) for a template tile or the template detail. */
public final class TemplateListLambda implements e_2 {
  public final int caseIndex;
  public final Object spec;
  public final Object secondary;
  public final Object actions;
  public final U.q_2 theme;
  public final boolean flag;
  public final int firstSize;
  public final int secondSize;

  /**
   * Here spec holds a TemplateSpec, secondary the name, actions the TemplateActions and flag the
   * editable setting.
   */
  public TemplateListLambda(
      TemplateSpec spec,
      String name,
      TemplateActions actions,
      U.q_2 theme,
      boolean editable,
      int index,
      int size) {
    caseIndex = 1;
    this.spec = spec;
    this.secondary = name;
    this.actions = actions;
    this.theme = theme;
    this.flag = editable;
    this.firstSize = index;
    this.secondSize = size;
  }

  /**
   * Here spec holds a TemplateSummary, secondary the click callback, actions the import callback
   * and flag whether the template is local.
   */
  public TemplateListLambda(
      TemplateSummary template,
      boolean localTemplate,
      V2.a_2 onClick,
      V2.a_2 onImported,
      U.q_2 placement,
      int i,
      int size) {
    caseIndex = 0;
    this.spec = template;
    this.flag = localTemplate;
    this.secondary = onClick;
    this.actions = onImported;
    this.theme = placement;
    this.firstSize = i;
    this.secondSize = size;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {

    switch (caseIndex) {
      case 0: {
        I.m_2 composer2 = (I.m_2) composer;
        int changed = (Integer) unchanged;
        int dirty = firstSize;
        int mask = secondSize;
        return HomeScreenKt.templateTileAt((TemplateSummary) spec, flag, (V2.a_2) secondary, (V2.a_2) actions, theme, dirty, mask, composer2, changed);
      }

      // Reached only with case 1, since no constructor sets any other value. The flag goes after
      // the theme here but second in the tile call.
      default: {
        I.m_2 composer3 = (I.m_2) composer;
        int changed2 = (Integer) unchanged;
        int dirty2 = firstSize;
        int mask2 = secondSize;
        return TemplateScreenKt.composeTemplateDetail((TemplateSpec) spec, (String) secondary, (TemplateActions) actions, theme, flag, dirty2, mask2, composer3, changed2);
      }
    }
  }

}
