// Stand-in for the Huawei HMS Scan Kit decoder's (com.huawei.hms.scankit.aiscan.common) image
// point, which cannot be had here: a point (x, y) found in a scanned image.
package com.huawei.hms.scankit.aiscan.common;

public class ResultPoint {
    private final float x;
    private final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }
}
