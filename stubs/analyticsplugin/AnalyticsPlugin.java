// Stand-in for the analytics plug-in: holds the analytics instance once attached.
package analyticsplugin;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsPlugin {
    public FirebaseAnalytics analytics;
}
