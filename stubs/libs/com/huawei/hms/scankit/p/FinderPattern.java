// Stand-in for a class of the Huawei HMS Scan Kit decoder (com.huawei.hms.scankit.p), which cannot
// be had here; the first commit's FinderPatternFinder makes and merges these. The centre (x, y) of
// a black square found in a scanned image, with its estimated module size.
package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.aiscan.common.ResultPoint;

final class FinderPattern extends ResultPoint {
    private final float estimatedModuleSize;

    FinderPattern(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /** True when (j, i) lies within one module of this centre and the module sizes are close. */
    boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - getY()) > moduleSize || Math.abs(j - getX()) > moduleSize) return false;
        float diff = Math.abs(moduleSize - estimatedModuleSize);
        return diff <= 1.0f || diff <= estimatedModuleSize;
    }

    /** The mean of this centre and the new estimate (row i, column j). */
    FinderPattern combineEstimate(float i, float j, float newModuleSize) {
        return new FinderPattern((getX() + j) / 2.0f, (getY() + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f);
    }
}
