/*
 * Zero-argument callback whose flags value picks one TrendsEnv getter or factory to run on invoke.
 * Values 0 to 4 map to fixed calls, and any other value falls through to createRunner.
 */
package fun.harshit.keeltrends.data;

public final class NoArgDispatch implements V2.a_2 {
    public final int flags;

    public NoArgDispatch(final int flags) {
        this.flags = flags;
    }

    @Override
    public final Object invoke() {
        return switch (flags) {
            case 0 -> TrendsEnv.getIdentityToken();
            case 1 -> TrendsEnv.createPrefs();
            case 2 -> TrendsEnv.createIdentity();
            case 3 -> TrendsEnv.createWorkStore();
            case 4 -> TrendsEnv.createOutbox();
            default -> TrendsEnv.createRunner();
        };
    }
}
