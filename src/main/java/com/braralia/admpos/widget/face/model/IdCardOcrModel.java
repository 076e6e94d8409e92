/*
 * Holds identity card fields read by OCR: name, number, sex, nation, birthday, address, image,
 * issuing authority and expiry date, each mapped from a JSON key by Gson. All nine values are
 * strings and are parceled one after another. The Parcel constructor reads them in exactly that
 * order, so a new field must go at the same position in both writeToParcel and the constructor.
 */
package com.braralia.admpos.widget.face.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class IdCardOcrModel extends BaseModel {
    /**
     * Defaults to an empty string when built by the no-arg constructor; the Parcel constructor
     * replaces it with whatever was written, which may be null.
     */
    @SerializedName("name")
    public String name = "";
    /*身份证号码*/
    @SerializedName("idcard")
    public String idcard;
    /*性别*/
    @SerializedName("sex")
    public String sex;
    @SerializedName("nation")
    public String nation;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
    //签发机关
    @SerializedName("authority")
    public String authority;
    /*失效日期*/
    @SerializedName("timelimit")
    public String timelimit;

    public IdCardOcrModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, name first and expiry date last, is the order the Parcel constructor
        // reads back.
        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.authority);
        dest.writeString(this.timelimit);
    }

    public IdCardOcrModel(Parcel in) {
        // Each readString takes the next string in sequence, so a swapped line would put values in
        // the wrong fields without any error.
        this.name = in.readString();
        this.idcard = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.authority = in.readString();
        this.timelimit = in.readString();
    }

    public static final Creator<IdCardOcrModel> CREATOR = new Creator<IdCardOcrModel>() {
        @Override
        public IdCardOcrModel createFromParcel(Parcel source) {
            return new IdCardOcrModel(source);
        }

        @Override
        public IdCardOcrModel[] newArray(int size) {
            return new IdCardOcrModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
