/*
 * Named website link, parsed from a JSON array by getLinks. It is passed between components as a
 * Parcel holding the name and then the website, which the Parcel constructor reads back in that
 * order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Link extends BaseEntity {
    private String name;
    private String website;

    public Link() { }

    public Link(Parcel in) {
        setName(in.readString());
        setWebsite(in.readString());
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getWebsite() {
        return website;
    }
    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getWebsite());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    /**
     * Returns an empty list for a null array. Each element gets its own try, so an element that is
     * not an object, or that lacks "Name" or "Website", is printed and skipped while the others
     * are kept. The result keeps the array's order.
     */
    public static ListArray<Link> getLinks(JSONArray json) {
        ListArray<Link> items = new ListArray<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject object = json.getJSONObject(i);
                    Link item = new Link();
                    item.setName(object.getString("Name"));
                    item.setWebsite(object.getString("Website"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
