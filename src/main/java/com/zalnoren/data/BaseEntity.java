/*
 * Common base for the data entities: Serializable, and Parcelable with no content flags and an
 * empty write.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseEntity implements Parcelable, Serializable{

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
