// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.ml.scan), which cannot be had here.
// The code kinds a scan may be limited to, and the fields every scanned code carries.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;

    protected String originalValue;
    protected int scanType;

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
