// Stand-in for the AMap location SDK (com.amap.api.location), which cannot be had here.
// Told of each location report.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
