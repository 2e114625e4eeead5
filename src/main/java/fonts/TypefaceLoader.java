/*
 * Reads the DejaVu Sans font from assets on its first request and returns that same Typeface
 * object on every later call, from any Context.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's font, read from assets once and shared.
 */
public class TypefaceLoader {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }
}
