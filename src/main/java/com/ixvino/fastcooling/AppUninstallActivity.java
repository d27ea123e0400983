package com.ixvino.fastcooling;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists installed non-system apps except this one, sorted by size with the largest first. Ticked
 * rows get one system uninstall dialog each.
 */
public class AppUninstallActivity extends AppCompatActivity {

    // define list view
    ListView listView;

    // two lists as a class member
    List<PackageInfo> userApps;
    /**
     * Packages the user ticked, with no duplicates. A package's index here is the request code
     * used in uninstallApps and looked up again in onActivityResult.
     */
    List<PackageInfo> toBeUninstall;

    MyAdapter myAdapter;

    /**
     * Row models for the list. They are kept in the same order as userApps, so row position N maps
     * to userApps index N.
     */
    ArrayList<MyAppInfo> allAppInfos = new ArrayList<MyAppInfo>();

    /**
     * Not read in this class; populateList uses its own local size string.
     */
    String size = "";

    // app sizes by package name
    ConcurrentHashMap<String, Long> sizes = new ConcurrentHashMap<>();

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_uninstall);

        Toolbar toolbar = findViewById(R.id.toolbar5);
        toolbar.setTitle("Uninstall Apps");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // rebuilds the list once all sizes are known
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // MSG_DONE arrives only after every package in userApps has reported its size.
                // The list is rebuilt so that the sizes and the size order reflect the collected
                // values. The handler was created on the main thread in onCreate, so this runs
                // after onCreate has assigned listView.
                if (msg.what == MSG_DONE) {

                    // Ticks survive this rebuild because populateList reads them back from
                    // toBeUninstall.
                    allAppInfos = populateList((ArrayList<PackageInfo>) userApps, getPackageManager());
                    // myadapter
                    myAdapter = new MyAdapter(AppUninstallActivity.this, allAppInfos);

                    // give array to list view
                    listView.setAdapter(myAdapter);

                }

            }
        };

        // The handler must exist before getAppSizes runs. On API 26+ getPackageInfoOreo runs
        // synchronously and posts MSG_DONE from inside that call.
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        userApps = new ArrayList<>();
        toBeUninstall = new ArrayList<>();

        for (int i = 0; i < packages.size(); i++) {

            // skip system apps and this app
            if (!isSystemPackage(packages.get(i)) && !(packages.get(i).packageName.equals(this.getPackageName())))
                // add it
                userApps.add(packages.get(i));

        }

        // get sizes of apps
        getAppSizes(getPackageManager());

        /*
                populate list store in class allAppInfos
         **/
        allAppInfos = populateList((ArrayList<PackageInfo>) userApps, getPackageManager());

        // fetch using id
        listView = findViewById(R.id.listView);
        // myadapter
        myAdapter = new MyAdapter(this, allAppInfos);

        // give array to list view
        listView.setAdapter(myAdapter);

    }

    private String formateFileSize(long length) {

        return Formatter.formatFileSize(this, length);
    }

    private boolean isSystemPackage(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    // get all sizes of user apps store in hashMap
    private void getAppSizes(PackageManager pm) {

        // operate all user apps
        for (PackageInfo pi : userApps) {
            String pkgName = pi.packageName;


            int sdkVersion = Build.VERSION.SDK_INT;

            if (pkgName != null) {

                try {
                    Method method = null;

                    Class<?> packageManagerClass = pm.getClass();

                    // API 26+ uses StorageStatsManager synchronously. Above API 16 the code uses
                    // the per-user getPackageSizeInfo, and older levels use the two-argument form.
                    // Both of those answer later in PkgSizeObserver.
                    if (sdkVersion >= Build.VERSION_CODES.O) {

                        getPackageInfoOreo(pkgName);

                    } else if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {

                        // current user id via reflection
                        Class<?> userClass = UserHandle.class;
                        Method myUserId = userClass.getDeclaredMethod("myUserId");

                        // myUserId is static, so the receiver object passed to invoke is ignored.
                        int userId = (Integer) myUserId.invoke(pm);

                        method = packageManagerClass.getDeclaredMethod("getPackageSizeInfo",
                                String.class, int.class, IPackageStatsObserver.class);

                        // sizes arrive in PkgSizeObserver
                        method.invoke(pm, pkgName, userId, new PkgSizeObserver());

                    } else {
                        Method method1 = packageManagerClass.getDeclaredMethod("getPackageSizeInfo", String.class,
                                IPackageStatsObserver.class);

                        // sizes arrive in PkgSizeObserver
                        method1.invoke(pm, pkgName, new PkgSizeObserver());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Only a missing method falls back to the APK file size. Any other failure
                    // leaves the package without an entry; it then shows as 0 and compares equal
                    // to every other app when sorting.
                    if (e instanceof NoSuchMethodException) {
                        ApplicationInfo applicationInfo = null;
                        try {
                            applicationInfo = pm.getApplicationInfo(pkgName, 0);
                        } catch (PackageManager.NameNotFoundException e1) {
                            e1.printStackTrace();
                        }

                        // fall back to the apk file size
                        File path = new File(applicationInfo.publicSourceDir);
                        // File.length() returns 0 when the file does not exist.
                        sizes.put(pkgName, path.length());
                    }
                }
            }
        }
    }

    /**
     * populate an array list of custom object
     *
     * @param packages packages to list
     * @param pm       package manager
     * @return ArrayList
     */
    private ArrayList<MyAppInfo> populateList(ArrayList<PackageInfo> packages, PackageManager pm) {

        // Built from whatever sizes are known so far. onCreate calls it before any asynchronous
        // size has arrived, and the handler calls it again once all sizes are in.
        ArrayList<MyAppInfo> arrayList = new ArrayList<>();

        for (PackageInfo packageInfo : packages) {

            // extract pkg name
            String pkg = packageInfo.packageName;

            Long longSize = sizes.get(pkg);
            // A package with no recorded size displays as the formatted value of 0 bytes.
            String size = longSize == null ? formateFileSize(0) : formateFileSize(longSize);

            Drawable images = null;
            // Restores the tick state from toBeUninstall, so a rebuilt list keeps the user's
            // selections.
            boolean checked = toBeUninstall.contains(packageInfo);

            // Starts as "" so modifyName never receives null when the label lookup fails.
            String applicationName = "";

            try {
                applicationName = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
                images = pm.getApplicationIcon(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A package whose icon lookup failed gets the bundled placeholder icon.
            if (images == null) {
                images = getResources().getDrawable(R.drawable.dummy);
            }

            String name = modifyName(applicationName);

            MyAppInfo myAppInfo = new MyAppInfo(images, name, size, checked, pkg);

            // add in arraylist
            arrayList.add(myAppInfo);
        }

        // sort by size, largest first
        Collections.sort(arrayList, new Comparator<MyAppInfo>() {
            // The arguments are swapped so the order is descending. A pair is treated as equal
            // when either size is unknown.
            @Override
            public int compare(MyAppInfo o1, MyAppInfo o2) {
                String k1 = o1.getAppPkgName();
                Long a1S = sizes.get(k1);
                String k2 = o2.getAppPkgName();
                Long a2S = sizes.get(k2);

                if (a1S != null && a2S != null) {
                    return Long.compare(a2S, a1S);
                }

                return 0;
            }
        });


        // keep userApps in the same order as the list
        Collections.sort(userApps, new Comparator<PackageInfo>() {
            // Sorted with the same key rule as arrayList, starting from the same order. This keeps
            // userApps aligned with the rows; the click handlers and onActivityResult rely on that
            // alignment.
            @Override
            public int compare(PackageInfo o1, PackageInfo o2) {
                Long l1 = sizes.get(o1.packageName);
                Long l2 = sizes.get(o2.packageName);

                if (l1 != null && l2 != null) {
                    return Long.compare(l2, l1);
                }

                return 0;
            }
        });


        return arrayList;
    }

    // message sent when all sizes are collected
    public static final int MSG_DONE = 4129;
    private Handler handler;

    /**
     * Receives results from getPackageSizeInfo. The total sums internal and external cache, data
     * and code, plus external media. Completion is detected when every package in userApps has
     * a size.
     */
    class PkgSizeObserver extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeed) throws RemoteException {

            // get pkg name of the package
            String pkgName = pStats.packageName;

            // calculating total size
            long total = pStats.cacheSize + pStats.dataSize + pStats.codeSize;

            // external sizes of the app
            total += pStats.externalCacheSize + pStats.externalCodeSize + pStats.externalDataSize + pStats.externalMediaSize;

            // store it in hash map
            sizes.put(pkgName, total);

            Log.i("AppUninstallAcitivity", pkgName + " : " + formateFileSize(total));

            // notify handler
            if (sizes.size() == userApps.size()) {
                // send command to handler
                handler.obtainMessage(MSG_DONE).sendToTarget();
            }
        }
    }


    /**
     * Renders MyAppInfo rows. A tick updates both the row model and toBeUninstall.
     */
    class MyAdapter extends BaseAdapter {

        ArrayList<MyAppInfo> appInfos = new ArrayList<>();
        private LayoutInflater inflater = null;

        Context context;

        public MyAdapter(Context context, ArrayList<MyAppInfo> appInfos) {
            this.context = context;
            this.appInfos = appInfos;

            // get context for inflator
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return appInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is not reused. The Holder only
            // groups the view lookups for this call.
            Holder holder = new Holder();

            final MyAppInfo myAppInfo = appInfos.get(position);

            View view = inflater.inflate(R.layout.one_app_info, null);

            holder.appIcon = view.findViewById(R.id.app_icon);
            holder.appName = view.findViewById(R.id.app_name);
            holder.appSize = view.findViewById(R.id.app_size);
            holder.checkBox = view.findViewById(R.id.checkBox);

            // set all data
            holder.appIcon.setImageDrawable(myAppInfo.getImageIcon());
            holder.appName.setText(myAppInfo.getAppName());
            holder.appSize.setText(myAppInfo.getSize());
            holder.checkBox.setChecked(myAppInfo.isChecked());

            // userApps.get(position) is correct only while userApps and appInfos share the same
            // order.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // change its state at arraylist
                    myAppInfo.setChecked(!myAppInfo.isChecked());

                    if (myAppInfo.isChecked()) {
                        // The contains check keeps each package in the list once, so each package
                        // gets a single uninstall request.
                        if (!toBeUninstall.contains(userApps.get(position))){
                            toBeUninstall.add(userApps.get(position));
                        }
                    } else {
                        toBeUninstall.remove(userApps.get(position));
                    }

                    // refresh the list
                    notifyDataSetChanged();

                }
            });

            // checked on whole row
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggle its state
                    myAppInfo.setChecked(!myAppInfo.isChecked());

                    if (myAppInfo.isChecked()) {
                        if (!toBeUninstall.contains(userApps.get(position))){
                            toBeUninstall.add(userApps.get(position));
                        }
                    } else {
                        toBeUninstall.remove(userApps.get(position));

                    }

                    // refresh the list
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        public class Holder {
            ImageView appIcon;
            TextView appName;
            TextView appSize;
            CheckBox checkBox;
        }

    }

    // shorten long names
    public String modifyName(String name) {
        // Names of 13 or more characters are cut to 12 characters plus "...". For example,
        // "Calculator Plus" (15 characters) becomes "Calculator P...". A 12-character name stays
        // unchanged.
        if (name.length() >= 13) {
            name = name.substring(0, 12) + "...";
        }

        return name;
    }

    /**
     * Starts one system uninstall dialog for each ticked package. Each request code is the
     * package's index in toBeUninstall. EXTRA_RETURN_RESULT asks the installer to report the
     * outcome back to onActivityResult.
     */
    public void uninstallApps(View view) {
        // request code
        int count = 0;

        for (PackageInfo pi : toBeUninstall) {
            String pkgName = pi.packageName;

            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            Uri uri = Uri.parse("package:" + pkgName);
            intent.setData(uri);

            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

            startActivityForResult(intent, count);

            count++;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check wheather this activity is done for uninstall the package which have index = requestCode
        if (resultCode == Activity.RESULT_OK && (requestCode >= 0 && requestCode < toBeUninstall.size())) {

            // successfully uninstalled
            Toast.makeText(this, "App Uninstalled", Toast.LENGTH_SHORT).show();

            // get the index at what we removed it
            int index = userApps.indexOf(toBeUninstall.get(requestCode));

            // userapps
            userApps.remove(toBeUninstall.get(requestCode));
            // uninstall list
            toBeUninstall.remove(toBeUninstall.get(requestCode));
            // app list
            allAppInfos.remove(index);

            // notify the adapter
            myAdapter.notifyDataSetChanged();
        }

    }


    // sizes via StorageStatsManager, API 26 and above
    public void getPackageInfoOreo(String packageId) {
        // Queries every storage volume; a null volume UUID means the primary volume, which maps to
        // UUID_DEFAULT. Each successful volume overwrites the map entry, so the last volume that
        // answers wins. Querying other packages requires the user to grant usage-access.
        Context context = MyApplication.getInstance();
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        List<StorageVolume> volumes = sm.getStorageVolumes();
        UserHandle user = Process.myUserHandle();

        for (StorageVolume volume : volumes) {
            String uuidStr = volume.getUuid();
            UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);

            try {
                StorageStats stats = storageStatsManager.queryStatsForPackage(uuid, packageId, user);
                // get total size
                long totalBytes = stats.getAppBytes() + stats.getCacheBytes() + stats.getDataBytes();
                // The total is app code plus cache plus data; external media is not part of this
                // sum.
                sizes.put(packageId, totalBytes);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // notify handler
            if (packageId.equals(userApps.get(userApps.size()-1).packageName)) {
                // send command to handler
                handler.obtainMessage(MSG_DONE).sendToTarget();
            }
    }

}
