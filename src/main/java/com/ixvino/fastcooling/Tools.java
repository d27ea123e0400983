package com.ixvino.fastcooling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Opens the tool screens that nothing else starts: APK clean, Log clean, Uninstall apps, Age
 * rating and Suspicious apps.
 */
public class Tools extends AppCompatActivity {

    int[] buttons = {R.id.apk_clean, R.id.log_clean, R.id.app_uninstall, R.id.age_rating, R.id.suspicious_apps};
    Class<?>[] screens = {ApkCleanActivity.class, LogCleanActivity.class, AppUninstallActivity.class,
            AgeRatingActivity.class, SuspeciousAppsActivity.class};

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        Toolbar toolbar = findViewById(R.id.tools_toolbar);
        toolbar.setTitle("Tools");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The button at index i opens the screen at index i.
        for (int i = 0; i < buttons.length; i++) {
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Tools.this, screen));
                }
            });
        }
    }
}
