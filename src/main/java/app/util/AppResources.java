/*
 * Static helpers that read app resources, looking some of them up by name at runtime and returning
 * null when absent.
 */
package app.util;

import app.R;

import android.content.Context;
import android.content.res.Resources;

public abstract class AppResources {
    public static String getAppPackageName(Context ctx) {
        try {
            Resources resources = ctx.getResources();
            // Takes the package that owns the app_name resource, falling back to the context's
            // package if the lookup throws.
            return resources.getResourcePackageName(R.string.app_name);
        } catch (Resources.NotFoundException e) {
            return ctx.getPackageName();
        }
    }

    public static final String getGoogleAppId(
        String str,
        Resources resources,
        String appPackageName
    ) {
        // getIdentifier returns 0 when no string resource by that name exists in the package,
        // which maps to null.
        int identifier =
            resources.getIdentifier("google_app_id", "string", appPackageName);

        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Boxed result, so null can mean the resource is missing, distinct from a configured false.
     */
    public static final Boolean getAnalyticsForceDisableUpdates(
        String str,
        Resources resources,
        String appPackageName
    ) {
        int identifier =
            resources.getIdentifier(
                "google_analytics_force_disable_updates",
                "bool",
                appPackageName
            );

        if (identifier == 0) {
            return null;
        }
        try {
            return Boolean.valueOf(resources.getBoolean(identifier));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
