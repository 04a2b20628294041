/*
 * Carrier entry with a display name and an email suffix. getCarriers parses it from a JSON array,
 * and it is passed between components as a Parcel holding the name and then the suffix, which the
 * Parcel constructor reads back in that order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Carrier extends BaseEntity {
    private String name;
    private String emailSuffix;

    public Carrier() { }

    public Carrier(Parcel in) {
        setName(in.readString());
        setEmailSuffix(in.readString());
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getEmailSuffix() {
        return emailSuffix;
    }
    public void setEmailSuffix(String emailSuffix) {
        this.emailSuffix = emailSuffix;
    }

    /**
     * Returns the name alone, so any list or widget that renders items through toString shows the
     * carrier's name. A null name gives null.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getEmailSuffix());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Carrier createFromParcel(Parcel in) {
            return new Carrier(in);
        }

        public Carrier[] newArray(int size) {
            return new Carrier[size];
        }
    };

    /**
     * A null array gives an empty list. Each element is parsed in its own try, so one bad entry is
     * skipped and the rest are kept. For example, three objects where the second lacks
     * "EmailSuffix" yield two carriers.
     */
    public static ListArray<Carrier> getCarriers(JSONArray json) {
        ListArray<Carrier> items = new ListArray<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject object = json.getJSONObject(i);
                    Carrier item = new Carrier();
                    item.setName(object.getString("Name"));
                    item.setEmailSuffix(object.getString("EmailSuffix"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
