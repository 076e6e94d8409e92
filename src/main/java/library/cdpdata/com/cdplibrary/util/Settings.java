/*
 * Turns stored preference strings into numbers by comparing them with string resources, so a
 * stored value matches only if it equals the resource text for the current configuration.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braralia.admpos.R;

/**
 * Various Settings
 *
 * @see Enum
 */
public enum Settings {
    // get settings
    INSTANCE;

    public int getDifficulty(Context context, SharedPreferences prefs) {
        // With no saved value the default is the normal text, giving 2; easy through hell give 1
        // to 4, and any other text gives -1.
        String settings = prefs.getString("comlexity", context.getString(R.string.normal));
        if (context.getString(R.string.easy).equals(settings))
            return 1;
        else if (context.getString(R.string.normal).equals(settings))
            return 2;
        else if (context.getString(R.string.hard).equals(settings))
            return 3;
        else if (context.getString(R.string.hell).equals(settings))
            return 4;
        else
            return -1;
    }

    public int[] getSequencesInt(Context context, SharedPreferences prefs) {
        // Entries are split on runs of whitespace; a matching entry becomes 0 for blink, 1 for
        // mouth, 2 for yaw or 3 for nod, and an entry matching none keeps the array's default 0.
        String[] sequences = prefs.getString("detectList", "BLINK MOUTH NOD YAW")
                .split("\\s+");
        int[] sequencesInt = new int[sequences.length];
        for (int i = 0; i < sequences.length; i++) {
            if (context.getString(R.string.blink).equals(sequences[i]))
                sequencesInt[i] = 0;
            else if (context.getString(R.string.mouth).equals(sequences[i]))
                sequencesInt[i] = 1;
            else if (context.getString(R.string.yaw).equals(sequences[i]))
                sequencesInt[i] = 2;
            else if (context.getString(R.string.nod).equals(sequences[i]))
                sequencesInt[i] = 3;
        }
        return sequencesInt;
    }
}
