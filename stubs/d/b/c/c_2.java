package d.b.c;

import android.app.Activity;

/**
 * Stand-in for obfuscated outside code that StartActivity calls as it starts. Nothing in the
 * project shows what it does, so this stand-in does nothing.
 */
public final class c_2 {
    public static void n(Activity activity) {
    }
}
