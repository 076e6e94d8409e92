/*
 * Pairs an integer interface id with an app key, both mapped from JSON by Gson, and parcels them
 * as an int followed by a string. CheckUserModel keeps lists of these and rebuilds them through
 * CREATOR.
 */
package com.braralia.admpos.widget.face.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceProduct implements Parcelable {
    public InterfaceProduct() {
    }

    /*接口id*/
    @SerializedName("interfaceId")
    public int interfaceId;
    @SerializedName("appkey")
    public String appkey;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must come before the string, matching the reads in the Parcel constructor.
        dest.writeInt(this.interfaceId);
        dest.writeString(this.appkey);
    }

    public InterfaceProduct(Parcel in) {
        this.interfaceId = in.readInt();
        this.appkey = in.readString();
    }

    public static final Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
