/*
 * Exposes one shared instance whose j() returns that same instance.
 */
package app.ui.compose;

public final class SingletonProvider implements p0.T_2 {

    public static final SingletonProvider singleton = new SingletonProvider();

    @Override
    public final Object j() {
        return singleton;
    }
}
