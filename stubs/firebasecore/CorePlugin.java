// Stand-in for the Firebase core plug-in: its Context and the custom auth domains kept per app name.
package firebasecore;

import android.content.Context;

import java.util.HashMap;

public class CorePlugin {
    public static final HashMap<String, String> customAuthDomain = new HashMap<>();
    public final Context context;

    public CorePlugin(Context context) {
        this.context = context;
    }
}
