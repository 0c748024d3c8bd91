/*
 * Looks ids up at runtime through Resources.getIdentifier, scoped to the context's own package, so
 * library code needs no compiled R ids.
 */
package com.misaza.global.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the running app's resources.
 */
public class ResUtil {
    /**
     * The id of the attribute with this name in the app's package, 0 when it has none.
     */
    public static int getAttrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }
}
