package com.mobile.didar.lotaya.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.mobile.didar.lotaya.R;

/**
 * Edits the options that MainActivity reads from the "SETTINGS" file, each stored as a string:
 * "true"/"false" for the switches (a missing key means "true") and "0"–"6" for the theme.
 */
public class SettingsActivity extends AppCompatActivity {

    private static final String[] KEYS = {"CACHE", "LOCATION", "COOCKIE", "JAVASCRIPT", "ZOOM", "DESKTOPMODE"};
    private static final int[] SWITCHES = {R.id.cache, R.id.location, R.id.cookie, R.id.javascript, R.id.zoom, R.id.desktopmode};

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            Switch option = findViewById(SWITCHES[i]);
            option.setChecked(preferences.getString(key, "true").equals("true"));
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    preferences.edit().putString(key, String.valueOf(isChecked)).apply();
                }
            });
        }

        Spinner theme = findViewById(R.id.theme);
        theme.setSelection(Integer.parseInt(preferences.getString("THEME", "0")));
        theme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferences.edit().putString("THEME", String.valueOf(position)).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // MainActivity finished when it opened this screen, so a new one is started; its onCreate
        // applies the stored theme, drawer colour and web settings.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
