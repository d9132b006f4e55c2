/*
 * Zero-argument callback that passes a captured templateId and V2.a_2 callback to archiveTemplate
 * when flags is 0, and to cancelRender for any other flags value.
 */
package fun.harshit.keeltrends.ui;

public final class StringSupplierThunk implements V2.a_2 {
    public final int flags;

    public final String templateId;
    public final V2.a_2 callback;

    public StringSupplierThunk(final String templateId, final V2.a_2 callback, final int flags) {
        this.flags = flags;
        this.templateId = templateId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        return switch (flags) {
            case 0 -> RootKt.archiveTemplate(templateId, callback);
            default -> RootKt.cancelRender(templateId, callback);
        };
    }
}
