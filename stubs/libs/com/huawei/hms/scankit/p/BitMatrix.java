// Stand-in for a class of the Huawei HMS Scan Kit decoder (com.huawei.hms.scankit.p), which cannot
// be had here; the first commit's FinderPatternFinder reads it. A black/white image held row by row, true = black.
package com.huawei.hms.scankit.p;

final class BitMatrix {
    private final int width;
    private final int height;
    private final boolean[] bits;

    BitMatrix(int width, int height, boolean[] bits) {
        this.width = width;
        this.height = height;
        this.bits = bits;
    }

    boolean get(int x, int y) {
        return bits[y * width + x];
    }

    int getHeight() {
        return height;
    }
}
