/*
 * Hands out one bold Typeface, read from the app assets on the first call and reused after that;
 * the context matters only on that first call.
 */
package com.cyleto.datingplatform.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class BoldUtil {

    private static Typeface typefaceBold;

    public static Typeface boldFace(Context context) {

        //Bold Raleway font, loaded once and cached
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "Raleway-Bold.ttf");
        }
        return typefaceBold;
    }
}
