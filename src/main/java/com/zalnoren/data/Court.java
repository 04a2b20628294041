/*
 * Court identified by an integer id and a name, passed between Android components as a Parcel.
 * writeToParcel writes the id and then the name, and the Parcel constructor must read them in that
 * same order or both values come back wrong.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Court extends BaseEntity {
    private int Id;
    private String name;

    public Court() { }

    public Court(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
    }

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Court createFromParcel(Parcel in) {
            return new Court(in);
        }

        public Court[] newArray(int size) {
            return new Court[size];
        }
    };
}
