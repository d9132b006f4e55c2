/*
 * Zero-argument callback that forwards a captured V2.c_2 and String to one of three targets:
 * forwardTemplateId for flags 0, forwardCreateSelection for 1, and submitRenameText for anything
 * else.
 */
package fun.harshit.keeltrends.ui;

public final class StringThunk implements V2.a_2 {
    public final int flags;

    public final V2.c_2 tag;
    public final String title;

    public StringThunk(final int flags, final String title, final V2.c_2 tag) {
        this.flags = flags;
        this.tag = tag;
        this.title = title;
    }

    /**
     * This two-argument constructor always sets flags 2, which reaches submitRenameText; its
     * String comes second here but comes first in the other constructor.
     */
    public StringThunk(V2.c_2 fileRenderer, String projectId) {
        this.flags = 2;
        this.title = projectId;
        this.tag = fileRenderer;
    }

    @Override
    public final Object invoke() {
        return switch (flags) {
            case 0 -> RootKt.forwardTemplateId(tag, title);
            case 1 -> RootKt.forwardCreateSelection(tag, title);
            default -> {
                String title = this.title;
                yield TemplateScreenKt.submitRenameText(tag, title);
            }
        };
    }
}
