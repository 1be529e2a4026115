/*
 * Keeps LocaleUtils in step with the device locale at startup and on each configuration change. It
 * also initialises AppSession with this application when the process starts.
 */
package com.tordaza.page;

import android.app.Application;
import android.content.res.Configuration;

import com.tordaza.util.LocaleUtils;

/**
 * page 支持App
 */
public class PageApplication extends Application {

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if(config != null){
            LocaleUtils.setLocale(config.locale);
        }
    }

    @Override
    public void onCreate() {
        LocaleUtils.setLocale(getResources().getConfiguration().locale);
        AppSession.init(this);
    }
}
