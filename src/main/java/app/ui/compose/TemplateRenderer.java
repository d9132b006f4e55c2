/*
 * Wraps one of two calls behind a single invoke. The first constructor sets kind 0 and stores a
 * Q.a_2 in source for Components.headerCard; the second sets kind 1 and stores a TemplateKind for
 * KitKt.thumbnail. invoke casts source back to the type its kind implies, so kind and source must
 * stay in step.
 */
package app.ui.compose;

import fun.harshit.keeltrends.model.TemplateKind;
import fun.harshit.keeltrends.ui.KitKt;

public final class TemplateRenderer implements V2.e_2 {
    public final int kind;
    public final U.q_2 theme;
    public final String title;
    public final String subtitle;
    public final float scale;
    /**
     * Typed as Object because it holds a different type depending on kind.
     */
    public final Object source;
    public final int width;
    public final int height;

    public TemplateRenderer(U.q_2 theme, String title, String subtitle, float scale, Q.a_2 content, int width, int height) {
        this.kind = 0;
        this.theme = theme;
        this.title = title;
        this.subtitle = subtitle;
        this.scale = scale;
        this.source = content;
        this.width = width;
        this.height = height;
    }

    public TemplateRenderer(TemplateKind kind, U.q_2 theme, String title, String subtitle, float scale, int width, int height) {
        this.kind = 1;
        this.source = kind;
        this.theme = theme;
        this.title = title;
        this.subtitle = subtitle;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    I.m_2 composer = (I.m_2) obj;
                    ((Number) obj2).intValue();
                    // In this branch width acts as the flag value: it is ORed with 1 and passed
                    // through I.d_2.W, and height follows as a separate int.
                    int changed = I.d_2.W(this.width | 1);
                    U.q_2 theme = this.theme;
                    String title = this.title;
                    String subtitle = this.subtitle;
                    float scale = this.scale;
                    Q.a_2 content = (Q.a_2) this.source;
                    int height = this.height;
                    Components.headerCard(theme, title, subtitle, scale, content, composer, changed, height);
                    return I2.H_2.a;
                }
            default:
                {
                    I.m_2 composer = (I.m_2) obj;
                    // Unlike kind 0, this branch passes the second argument on as the changed
                    // value and returns the result of thumbnail instead of I2.H_2.a.
                    int changed = ((Number) obj2).intValue();
                    int width = this.width;
                    int height = this.height;
                    return KitKt.thumbnail((TemplateKind) this.source, this.theme, this.title, this.subtitle, this.scale, width, height, composer, changed);
                }
        }
    }
}
