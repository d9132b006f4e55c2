/*
 * One-argument callback over a captured rows list. With flags 0 it passes the argument as a
 * WorkItem to titleFor, and with any other value it passes it as a String to toggleFavourite.
 */
package fun.harshit.keeltrends.ui;

import fun.harshit.keeltrends.logic.WorkItem;

import java.util.List;

public final class ListHandler implements V2.c_2 {
    public final int flags;
    public final List rows;

    public ListHandler(final int flags, final List rows) {
        this.flags = flags;
        this.rows = rows;
    }

    @Override
    public final Object invoke(Object args) {
        return switch (flags) {
            case 0 -> RootKt$TrendsRoot$6$1$1$4.titleFor(rows, (WorkItem) args);
            default -> RootKt.toggleFavourite(rows, (String) args);
        };
    }
}
