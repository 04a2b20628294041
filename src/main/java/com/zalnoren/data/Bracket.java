/*
 * Represents a bracket with an id, name and URL. It builds brackets from a JSON object whose
 * "List" array holds one object per bracket, and it round-trips them through a Parcel.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bracket extends BaseEntity{
    private int Id;
    private String name;
    private String url;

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


    /**
     * Id, name, then URL; the Parcel constructor reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeString(this.getUrl());
    }
    public Bracket(Parcel in){
        this.setId(in.readInt());
        this.setName(in.readString());
        this.setUrl(in.readString());
    }

    public Bracket(){

    }

    /**
     * Lets Android rebuild a Bracket from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Bracket createFromParcel(Parcel in) {
            return new Bracket(in);
        }

        public Bracket[] newArray(int size) {
            return new Bracket[size];
        }


    };

    /**
     * Always returns a list, never null. Null input or a missing "List" key yields an empty list,
     * because the empty JSONArray set beforehand is kept.
     */
    public static ListArray<BaseEntity> getBrackets(JSONObject json){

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
                    // An entry that is not a JSON object is skipped so the remaining entries still
                    // load.
                    continue;
                }
                items.add(getBracket(object));
            }

            return items;
        }
        return items;
    }

    /**
     * Fields are read in order, so a failure keeps what was set before it. For example, a missing
     * Url leaves id and name filled and url null.
     */
    public static Bracket getBracket(JSONObject object){
        Bracket item = new Bracket();

        try {
            item.setId(object.getInt("Id"));
            item.setName(object.getString("Name"));
            item.setUrl(object.getString("Url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }




}
