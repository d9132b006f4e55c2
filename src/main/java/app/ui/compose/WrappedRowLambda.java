/*
 * Runs as a placement block over rows of indices. Each row is a List of indices into items, and
 * widths holds one int per row, which the code uses as that row's height. Rows stack downward from
 * y 0, x restarts at 0 for each row, and each item is centered within its row's value.
 */
package app.ui.compose;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Lambda that places each wrapped row at the correct vertical offset (line-major). */
public final class WrappedRowLambda implements V2.c_2 {
    public final ArrayList rows;

    public final ArrayList items;
    public final ArrayList widths;
    public final int rowHeights;

    public WrappedRowLambda(ArrayList rows, ArrayList rowWidths, ArrayList itemWidths, int mainAxisSpacing) {
        this.rows = rows;

        this.widths = rowWidths;
        this.items = itemWidths;
        // rowHeights holds the horizontal gap added after each item, taken from mainAxisSpacing.
        this.rowHeights = mainAxisSpacing;
    }

    @Override
    public final Object invoke(Object placementScope) {
        p0.V_2 scope = (p0.V_2) placementScope;
        int rowIndex = 0;
        int offsetY = 0;

        Iterator rowIterator = this.rows.iterator();

        while (rowIterator.hasNext()) {

            Object row = rowIterator.next();


            int xOffset = 0;
            Iterator placeableIndex = ((List)row).iterator();

            while (placeableIndex.hasNext()) {

                Object idx = placeableIndex.next();
                int index = ((Number)idx).intValue();

                p0.W_2 placeable = (p0.W_2) this.items.get(index);
                Object  rowWidth =  this.widths.get(rowIndex);
                int rowWidthValue = ((Number)rowWidth).intValue();

                // A row value of 40, offsetY of 100 and h_3 of 24 give y = (40 - 24) / 2 + 100 =
                // 108.
                int y = (rowWidthValue - placeable.h_3) / 2 + offsetY;

                p0.V_2.f(scope, placeable, xOffset, y);

                xOffset += placeable.g + this.rowHeights;
            }

            // offsetY grows by the row's widths entry only after the whole row is placed. widths
            // needs an entry for every row, or get throws IndexOutOfBoundsException.
            offsetY = offsetY + ((Number)this.widths.get(rowIndex)).intValue();

            rowIndex += 1;
        }

        return I2.H_2.a;

    }
}
