/*
 * Reads the device's display width in pixels through the shared application context.
 */
package app.storage;

import config.AppConfig;

public class DisplayHelper {

    public static void readScreenWidth(){
        int devicePixelWidth = AppConfig.context.getResources().getDisplayMetrics().widthPixels;
    }
}
