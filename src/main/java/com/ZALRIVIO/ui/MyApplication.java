/*
 * Application subclass whose onCreate calls super, then prints one line to standard output.
 */
package com.ZALRIVIO.ui;

import android.app.Application;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("Applicatiom createddd:::::::::::::::::::");
    }
}
