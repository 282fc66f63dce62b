/*
 * Changes the language that a context's resources resolve strings in, using a language code given
 * as text.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Applies the language's locale to the context's Resources, as the screens' own applyLocale
     * does.
     */
    public static void setLocale(Context context, String languageCode) {
        // The code is lower-cased first, so "EN" and "en" select the same locale.
        Locale locale = new Locale(languageCode.toLowerCase());
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Writing the configuration back is what makes later resource lookups on this context use
        // the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
