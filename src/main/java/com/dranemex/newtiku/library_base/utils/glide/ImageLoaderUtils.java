/*
 * Reports whether an image request may still run for a given Context: a Context that is an
 * Activity, or that wraps one directly, is refused once that Activity is finishing or destroyed,
 * and anything else passes.
 */
package com.dranemex.newtiku.library_base.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // Only one level of wrapping is unwrapped, so an Activity nested deeper inside
            // wrappers is not found and the request is allowed.
            if ((((ContextWrapper) context).getBaseContext() instanceof Activity)) {
                return !isDestroy((Activity) ((ContextWrapper) context).getBaseContext());
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
