/*
 * Holds a user check result whose keys and two product lists Gson fills from JSON through the
 * serialized names, and carries it between Android components as a Parcelable. Writing and reading
 * must keep the same field order: key, secret, then the two lists, each list stored in
 * InterfaceProduct's own parcel format.
 */
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.braralia.admpos.widget.face.model.BaseModel;

public class CheckUserModel extends BaseModel implements Parcelable {

    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;

    public CheckUserModel() {
        super();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flag){
        // This order must match the Parcel constructor; a null list is written as a marker that
        // createTypedArrayList reads back as null.
        p.writeString(apiKey);
        p.writeString(apiSecret);
        p.writeTypedList(interfaceProductOne);
        p.writeTypedList(interfaceProductTwo);
    }

    public static final Creator<CheckUserModel> CREATOR = new Creator<CheckUserModel>(){
        @Override
        public CheckUserModel createFromParcel(Parcel p){
            return new CheckUserModel(p);
        }

        @Override
        public CheckUserModel[] newArray(int size){
            return new CheckUserModel[size];
        }
    };

    public CheckUserModel(Parcel p){
        this.apiKey = p.readString();
        this.apiSecret = p.readString();
        this.interfaceProductOne = p.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = p.createTypedArrayList(InterfaceProduct.CREATOR);
    }
}
