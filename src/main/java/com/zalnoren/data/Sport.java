/*
 * Sport entry with a name, an integer type and a default flag. getSports parses it from a JSON
 * array, and it is passed between components as a Parcel in name, type, flag order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sport extends BaseEntity {
    private String name;
    private int type;
    private boolean isDefault;

    public Sport() { }

    public Sport(Parcel in) {
        setName(in.readString());
        setType(in.readInt());
        // The flag travels as one byte, 1 for true and 0 for false, matching writeToParcel. Any
        // byte other than 1 reads back as false.
        setDefault(in.readByte() == 1);
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public boolean isDefault() {
        return isDefault;
    }
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeInt(getType());
        dest.writeByte((byte) (isDefault() ? 1 : 0));
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };

    /**
     * A null array gives an empty list. Each element is parsed in its own try. An entry that lacks
     * "Name", "Type" or "Default", or holds a value of the wrong type, is printed and skipped, and
     * the rest are kept.
     */
    public static ListArray<Sport> getSports(JSONArray json) {
        ListArray<Sport> items = new ListArray<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject object = json.getJSONObject(i);
                    Sport item = new Sport();
                    item.setName(object.getString("Name"));
                    item.setType(object.getInt("Type"));
                    item.setDefault(object.getBoolean("Default"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
