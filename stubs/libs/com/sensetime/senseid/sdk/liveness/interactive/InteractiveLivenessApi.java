// Stand-in for the SenseTime SenseID interactive liveness SDK
// (com.sensetime.senseid.sdk.liveness.interactive), which cannot be had here. Keeps the two
// settings the app makes; the check itself is MotionLivenessActivity's stand-in.
package com.sensetime.senseid.sdk.liveness.interactive;

public final class InteractiveLivenessApi {
    /**
     * Never read here, unlike in the SDK.
     */
    private static boolean browOcclusion;
    private static long detectTimeout = 10000;

    private InteractiveLivenessApi() {
    }

    public static void setBrowOcclusion(boolean enable) {
        browOcclusion = enable;
    }

    public static void setDetectTimeout(long millis) {
        detectTimeout = millis;
    }
}
