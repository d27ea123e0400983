/*
 * Drives either app-list screen from the launcher through Tools with fake installed packages. It
 * ticks and adds two apps, opens the exceptions list, removes one, and returns to the same screen.
 * Each run checks its own preferences file and that the other screen's file stays empty, showing
 * that the two screens keep separate files.
 */
package com.ixvino.fastcooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannedString;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Age rating and Suspicious apps, each with the ExceptionsActivity of its own file. */
@RunWith(RobolectricTestRunner.class)
public class AgeRatingActivityTest {

    @Test
    public void ageRatingKeepsTickedAppsInItsExceptions() throws Exception {
        exceptionsRoundTrip(R.id.age_rating, AgeRatingActivity.class, "app_ratings_exceptions", "suspicious_apps_exceptions");
    }

    @Test
    public void suspiciousAppsKeepsTickedAppsInItsOwnExceptions() throws Exception {
        exceptionsRoundTrip(R.id.suspicious_apps, SuspeciousAppsActivity.class, "suspicious_apps_exceptions", "app_ratings_exceptions");
    }

    static void exceptionsRoundTrip(int toolId, Class<?> screen, String file, String otherFile) throws Exception {
        Device.install("com.example.alpha", "Alpha", false);
        Device.install("com.example.beta", new SpannedString("Beta"), false);
        Device.install("com.example.gamma", "Gamma", false);
        Device.install("com.example.system", "System", true);
        SharedPreferences exceptions = Device.context().getSharedPreferences(file, Context.MODE_PRIVATE);
        Activity apps = Device.open(Device.open(Device.launch(), R.id.tools), toolId);
        // The system app and this app itself are left out, so three of the four installed packages
        // show.
        assertEquals(3, rows(apps, R.id.age_rating_listView).getChildCount());

        tick(apps, R.id.age_rating_listView, "Alpha");
        tick(apps, R.id.age_rating_listView, "Beta");
        Device.click(apps, "Add to exceptions");
        // Alpha and Beta move into the file, and only Gamma stays.
        assertEquals(1, rows(apps, R.id.age_rating_listView).getChildCount());
        assertTrue(exceptions.contains("com.example.alpha") && exceptions.contains("com.example.beta"));

        Device.click(apps, "Exceptions");
        Activity exceptionsScreen = Device.start(apps);
        assertEquals(2, rows(exceptionsScreen, R.id.activity_exceptions_listView).getChildCount());
        tick(exceptionsScreen, R.id.activity_exceptions_listView, "Alpha");
        Device.click(exceptionsScreen, "Remove from exceptions");
        // Removing Alpha leaves Beta as the only key in the file.
        assertEquals("{com.example.beta=true}", exceptions.getAll().toString());
        assertTrue(Device.context().getSharedPreferences(otherFile, Context.MODE_PRIVATE).getAll().isEmpty());

        // ExceptionsActivity starts the screen that sent it, which now lists Alpha again beside
        // Gamma.
        Activity again = Device.start(exceptionsScreen);
        assertEquals(screen, again.getClass());
        assertEquals(2, rows(again, R.id.age_rating_listView).getChildCount());
    }

    static ListView rows(Activity activity, int listId) {
        // Rows are laid out on the main looper, so it runs one frame before the list is read.
        Device.idle();
        return activity.findViewById(listId);
    }

    /**
     * Every row whose name matches gets its checkbox clicked, which toggles it and runs the row's
     * listener.
     */
    static void tick(Activity activity, int listId, String name) {
        ListView list = rows(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MainTest.text(list.getChildAt(i), R.id.app_name).equals(name)) {
                list.getChildAt(i).findViewById(R.id.checkBox).performClick();
            }
        }
    }
}
