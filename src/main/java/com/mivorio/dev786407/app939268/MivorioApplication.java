/*
 * Publishes the running Application in a static field from onCreate on; getInstance returns null
 * before that.
 */
package com.mivorio.dev786407.app939268;

import android.app.Application;

public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MivorioApplication getInstance() {
        return instance;
    }
}
