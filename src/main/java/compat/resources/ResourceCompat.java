/*
 * Static helpers that fetch a resource by id for a context: color state lists through
 * ContextCompat, and drawables through the appcompat ResourceManagerInternal singleton.
 */
package compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public abstract class ResourceCompat {
    public static ColorStateList getColorList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }
}
