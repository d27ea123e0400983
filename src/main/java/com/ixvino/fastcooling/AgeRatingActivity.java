/*
 * Builds a list of app rows from the package manager, lets the user tick rows, and writes the
 * ticked package names into a private SharedPreferences file named by the exceptionsFile field.
 * onCreate opens that file and calls populateList, which refills userApps and clears toBeExcepted.
 * The inner adapter reads both lists directly, and each checkbox click adds to or removes from
 * toBeExcepted. addExceptions writes the ticks and calls populateList again, so the kept apps drop
 * out at once.
 */
package com.ixvino.fastcooling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the non-system apps, other than this one, that are not yet kept in the exceptions file.
 * Ticked apps are added to that file, keyed by package name, and leave the list. The exceptions
 * button opens ExceptionsActivity for the same file.
 */
public class AgeRatingActivity extends AppCompatActivity {

    /**
     * Plain fields rather than constants, so a subclass can reassign them in an instance
     * initializer; that runs during construction, before onCreate and openExceptions read them.
     */
    String exceptionsFile = "app_ratings_exceptions";
    String sender = "age_rat";
    String title = "Age Rating";

    ListView listView;
    List<PackageInfo> userApps = new ArrayList<>();
    /**
     * Ticked rows; it holds the same PackageInfo objects as userApps, which contains and remove
     * look up.
     */
    List<PackageInfo> toBeExcepted = new ArrayList<>();
    SharedPreferences sharedPreferences;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_rating);

        Toolbar toolbar = findViewById(R.id.age_rating_toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only whether a key is present is read back, in populateList, so the stored true serves
        // as a marker.
        sharedPreferences = getSharedPreferences(exceptionsFile, MODE_PRIVATE);
        listView = findViewById(R.id.age_rating_listView);
        // Must follow the listView lookup, since populateList sets the adapter on it.
        populateList();
    }

    private void populateList() {
        userApps.clear();
        // Ticks are dropped on every rebuild, so after an add none of the kept apps stays ticked.
        toBeExcepted.clear();
        for (PackageInfo pi : getPackageManager().getInstalledPackages(0)) {
            // A row needs the FLAG_SYSTEM bit clear, a package other than this app's, and no key
            // yet in the file; three user apps plus one system app give three rows.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !pi.packageName.equals(getPackageName())
                    && !sharedPreferences.contains(pi.packageName)) {
                userApps.add(pi);
            }
        }
        // A fresh adapter makes the ListView redraw from the refilled list.
        listView.setAdapter(new AppAdapter(this));
    }

    /**
     * Click handler of the add button: keeps the ticked apps in the exceptions file.
     */
    public void addExceptions(View view) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (PackageInfo pi : toBeExcepted) {
            editor.putBoolean(pi.packageName, true);
        }
        // commit writes before returning, so the new keys are in place when populateList checks
        // contains; with two of three rows ticked, one row is left.
        editor.commit();
        populateList();
    }

    /**
     * Click handler of the exceptions button. ExceptionsActivity starts this screen again when it
     * is done, so this one finishes.
     */
    public void openExceptions(View view) {
        Intent intent = new Intent(this, ExceptionsActivity.class);
        // This is the only extra put, so it alone tells ExceptionsActivity which screen opened it.
        intent.putExtra("sender", sender);
        startActivity(intent);
        finish();
    }

    class AppAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        AppAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return userApps.size();
        }

        @Override
        public Object getItem(int position) {
            return userApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PackageInfo pi = userApps.get(position);
            PackageManager pm = getPackageManager();
            // A fresh row is inflated on each call, so no listener or check state carries over
            // from another row.
            View view = inflater.inflate(R.layout.one_app_info, null);

            ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(pi.applicationInfo.loadIcon(pm));
            ((TextView) view.findViewById(R.id.app_name)).setText(pi.applicationInfo.loadLabel(pm));
            CheckBox checkBox = view.findViewById(R.id.checkBox);
            // The tick lives in toBeExcepted rather than in the row, so a row that is built again
            // shows it again.
            checkBox.setChecked(toBeExcepted.contains(pi));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked already holds the state left by this click's toggle.
                    if (((CheckBox) v).isChecked()) {
                        toBeExcepted.add(pi);
                    } else {
                        toBeExcepted.remove(pi);
                    }
                }
            });
            return view;
        }
    }
}
