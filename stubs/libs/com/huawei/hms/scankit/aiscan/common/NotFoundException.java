// Stand-in for the Huawei HMS Scan Kit decoder's (com.huawei.hms.scankit.aiscan.common) "no code
// found" error, which cannot be had here; the first commit's scankit/p classes throw it.
package com.huawei.hms.scankit.aiscan.common;

public final class NotFoundException extends Exception {
    private static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
        super("code not found", null, false, false);
    }

    public static NotFoundException getNotFoundInstance() {
        return INSTANCE;
    }
}
