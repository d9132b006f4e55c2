/*
 * Holds one HashSet in a static final field, created when the class loads and shared by every
 * user.
 */
package app.ui.compose;

import java.util.HashSet;

public abstract class ActiveKeys {

    public static final HashSet keys = new HashSet<>();

}
