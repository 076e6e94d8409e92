package app.compat;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

/**
 * Helper class for generating RemoteInputs.
 */
public final class RemoteInputItem {
    /**
     * Fields are final, but choices, extras and allowedDataTypes keep the caller's objects, so
     * later changes made by the caller show through.
     */
    public final String resultKey;
    public final CharSequence label;
    public final CharSequence[] choices;
    public final boolean allowFreeFormInput;
    public final int editChoicesBeforeSending;
    public final Bundle extras;
    public final Set<String> allowedDataTypes;


    public RemoteInputItem(String resultKey, CharSequence label, CharSequence[] choices,
                    boolean allowFreeFormInput, int editChoicesBeforeSending, Bundle extras,
                    Set<String> allowedDataTypes) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        this.editChoicesBeforeSending = editChoicesBeforeSending;
        this.extras = extras;
        // Validation runs after assignment because the getters read these fields.
        this.allowedDataTypes = allowedDataTypes;
        // 2 means editing choices before sending is enabled
        if (getEditChoicesBeforeSending() == 2
                && !getAllowFreeFormInput()) {
            // Fails at construction, so an invalid combination never reaches toPlatform.
            throw new IllegalArgumentException("setEditChoicesBeforeSending requires"
                    + " setAllowFreeFormInput");
        }
    }

    /**
     * Get the unique identifier for this remote input.
     */
    public String getResultKey() {
        return resultKey;
    }

    /**
     * Get the user visible label for this remote input.
     */
    public CharSequence getLabel() {
        return label;
    }

    /**
     * Get the possible user-provided remote input results.
     */
    public CharSequence[] getChoices() {
        return choices;
    }

    /**
     * Get if users can provide their own remote inputs in addition to the provided choices.
     */
    public boolean getAllowFreeFormInput() {
        return allowFreeFormInput;
    }

    /**
     * Get the mimetype data which this remote input supports.
     */
    public Set<String> getAllowedDataTypes() {
        return allowedDataTypes;
    }

    public int getEditChoicesBeforeSending() {
        return editChoicesBeforeSending;
    }

    /**
     * Get the free form results extras bundle.
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Convert {@link RemoteInputItem} to a {@link RemoteInput}.
     */
    public static android.app.RemoteInput toPlatform(RemoteInputItem remoteInput) {
        android.app.RemoteInput.Builder builder = new android.app.RemoteInput.Builder(
                remoteInput.getResultKey())
                .setLabel(remoteInput.getLabel())
                .setChoices(remoteInput.getChoices())
                .setAllowFreeFormInput(remoteInput.getAllowFreeFormInput())
                .addExtras(remoteInput.getExtras());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Set<String> allowedDataTypes = remoteInput.getAllowedDataTypes();
            if (allowedDataTypes != null) {
                for (String type : allowedDataTypes) {
                    builder.setAllowDataType(type, true);
                }
            }
        }
        // setEditChoicesBeforeSending exists only from Android Q. On older versions the value is
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setEditChoicesBeforeSending(remoteInput.getEditChoicesBeforeSending());
        }
        return builder.build();
    }

    /**
     * Convert an array of {@link RemoteInputItem} to an array of {@link RemoteInput}.
     */
    public static RemoteInput[] toPlatformArray(RemoteInputItem[] remoteInputs) {
        // Null input gives null, and an empty array gives an empty array. A null element fails
        // inside toPlatform.
        if (remoteInputs == null) {
            return null;
        }
        RemoteInput[] output = new RemoteInput[remoteInputs.length];
        for (int i = 0; i < remoteInputs.length; i++) {
            output[i] = toPlatform(remoteInputs[i]);
        }
        return output;
    }
}
