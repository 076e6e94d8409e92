// Stand-in for the Huawei HMS Scan Kit decoder's (com.huawei.hms.scankit.aiscan.common) callback,
// which cannot be had here: told of each candidate point a pattern finder comes across.
package com.huawei.hms.scankit.aiscan.common;

public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint point);
}
