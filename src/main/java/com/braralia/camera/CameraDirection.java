/*
 * Two camera facings, looked up by ordinal: 0 back, 1 front.
 */
package com.braralia.camera;

public enum CameraDirection {
    CAMERA_BACK, CAMERA_FRONT;

    public static CameraDirection fromIndex(int index) {
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException.
        return CameraDirection.values()[index];
    }
}
