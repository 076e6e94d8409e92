/*
 * Holds raw image bytes with an integer type code and a crop flag, and flattens them into an
 * Android Parcel. The Parcel constructor, reached through CREATOR, reads the three fields back in
 * the same order that writeToParcel wrote them.
 */
package com.braralia.admpos.widget.face.event;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEvent implements Parcelable {
    public byte[] datas;
    public boolean isCrop;
    public int type;

    public PhotoEvent() {
    }

    @SuppressLint("NewApi")
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here (bytes, type, crop flag) must match the reads in the Parcel constructor;
        // a null array is written as a marker and createByteArray gives back null.
        parcel.writeByteArray(datas);
        parcel.writeInt(type);
        parcel.writeBoolean(isCrop);
    }

    public static final Creator<PhotoEvent> CREATOR = new Creator<PhotoEvent>() {
        @SuppressLint("NewApi")
        public PhotoEvent createFromParcel(Parcel in) {
            return new PhotoEvent(in);
        }

        public PhotoEvent[] newArray(int size) {
            return new PhotoEvent[size];
        }
    };

    @SuppressLint("NewApi")
    public PhotoEvent(Parcel in) {
        datas = in.createByteArray();
        type = in.readInt();
        isCrop = in.readBoolean();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
