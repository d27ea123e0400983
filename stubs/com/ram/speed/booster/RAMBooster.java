// Stand-in for the RAMBooster library (not served here): a small working replacement that scans the
// running processes through ActivityManager and cleans them with killBackgroundProcesses.
package com.ram.speed.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Both steps run on a worker thread and report to their listener there.
 */
public class RAMBooster {

    private Context context;
    private ActivityManager activityManager;
    private ScanListener scanListener;
    private CleanListener cleanListener;
    private List<ProcessInfo> scanned = new ArrayList<>();

    public RAMBooster(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    /**
     * Lists the running processes other than this app's; system apps only when asked for.
     */
    public void startScan(final boolean withSystemApps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanListener.onStarted();
                List<ProcessInfo> found = new ArrayList<>();
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                    List<String> packages = Arrays.asList(process.pkgList);
                    if (!packages.contains(context.getPackageName()) && (withSystemApps || !isSystemApp(packages))) {
                        found.add(new ProcessInfo(process.pkgList));
                    }
                }
                scanned = found;
                ActivityManager.MemoryInfo memoryInfo = memoryInfo();
                scanListener.onFinished(memoryInfo.availMem, memoryInfo.totalMem, found);
            }
        }).start();
    }

    /**
     * Kills the background processes of every package that the last scan found.
     */
    public void startClean() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanListener.onStarted();
                for (ProcessInfo process : scanned) {
                    for (String packageName : process.getPackages()) {
                        activityManager.killBackgroundProcesses(packageName);
                    }
                }
                ActivityManager.MemoryInfo memoryInfo = memoryInfo();
                cleanListener.onFinished(memoryInfo.availMem, memoryInfo.totalMem);
            }
        }).start();
    }

    private boolean isSystemApp(List<String> packages) {
        for (String packageName : packages) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed for this user: not a system app.
            }
        }
        return false;
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
