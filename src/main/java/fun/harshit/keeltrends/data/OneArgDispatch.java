/*
 * Routes a single argument to one of several static functions, chosen by the flags value fixed at
 * construction. The targets are too-large messages taking a byte count as Long, work-item status
 * messages taking a WorkItem, and asset reading and template parsing taking a String. A File
 * existence check takes a File. invoke returns whatever the chosen target returns, so callers must
 * know which result type their flags value yields.
 */
package fun.harshit.keeltrends.data;

import fun.harshit.keeltrends.logic.WorkItem;

import java.io.File;

/**
 * One-argument callback whose target is chosen by flags; args is cast to that target's type, so a
 * mismatched argument throws ClassCastException.
 */
public final class OneArgDispatch implements V2.c_2 {
    /**
     * Never changes after construction; each distinct callback is a separate instance with its own
     * flags.
     */
    public final int flags;

    public OneArgDispatch(final int flags) {
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object args) {
        return switch (flags) {
            case 0 -> MediaIntake$importAudio$2.tooLargeMessage((Long) args);
            case 1 -> MediaIntake$importForAnalysis$2.tooLargeMessage((Long) args);
            case 2 -> MediaIntake$importSlotVideo$2.tooLargeMessage((Long) args);
            case 3 -> TrendsEnv.removedMessage((WorkItem) args);
            case 4 -> TrendsEnv.restoredMessage((WorkItem) args);
            case 5 -> TrendsEnv.unavailableMessage((WorkItem) args);
            case 6 -> TrendsEnv.failedMessage((WorkItem) args);
            case 7 -> TrendsEnv.queuedMessage((WorkItem) args);
            case 8 -> TrendsEnv.cancelledMessage((WorkItem) args);
            case 9 -> TrendsEnv.resumedMessage((WorkItem) args);
            case 10 -> TrendsEnv.readAsset((String) args);
            case 11 -> TrendsEnv.fileExists((File) args);
            case 12 -> TrendsRepos.parseTemplateList((String) args);
            // Any flags value outside 0 to 12, including negatives, falls through to
            // parseTemplate.
            default -> TrendsRepos.parseTemplate((String) args);
        };
    }
}
