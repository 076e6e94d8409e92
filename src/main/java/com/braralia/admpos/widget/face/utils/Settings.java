/*
 * Single-instance enum that reads face check options from SharedPreferences and turns the stored
 * text labels into integers. Each label is compared with a localized string resource. Difficulty
 * comes from the default preferences, while the action sequence comes from a separate preferences
 * file whose name equals its key.
 */
package com.braralia.admpos.widget.face.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.braralia.admpos.R;

public enum Settings {
    INSTANCE;

    // Maps the stored difficulty label to a level 1..4, or -1 if unknown
    public int getDifficulty(Context context) {
        // With nothing stored, the normal label is the fallback, so the method returns 2.
        String difficulty = PreferenceManager.
                getDefaultSharedPreferences(context).getString(Constants.
                COMPLEXITY, context.getString(R.string.normal));
        if (context.getString(R.string.easy).equals(difficulty)) {
            return 1;
        } else if (context.getString(R.string.normal).equals(difficulty)) {
            return 2;
        } else if (context.getString(R.string.hard).equals(difficulty)) {
            return 3;
        } else if (context.getString(R.string.hell).equals(difficulty)) {
            return 4;
        }
        // Reached when the stored text equals none of the four resource strings.
        return -1;
    }

    // Maps each stored action label to its action index
    public int[] getSequencesInt(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences localSharedPreferences = context.getSharedPreferences(Constants.DETECTLIST, 0);
        String sequencesString = localSharedPreferences.getString(Constants.DETECTLIST, Constants.DEFAULTDETECTLIST);
        // Splitting on runs of whitespace gives four tokens for the default; if the blink, mouth,
        // yaw and nod resources equal those words, the result is [0, 1, 3, 2].
        String[] sequencesarray = sequencesString.split("\\s+");
        int[] sequencesIntarray = new int[sequencesarray.length];
        // A token that matches no resource keeps the array's default of 0, the same index as
        // blink.
        for (int i = 0; i < sequencesarray.length; i++) {
            if (context.getString(R.string.blink).equals(sequencesarray[i])) {
                sequencesIntarray[i] = 0;
            } else if (context.getString(R.string.mouth).equals(sequencesarray[i])) {
                sequencesIntarray[i] = 1;
            } else if (context.getString(R.string.yaw).equals(sequencesarray[i])) {
                sequencesIntarray[i] = 2;
            } else if (context.getString(R.string.nod).equals(sequencesarray[i])) {
                sequencesIntarray[i] = 3;
            }
        }
        return sequencesIntarray;
    }
}
