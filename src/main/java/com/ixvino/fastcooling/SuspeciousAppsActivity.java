package com.ixvino.fastcooling;

/**
 * The same screen as AgeRatingActivity, kept in its own exceptions file.
 */
public class SuspeciousAppsActivity extends AgeRatingActivity {
    {
        exceptionsFile = "suspicious_apps_exceptions";
        sender = "sus_apps";
        title = "Suspicious Apps";
    }
}
