/*
 * Represents a division with an id, a name, and counts of pools and brackets. It builds divisions
 * from the "List" array of a JSON object and round-trips them through a Parcel.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Division extends BaseEntity{
    private int Id;
    private String name;
    private int pools;
    /**
     * Count read from the "Brackets" key, kept as a plain int.
     */
    private int brackets;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        this.Id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getPools() {
        return pools;
    }
    public void setPools(int pools) {
        this.pools = pools;
    }
    public int getBrackets() {
        return brackets;
    }
    public void setBrackets(int brackets) {
        this.brackets = brackets;
    }



    /**
     * Writes id, name, pools, then brackets; the Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeInt(this.getPools());
        dest.writeInt(this.getBrackets());
    }
    public Division(Parcel in){
        this.setId(in.readInt());
        this.setName(in.readString());
        this.setPools(in.readInt());
        this.setBrackets(in.readInt());
    }

    public Division(){

    }

    /**
     * Lets Android rebuild a Division from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Division createFromParcel(Parcel in) {
            return new Division(in);
        }

        public Division[] newArray(int size) {
            return new Division[size];
        }


    };

    /**
     * Always returns a list. Null input or a missing "List" key gives an empty one, since the loop
     * then runs over the empty JSONArray.
     */
    public static ListArray<BaseEntity> getDivisions(JSONObject json){

        ListArray<BaseEntity> items = new ListArray<BaseEntity>();

        if(json != null){

            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            for(int i=0;i < list.length();i++){
                JSONObject object = null;
                try {
                    object = list.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Entries that are not JSON objects are skipped.
                    continue;
                }
                // The item is added only after all four keys parse, so an entry missing any of
                // them is dropped whole. For example, an entry without "Pools" produces no
                // Division at all.
                try {
                    Division item = new Division();
                    item.setId(object.getInt("Id"));
                    item.setName(object.getString("Name"));
                    item.setPools(object.getInt("Pools"));
                    item.setBrackets(object.getInt("Brackets"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return items;
        }

        return items;
    }




}
