/*
 * Tests the junk scan and the junk deletion. The scan runs as a task awaited for up to ten
 * seconds, and its callbacks are collected into lists. The deletion reports through a main-looper
 * Handler whose messages are gathered once the looper is idled.
 */
package com.ixvino.fastcooling;

import static com.ixvino.fastcooling.ApkCleanActivityTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OverallScanTaskTest {

    @Test
    public void scanGroupsFilesByKindAndSkipsKindsWithoutFiles() throws Exception {
        file("a.apk", 100);
        file("deep/down/b.apk", 300);
        file("c.txt", 50);
        ArrayList<JunkInfo> found = new ArrayList<>();
        ArrayList<JunkInfo> progress = new ArrayList<>();
        new OverallScanTask(new IScanCallback() {
            public void onBegin() {
            }

            public void onProgress(JunkInfo info) {
                progress.add(info);
            }

            public void onFinish(ArrayList<JunkInfo> junkInfos) {
                found.addAll(junkInfos);
            }
        }).execute().get(10, TimeUnit.SECONDS);

        // No .log file, so no .log entry.
        assertEquals(1, found.size());
        // The two .apk files, one of them two folders deep, add up to 100 + 300 = 400; c.txt is of
        // no scanned kind and is left out.
        assertEquals(400, found.get(0).mSize);
        assertEquals(2, found.get(0).mChildren.size());
        // Each file reported through onProgress becomes a child of its kind's entry, in the same
        // order.
        assertEquals(progress, found.get(0).mChildren);
        for (JunkInfo info : progress) {
            assertTrue(info.mPath.endsWith(".apk") && info.mIsSelected && info.mIsVisible && !info.mIsChild);
        }
    }

    @Test
    public void freeJunkInfosDeletesOnlySelectedFilesThenReports() throws Exception {
        File kept = file("kept.log", 10);
        File gone = file("gone.log", 10);
        ArrayList<JunkInfo> infos = new ArrayList<>();
        for (File file : new File[]{kept, gone}) {
            JunkInfo info = new JunkInfo();
            info.mPath = file.getPath();
            info.mIsSelected = file == gone;
            infos.add(info);
        }
        ArrayList<Integer> messages = new ArrayList<>();
        CleanUtil.freeJunkInfos(infos, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // The handler's messages are delivered only once the main looper runs.
        Device.idle();

        assertTrue(kept.exists());
        assertFalse(gone.exists());
        assertEquals(1, messages.size());
        // Exactly one message arrives after the deletion, with the code the test expects.
        assertEquals(0x1102, (int) messages.get(0));
    }
}
