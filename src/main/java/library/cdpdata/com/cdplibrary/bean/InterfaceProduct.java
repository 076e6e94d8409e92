/*
 * Pairs an interface id with an app key, mapped from JSON by Gson and parcelled so that lists of
 * it can travel inside CheckUserModel.
 */
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceProduct implements Parcelable {

    @SerializedName("interfaceId")
    public int interfaceId;
    @SerializedName("appkey")
    public String appkey;

    public InterfaceProduct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The int goes first and the string second; the Parcel constructor reads them in this same
        // order, so changing one side means changing both.
        p.writeInt(interfaceId);
        p.writeString(appkey);
    }

    public static final Parcelable.Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };

    public InterfaceProduct(Parcel p){
        interfaceId = p.readInt();
        appkey = p.readString();
    }
}
