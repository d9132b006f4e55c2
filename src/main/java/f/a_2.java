package f;

import android.content.Intent;
import android.net.Uri;

import fun.harshit.keeltrends.MainActivity;

/** Contract to launch an external picker. Results are URIs. */
public abstract class a_2 {
    /**
     * Builds the Intent that launches the picker for the given input.
     */
    public abstract Intent a(MainActivity ctx, Object input);

    public abstract void b(MainActivity ctx, Object input);

    /**
     * Turns the returned Intent and result code into the resulting URI.
     */
    public abstract Uri c(Intent intent, int resultCode);
}
