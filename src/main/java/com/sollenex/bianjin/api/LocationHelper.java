/*
 * Starts a one-shot location client with addresses requested and races it against a timer on the
 * main thread. An atomic flag lets only the first of the two reach the caller's listener.
 */
package com.sollenex.bianjin.api;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sollenex.bianjin.BApplication;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks for one location fix. The listener is always called once: with the fix, or, when none
 * comes within LOCATION_TIMEOUT, with the last known location, which may be null.
 */
public class LocationHelper {
    public static final long LOCATION_TIMEOUT = 3000;

    public static void getCurrentLocation(final AMapLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(BApplication.getInstance());
        // Set by whichever of the fix and the timeout runs first; compareAndSet makes the later
        // one do nothing.
        final AtomicBoolean called = new AtomicBoolean();
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (called.compareAndSet(false, true)) {
                    AMapLocation last = client.getLastKnownLocation();
                    client.stopLocation();
                    // The timeout path also destroys the client, after reading the last known
                    // location from it.
                    client.onDestroy();
                    listener.onLocationChanged(last);
                }
            }
        };
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (called.compareAndSet(false, true)) {
                    // Cancelling the timer keeps the fallback from running after a fix has been
                    // delivered.
                    handler.removeCallbacks(timeout);
                    client.stopLocation();
                    listener.onLocationChanged(aMapLocation);
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.startLocation();
        // The timer is posted after startLocation, so the 3000 ms window is counted from here.
        handler.postDelayed(timeout, LOCATION_TIMEOUT);
    }
}
