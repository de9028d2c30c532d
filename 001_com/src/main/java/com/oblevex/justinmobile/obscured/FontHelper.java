package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontHelper {


    public interface FontName {
        String LIGHT = "Light";
        String BOLD = "Bold";
    }


    private static Map<String, String> fontPaths = new HashMap<>();

    static {
        fontPaths.put(FontName.LIGHT, "fonts/Roboto-Light.ttf");
        fontPaths.put(FontName.BOLD, "fonts/Roboto-Bold.ttf");
    }


    private static Typeface loadTypeface(Context context, String fontName) {

        String fontPath = fontPaths.get(fontName);

        if (!fontCache.containsKey(fontName)) {
            fontCache.put(fontName, Typeface.createFromAsset(context.getAssets(), fontPath));
        }

        return fontCache.get(fontName);

    }


    /**
     * Determine new typeface to be used depending on the original typeface.
     */
    private static Typeface resolveStyleTypeface(Context context, Typeface oldTypeface) {

        /**
         * If the style of the old typeface is bold, load the bold variant,
         * otherwise return the light font
         */
        if (oldTypeface != null && (oldTypeface.getStyle() == Typeface.BOLD)) {
            return loadTypeface(context, FontName.BOLD);
        } else {
            return loadTypeface(context, FontName.LIGHT);
        }
    }


    /**
     * Apply the font to a view and its children. Takes the bold style into account, e.g. a
     * bold Roboto font will be used for text views with bold font style.
     */
    public static void applyFont(Context context, View v) {

        if (v instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) v;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                applyFont(context, child);
            }

        } else if (v instanceof TextView) {
            TextView textView = (TextView) v;
            textView.setTypeface(resolveStyleTypeface(context, textView.getTypeface()));
        }
    }


    /**
     * Cache for fonts
     */
    private static Map<String, Typeface> fontCache = new HashMap<>();


}
