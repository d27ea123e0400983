/*
 * Asks the ActivityManager for the running app processes, gathers their pids into an array and
 * fetches memory figures for all of them in one call. It then joins each process name to its
 * figure by index, producing the strings that a plain ArrayAdapter shows.
 */
package com.ixvino.fastcooling;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes with each one's name and memory (its total PSS).
 */
public class Processes extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processes);

        Toolbar toolbar = findViewById(R.id.processes_toolbar);
        toolbar.setTitle("Processes");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        // The pids keep the order of running, since memoryInfos is matched back by the same index.
        int[] pids = new int[running.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = running.get(i).pid;
        }
        // One MemoryInfo per pid, in the same order; total PSS is in KB.
        Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < pids.length; i++) {
            // Total PSS in KB times 1024L gives bytes as a long; 2048 KB becomes 2097152 bytes and
            // shows as 2.00MB.
            rows.add(running.get(i).processName + "  "
                    + CleanUtil.formatShortFileSize(this, memoryInfos[i].getTotalPss() * 1024L));
        }

        ListView listView = findViewById(R.id.processes_listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
