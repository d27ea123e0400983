package com.ixvino.fastcooling;

import android.app.Application;

/**
 * The manifest's Application. getInstance() hands it to code that needs an application context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
