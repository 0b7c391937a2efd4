/*
 * Initialises Hawk once when the process starts, before any screen reads or writes it.
 */
package com.velrero.electricalquiz;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class QuizApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen keeps its user and settings in Hawk, so it is ready before any of them starts.
        Hawk.init(this).build();
    }
}
