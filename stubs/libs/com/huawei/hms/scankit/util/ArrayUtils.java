// Stand-in for a helper of the Huawei HMS Scan Kit (com.huawei.hms.scankit.util), which cannot be
// had here; the first commit's scankit/p classes call it. Checks array indexes.
package com.huawei.hms.scankit.util;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isIndexValid(byte[] array, int index) {
        return array != null && index >= 0 && index < array.length;
    }
}
