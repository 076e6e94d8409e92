package com.braralia.admpos.ui.helpcter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Child row of the help list: the answer text of one question.
 */
public class ChildText implements Parcelable {
    private final String name;

    public ChildText(String name) {
        this.name = name;
    }

    protected ChildText(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildText> CREATOR = new Creator<ChildText>() {
        @Override
        public ChildText createFromParcel(Parcel in) {
            return new ChildText(in);
        }

        @Override
        public ChildText[] newArray(int size) {
            return new ChildText[size];
        }
    };
}
