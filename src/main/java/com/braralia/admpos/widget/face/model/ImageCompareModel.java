/*
 * Adds a comparison score to the response envelope, read as a double from the JSON key score. The
 * score is the only value this class writes to or reads from a Parcel.
 */
package com.braralia.admpos.widget.face.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ImageCompareModel extends BaseModel {
    @SerializedName("score")
    public double score;

    public ImageCompareModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one double is written, matching the single readDouble in the Parcel constructor.
        dest.writeDouble(this.score);
    }

    public ImageCompareModel(Parcel in) {
        this.score = in.readDouble();
    }

    public static final Creator<ImageCompareModel> CREATOR = new Creator<ImageCompareModel>() {
        @Override
        public ImageCompareModel createFromParcel(Parcel source) {
            return new ImageCompareModel(source);
        }

        @Override
        public ImageCompareModel[] newArray(int size) {
            return new ImageCompareModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
