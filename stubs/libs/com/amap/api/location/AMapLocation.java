// Stand-in for the AMap location SDK (com.amap.api.location), which cannot be had here.
// One location report: the place (empty texts on failure) and an error code (0 = success).
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final String city, district, address;
    private final int errorCode;

    public AMapLocation(String city, String district, String address, int errorCode) {
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
        this.address = address == null ? "" : address;
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
