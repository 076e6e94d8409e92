/*
 * Holds a single result string from JSON and parcels just that one value. The nested Result
 * annotation names three string codes: 1 for same, 2 for different and 3 for error.
 */
package com.braralia.admpos.widget.face.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RealNameAuthModel implements Parcelable {
    /**
     * A string, so compare it with the Result constants using equals rather than ==.
     */
    @SerializedName("result")
    public String result;

    public RealNameAuthModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
    }

    public RealNameAuthModel(Parcel in) {
        this.result = in.readString();
    }

    public static final Creator<RealNameAuthModel> CREATOR = new Creator<RealNameAuthModel>() {
        @Override
        public RealNameAuthModel createFromParcel(Parcel source) {
            return new RealNameAuthModel(source);
        }

        @Override
        public RealNameAuthModel[] newArray(int size) {
            return new RealNameAuthModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Source retention means the annotation is dropped at compile time; only its constant strings
     * are used by other code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
        String SAME = "1";
        String DIFFERENT = "2";
        String ERROR = "3";
    }
}
