// Stand-in for the share plug-in's holder of the application Context and the attached Activity.
package host;

import android.app.Activity;
import android.content.Context;

public class ActivityContextHolder {
    public final Context context;
    public Activity activity;

    public ActivityContextHolder(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
