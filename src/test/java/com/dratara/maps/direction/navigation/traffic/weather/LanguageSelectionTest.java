/*
 * Checks Language_Selection: each row ticks its language, saves it to LanguagePref and applies it
 * to the activity's resources, continue opens FirstPage, and the first tick comes from the saved
 * choice or else the device locale. TICKS, codes and the row ids are index-aligned, so row i must
 * show tick i and store codes[i]. The choice lives in the "language" and "selectedlan" keys, which
 * persist across the screens opened within one test, so each later screen sees earlier writes.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file FirstPage reads at launch, so what is asserted here is what
     * FirstPage will apply.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
    private static final int[] TICKS = {R.id.tick1, R.id.tick2, R.id.tick3, R.id.tick4, R.id.tick5, R.id.tick6};
    private static final String[] codes = {"en", "hi", "te", "ta", "kn", "ml"};

    private Language_Selection open(Intent intent) {
        return Robolectric.buildActivity(Language_Selection.class, intent).setup().get();
    }

    /**
     * Passes only if the given tick is VISIBLE and every other tick is GONE, so two ticks showing
     * at once fails.
     */
    private static void assertOnlyTick(Language_Selection screen, int shown) {
        for (int id : TICKS) assertEquals(id == shown ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
    }

    @Test
    public void rowTickSavesAndAppliesLanguageThenContinueOpensFirstPage() {
        Language_Selection screen = open(new Intent(app, Language_Selection.class));
        int[] rows = {R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5, R.id.rel6};
        // Rows are tapped last to first, so the first row, ticked by default on an en device, is
        // tapped only after another choice, proving each tap moves the tick.
        for (int i = rows.length - 1; i >= 0; i--) {
            screen.findViewById(rows[i]).performClick();
            assertOnlyTick(screen, TICKS[i]);
            assertEquals(codes[i], screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(codes[i], prefs.getString("language", null));
            assertTrue(prefs.getBoolean("selectedlan", false));
        }
        screen.findViewById(R.id.continue1).performClick();
        assertEquals(FirstPage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Continue also writes isfirst false to the default preferences; reading with default true
        // makes a missing key fail.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isfirst", true));
    }

    @Test
    public void ticksSavedLanguageElseDeviceLanguage() {
        assertOnlyTick(open(new Intent(app, Language_Selection.class)), R.id.tick1); // device: en
        for (int i = 0; i < codes.length; i++) {
            // Each round stores a different code before opening a fresh screen, e.g. i = 3 stores
            // "ta" and expects tick4 alone.
            prefs.edit().putBoolean("selectedlan", true).putString("language", codes[i]).commit();
            assertOnlyTick(open(new Intent(app, Language_Selection.class)), TICKS[i]);
        }
    }

    @Test
    public void withoutChoiceDeviceLanguageIsTickedAndContinueSavesIt() {
        Locale device = Locale.getDefault();
        // The default locale is process-wide, so the finally block restores it or later tests
        // would start with "hi".
        Locale.setDefault(new Locale("hi"));
        try {
            Language_Selection screen = open(new Intent(app, Language_Selection.class));
            assertOnlyTick(screen, R.id.tick2);
            screen.findViewById(R.id.continue1).performClick();
            // With no row tapped, continue saves the ticked device language itself, so "hi" is
            // stored and marked as selected.
            assertEquals("hi", prefs.getString("language", null));
            assertTrue(prefs.getBoolean("selectedlan", false));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void backFinishesOnlyWithFromLay() {
        Language_Selection plain = open(new Intent(app, Language_Selection.class));
        assertEquals(View.GONE, plain.findViewById(R.id.iv_back).getVisibility());
        plain.onBackPressed();
        // Without the fromLay extra back is ignored and the back icon is hidden; with it the icon
        // shows and finishes the screen.
        assertFalse(plain.isFinishing());
        Language_Selection fromLay = open(new Intent(app, Language_Selection.class).putExtra("fromLay", true));
        assertEquals(View.VISIBLE, fromLay.findViewById(R.id.iv_back).getVisibility());
        fromLay.findViewById(R.id.iv_back).performClick();
        assertTrue(fromLay.isFinishing());
    }
}
