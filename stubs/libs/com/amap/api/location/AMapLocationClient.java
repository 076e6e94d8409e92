// Stand-in for the AMap location SDK (com.amap.api.location), which cannot be had here: no GPS and
// no network fix. A test or a try sets the place with setLocation(..) (kept until clearLocation());
// each startLocation() then reports it once to the listener, posted on the main thread as a real
// fix arrives later. With no place set it reports an AMapLocation with empty texts and error code
// ERROR_CODE_FAILURE_LOCATION.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation place;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    /** Sets the place every later location reports (texts may be empty, as an incomplete fix). */
    public static synchronized void setLocation(String city, String district, String address) {
        place = new AMapLocation(city, district, address, AMapLocation.LOCATION_SUCCESS);
    }

    public static synchronized void clearLocation() {
        place = null;
    }

    private static synchronized AMapLocation current() {
        return place != null ? place
                : new AMapLocation("", "", "", AMapLocation.ERROR_CODE_FAILURE_LOCATION);
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(current());
            }
        });
    }
}
