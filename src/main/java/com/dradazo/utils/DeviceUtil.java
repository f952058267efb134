package com.dradazo.utils;

import com.sollenex.bianjin.BApplication;

import java.io.File;

//设备相关的路径
public class DeviceUtil {

    /**
     * The app's cache folder on external storage, or its internal cache folder when there is none.
     */
    public static String getExternalAppCachePath() {
        BApplication app = BApplication.getInstance();
        // Null when shared storage is unavailable, so the line below falls back to the internal
        // cache.
        File dir = app.getExternalCacheDir();
        return (dir != null ? dir : app.getCacheDir()).getAbsolutePath();
    }
}
