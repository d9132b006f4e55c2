/*
 * Builds a one-item list pairing the stored key with a BooleanResultAction over the items
 * function, and hands that list to y0.m_2.v.a together with the node passed to invoke. The index
 * only picks the second argument of BooleanResultAction: 0 gives 0, and every other value gives 1.
 */
package app.ui.compose;

import java.util.List;

public final class ListSender implements V2.c_2 {
    public final int index;
    public final String key;
    public final V2.a_2 items;

    /**
     * The constructor order is key, items, index, which differs from the field order.
     */
    public ListSender(String key, V2.a_2 items, int index) {
        this.index = index;
        this.key = key;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        I2.H_2 unit = I2.H_2.a;
        String key = this.key;
        V2.a_2 items = this.items;
        int index = this.index;
        y0.n_2 node = (y0.n_2) obj;
        switch (index) {
            case 0:
                {
                    List actions = X2.a_2.F(new y0.d_2(key, new BooleanResultAction(items, 0)));
                    b3.i_2[] properties = y0.x_2.a;
                    y0.y_2 actionsKey = y0.m_2.v;
                    b3.i_2 property = y0.x_2.a[25];
                    actionsKey.a(node, actions);
                    return unit;
                }
            default:
                {
                    List actions = X2.a_2.F(new y0.d_2(key, new BooleanResultAction(items, 1)));
                    b3.i_2[] properties = y0.x_2.a;
                    y0.y_2 actionsKey = y0.m_2.v;
                    b3.i_2 property = y0.x_2.a[25];
                    actionsKey.a(node, actions);
                    return unit;
                }
        }
    }
}
