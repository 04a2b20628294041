/*
 * Venue holding an id, a name, an Address and a list of Court objects. getVenues builds venues
 * from the "List" array of a JSON object. It takes the address from Address.getAddress on the
 * venue object itself and builds each Court inline from its "Id" and "Name". writeToParcel and the
 * Parcel constructor carry the four fields in matching order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue extends BaseEntity {
    private int Id;
    private String name;
    private Address address;
    /**
     * Created up front so both the Parcel constructor's readList and getVenues can add courts
     * directly.
     */
    private List<Court> courts = new ArrayList<>();

    public Venue() { }

    /**
     * The read order of id, name, address and courts must match writeToParcel.
     */
    public Venue(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setAddress((Address)in.readValue(Address.class.getClassLoader()));
        in.readList(courts, Court.class.getClassLoader());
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
    public Address getAddress() {
        return address;
    }
    public void setAddress(Address address) {
        this.address = address;
    }

    public List<Court> getCourts() {
        return courts;
    }
    public void setCourts(List<Court> courts) {
        this.courts = courts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeValue(getAddress());
        dest.writeList(getCourts());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Venue createFromParcel(Parcel in) {
            return new Venue(in);
        }

        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };

    public static ListArray<BaseEntity> getVenues(JSONObject json) {
        ListArray<BaseEntity> venues = new ListArray<>();
        if(json != null) {
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A list element that is not a JSON object is skipped with continue, so the remaining
            // venues are still read.
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = null;
                try { object = list.getJSONObject(i); } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                // One try covers the whole venue. A missing "Id", "Name" or "Courts" key, or a
                // court lacking "Id" or "Name", drops the entire venue rather than adding it
                // partly filled. For example, a venue whose second court has no "Name" is not
                // returned, even though its first court parsed.
                try {
                    Venue venue = new Venue();
                    venue.setId(object.getInt("Id"));
                    venue.setName(object.getString("Name"));
                    venue.setAddress(Address.getAddress(object));
                    JSONArray courts = object.getJSONArray("Courts");
                    for (int c = 0; c < courts.length(); c++) {
                        Court court = new Court();
                        court.setId(courts.getJSONObject(c).getInt("Id"));
                        court.setName(courts.getJSONObject(c).getString("Name"));
                        venue.courts.add(court);
                    }
                    venues.add(venue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return venues;
    }
}
