package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pool of teams plus its rule label/value pairs. The parcel layout is id, name, label, teams,
 * place, rules, so place sits between the two lists.
 */
public class Pool extends BaseEntity {
    private int Id;
    private String name;
    private String label;
    private String place;
    private List<PoolTeam> poolTeams = new ArrayList<>();
    private List<PoolRule> poolRules = new ArrayList<>();

    public Pool() { }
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
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getPlace() {
        return place;
    }
    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Reads must follow writeToParcel exactly. Moving place or either list shifts every later
     * field.
     */
    public Pool(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setLabel(in.readString());
        in.readList(poolTeams, PoolTeam.class.getClassLoader());
        setPlace(in.readString());
        in.readList(poolRules, PoolRule.class.getClassLoader());
    }

    public List<PoolTeam> getPoolTeams() {
        return poolTeams;
    }
    public void setPoolTeams(List<PoolTeam> poolTeams) {
        this.poolTeams = poolTeams;
    }
    public List<PoolRule> getPoolRules() {
        return poolRules;
    }
    public void setPoolRules(List<PoolRule> poolRules) {
        this.poolRules = poolRules;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getLabel());
        dest.writeList(getPoolTeams());
        dest.writeString(getPlace());
        dest.writeList(getPoolRules());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Pool createFromParcel(Parcel in) {
            return new Pool(in);
        }

        public Pool[] newArray(int size) {
            return new Pool[size];
        }
    };

    /**
     * A null json gives an empty list. If "List" is missing, the error is logged and the loop runs
     * over an empty array. Entries that are not objects are skipped one by one.
     */
    public static ListArray<BaseEntity> getPools(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if (json != null) {
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = null;
                try { object = list.getJSONObject(i); } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                items.add(getPool(object));
            }
        }
        return items;
    }

    /**
     * Id and Name are required. If either is missing, the catch returns the item with only the
     * fields read so far. Place is never read from JSON.
     */
    public static Pool getPool(JSONObject object) {
        Pool item = new Pool();
        try {
            item.setId(object.getInt("Id"));
            item.setName(object.getString("Name"));
            if (!object.isNull("Label")) {
                item.setLabel(object.getString("Label"));
            }

            // isNull is true for an absent key as well as JSON null, so no "Rules" simply leaves
            // the rule list empty.
            if (!object.isNull("Rules")) {
                JSONArray rules = new JSONArray();
                try {
                    rules = object.getJSONArray("Rules");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A rule entry that is not an object throws to the outer catch, so Teams is never
                // read for this pool.
                for (int i = 0; i < rules.length(); i++) {
                    item.getPoolRules().add(PoolRule.getPoolRule(rules.getJSONObject(i)));
                }
            }

            // A missing "Teams" is logged and leaves no teams. A non-object team entry ends
            // parsing but keeps the teams added before it.
            JSONArray list = new JSONArray();
            try {
                list = object.getJSONArray("Teams");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                item.poolTeams.add(PoolTeam.getPoolTeam(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
