/*
 * Adds an API key, an API secret and two lists of InterfaceProduct entries to the response
 * envelope, mapped from JSON by Gson. It parcels these four fields in a fixed order, and the
 * Parcel constructor reads them back in that same order through CREATOR.
 */
package com.braralia.admpos.widget.face.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckUserModel extends BaseModel {
    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct>
            interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct>
            interfaceProductTwo;

    public CheckUserModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apiKey);
        dest.writeString(this.apiSecret);
        // writeTypedList writes each element through InterfaceProduct.writeToParcel; a null list
        // is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.interfaceProductOne);
        dest.writeTypedList(this.interfaceProductTwo);
    }

    public CheckUserModel(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        // Both lists are rebuilt with InterfaceProduct.CREATOR, list one before list two, in the
        // order they were written.
        this.interfaceProductOne = in.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = in.createTypedArrayList(InterfaceProduct.CREATOR);
    }

    public static final Creator<CheckUserModel> CREATOR = new Creator<CheckUserModel>() {
        @Override
        public CheckUserModel createFromParcel(Parcel source) {
            return new CheckUserModel(source);
        }

        @Override
        public CheckUserModel[] newArray(int size) {
            return new CheckUserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
