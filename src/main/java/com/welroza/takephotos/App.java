/*
 * Keeps the single Application instance in a static field, set in onCreate, so code with no
 * Context can reach it. It also creates and returns the folder where edited videos are written.
 */
package com.welroza.takephotos;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /** The folder of the app's own external files where the tools save their works. */
    public String getMediaPath() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return dir.getPath();
    }
}
