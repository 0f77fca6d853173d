/*
 * A Parcelable with no state: writing stores nothing and reading builds a new instance. Because
 * the constructor is private, CREATOR is the only way to obtain one.
 */
package com.mivorio.dev743350.app940464;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }
}
