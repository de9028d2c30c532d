/*
 * Carries a single int through an Android Parcel; instances are created only by CREATOR from a
 * parcel.
 */
package com.oblevex.justinmobile.obscured;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCode implements Parcelable {

    private int code;

    private ParcelableCode(Parcel in) {
        // Reads the single int that writeToParcel writes; both sides must keep the same order.
        code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }

    public static final Creator<ParcelableCode> CREATOR = new Creator<ParcelableCode>() {
        @Override
        public ParcelableCode createFromParcel(Parcel in) {
            return new ParcelableCode(in);
        }

        @Override
        public ParcelableCode[] newArray(int size) {
            return new ParcelableCode[size];
        }
    };


}
