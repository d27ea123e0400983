package com.ixvino.fastcooling;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Walks external storage on a worker thread and reports each .apk and .log file it finds. onFinish
 * gets one entry per kind that found files, with those files as children and their summed size.
 */
public class OverallScanTask extends AsyncTask<Void, Void, Void> {

    private static final String[] KINDS = {".apk", ".log"};

    private IScanCallback mCallback;
    private LinkedHashMap<String, JunkInfo> mKinds = new LinkedHashMap<>();

    public OverallScanTask(IScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();
        scan(Environment.getExternalStorageDirectory());
        mCallback.onFinish(new ArrayList<>(mKinds.values()));
        return null;
    }

    private void scan(File dir) {
        // listFiles gives null for a folder that cannot be read.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            for (String kind : KINDS) {
                if (file.getName().endsWith(kind)) {
                    JunkInfo info = new JunkInfo();
                    info.name = file.getName();
                    info.mPath = file.getPath();
                    info.mSize = file.length();
                    info.mIsSelected = true;
                    mCallback.onProgress(info);

                    JunkInfo group = mKinds.get(kind);
                    if (group == null) {
                        group = new JunkInfo();
                        group.name = kind;
                        group.mChildren = new ArrayList<>();
                        mKinds.put(kind, group);
                    }
                    group.mChildren.add(info);
                    group.mSize += info.mSize;
                }
            }
        }
    }
}
