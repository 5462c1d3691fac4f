/*
 * Follows a settings change end to end: drawer position 10 starts SettingsActivity and finishes
 * MainActivity, a switch and the theme spinner write the SETTINGS file, and back starts a fresh
 * MainActivity that must apply both.
 */
package com.mobile.didar.lotaya.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import com.mobile.didar.lotaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsAreStoredAndAppliedByTheNewMainActivity() throws Exception {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.clickDrawer(main, 10);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(main.isFinishing());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        Switch javascript = settings.findViewById(R.id.javascript);
        // The switch starts checked because no JAVASCRIPT key is stored yet; one click stores
        // "false".
        assertTrue(javascript.isChecked());
        javascript.performClick();
        ((Spinner) settings.findViewById(R.id.theme)).setSelection(4);
        // Idling the main looper lets the spinner deliver its new selection to the listener before
        // THEME is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", settings.preferences.getString("JAVASCRIPT", null));
        assertEquals("4", settings.preferences.getString("THEME", null));

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertFalse(main.mWebView.getSettings().getJavaScriptEnabled());
        ListView drawer = main.findViewById(R.id.list_item);
        // Theme position 4 must give the new activity's drawer the orange primary colour.
        assertEquals(main.getColor(R.color.colorOrangePrimary), ((ColorDrawable) drawer.getBackground()).getColor());
    }
}
