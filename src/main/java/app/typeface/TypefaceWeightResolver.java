/*
 * Maps a numeric font weight to one of four typefaces from a DivTypefaceProvider: 0 to 349 gives
 * light, 350 to 449 regular, 450 to 599 medium, and anything else bold.
 */
package app.typeface;

import android.graphics.Typeface;

import com.yandex.div.core.font.DivTypefaceProvider;

public abstract class TypefaceWeightResolver {

    public static Typeface resolveTypeface(DivTypefaceProvider provider, int weight) {
        if (weight >= 0 && weight < 350) {
            return provider.getLight();
        }
        if (350 <= weight && weight < 450) {
            return provider.getRegular();
        }
        if (450 <= weight && weight < 600) {
            return provider.getMedium();
        }
        // Reached for 600 and above and also for negative weights: -1 fails every range check and
        // yields bold.
        return provider.getBold();
    }

    public static boolean supportsSyntheticBold(DivTypefaceProvider provider) {
        return false;
    }
}
