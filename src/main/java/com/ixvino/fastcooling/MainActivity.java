/*
 * Reads four byte counts from the starting intent and shows them as used / total pairs for storage
 * and memory, each formatted by CleanUtil.formatShortFileSize; a missing extra defaults to 0 and
 * shows as 0.00B.
 */
package com.ixvino.fastcooling;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * System cooling: shows the storage and memory figures, in bytes, that Main measured and put in
 * the PARAM_* extras.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The toolbar's up arrow behaves as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.main_activity_toolbar);
        toolbar.setTitle("System Cooling");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        TextView storage = findViewById(R.id.storage_usage);
        TextView memory = findViewById(R.id.memory_usage);
        storage.setText("Storage: " + CleanUtil.formatShortFileSize(this, intent.getLongExtra(Main.PARAM_USED_SPACE, 0))
                + " / " + CleanUtil.formatShortFileSize(this, intent.getLongExtra(Main.PARAM_TOTAL_SPACE, 0)));
        // With 3 GiB of 4 GiB used, this line reads Memory: 3.00GB / 4.00GB.
        memory.setText("Memory: " + CleanUtil.formatShortFileSize(this, intent.getLongExtra(Main.PARAM_USED_MEMORY, 0))
                + " / " + CleanUtil.formatShortFileSize(this, intent.getLongExtra(Main.PARAM_TOTAL_MEMORY, 0)));
    }
}
