// Stand-in for the NFC tag writer that ActivePPActivity uses as mUnionpayTag. The writer's own
// library is absent from the tree, and the NFC card ("碰一碰" tag) is a device that cannot be had
// here. A test or a try lays a tag on the phone with present(..) (and takes it away with
// remove()); writes then go to that in-memory tag. The result codes are the ones ActivePPActivity
// shows: "100" written, "101" tag is read-only, "102" tag is not NDEF formatted, "103" data longer
// than the tag holds, "104" NFC off or missing, "105" no tag to connect to.
package nfctag;

import android.content.Context;

public class UnionpayTag {
    private static boolean nfcEnabled = true;
    private static String tagId;
    private static boolean ndef;
    private static boolean readOnly;
    private static int capacity;
    private static String tagData = "";

    public UnionpayTag(Context context) {
    }

    /** Lays a writable NDEF tag with the given id (hex, as a reader reports it) on the phone. */
    public static synchronized void present(String id) {
        present(id, true, false, 8192);
    }

    public static synchronized void present(String id, boolean isNdef, boolean isReadOnly, int maxBytes) {
        tagId = id;
        ndef = isNdef;
        readOnly = isReadOnly;
        capacity = maxBytes;
        tagData = "";
    }

    public static synchronized void remove() {
        tagId = null;
    }

    public static synchronized void setNfcEnabled(boolean enabled) {
        nfcEnabled = enabled;
    }

    public synchronized String writeDataToTag(String data) {
        if (!nfcEnabled) {
            return "104";
        }
        if (tagId == null) {
            return "105";
        }
        if (!ndef) {
            return "102";
        }
        if (readOnly) {
            return "101";
        }
        String value = data == null ? "" : data;
        if (value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > capacity) {
            return "103";
        }
        tagData = value;
        return "100";
    }

    public synchronized String readTagData() {
        return tagId == null ? "" : tagData;
    }

    /** The id of the tag on the phone, or "" when none is there. */
    public synchronized String getTagId() {
        return tagId == null ? "" : tagId;
    }
}
