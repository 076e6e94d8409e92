/*
 * Generic response envelope with a code, message, success flag, sequence number and typed payload,
 * filled from JSON by Gson through the serialized names and also Parcelable. writeToParcel writes
 * the payload's class name before the payload itself, and the Parcel constructor uses that name to
 * find a class loader for readParcelable. A non-null payload must implement Parcelable, since
 * writeToParcel casts it.
 */
package com.braralia.admpos.widget.face.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> implements Parcelable {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public T data;
    @SerializedName("seqNo")
    public String seqNo;

    public BaseModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.seqNo);
        // A null payload writes a null name, so the reader passes a null loader to readParcelable.
        dest.writeString(this.data == null ? null : this.data.getClass().getName());
        dest.writeParcelable((Parcelable) this.data, flags);
    }

    public BaseModel(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        this.seqNo = in.readString();
        try {
            String classname = in.readString();
            ClassLoader loader = classname == null ? null : Class.forName(classname).getClassLoader();
            this.data = in.readParcelable(loader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
