/*
 * Preference key names and the default action list that Settings reads when nothing is stored.
 */
package com.braralia.admpos.widget.face.utils;

public class Constants {
    public static final String DETECTLIST = "detectList";

    public static final String COMPLEXITY = "comlexity";

    public static final String NOTICE = "notice";

    public static final String OUTPUTTYPE = "outputtype";

    /**
     * Space-separated; Settings splits it on whitespace into separate action labels.
     */
    public static final String DEFAULTDETECTLIST = "BLINK MOUTH NOD YAW";
}
