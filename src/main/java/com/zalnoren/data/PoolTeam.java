/*
 * Describes one team's entry in a pool: its number, its place, the Team itself and a list of
 * PoolRule items. getPoolTeam fills it from JSON and hands the nested team to Team.getTeam and
 * each rule to PoolRule.getPoolRule. writeToParcel and the Parcel constructor carry the same four
 * fields in one fixed order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoolTeam extends BaseEntity {
    private int number;
    private String place;
    private Team team;
    /**
     * Created up front so getPoolTeam can append rules and the Parcel constructor can readList
     * into it without a null check.
     */
    private List<PoolRule> poolRules = new ArrayList<>();
    /**
     * "-" is the place a team keeps until a non-null "Place" value is parsed.
     */
    public PoolTeam() { place = "-"; }
    /**
     * Reads in the order writeToParcel writes: number, team, place, then rules.
     */
    public PoolTeam(Parcel in) {
        setNumber(in.readInt());
        setTeam((Team)in.readValue(Team.class.getClassLoader()));
        setPlace(in.readString());
        in.readList(poolRules, PoolRule.class.getClassLoader());
    }
    public List<PoolRule> getPoolRules() {
        return poolRules;
    }
    public void setPoolRules(List<PoolRule> poolRules) {
        this.poolRules = poolRules;
    }
    public Team getTeam() {
        return team;
    }
    public void setTeam(Team team) {
        this.team = team;
    }
    public void setNumber(int number) {
        this.number = number;
    }
    public int getNumber() {
        return number;
    }
    public String getPlace() {
        return place;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getNumber());
        dest.writeValue(getTeam());
        dest.writeString(getPlace());
        dest.writeList(getPoolRules());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PoolTeam createFromParcel(Parcel in) {
            return new PoolTeam(in);
        }
        public PoolTeam[] newArray(int size) {
            return new PoolTeam[size];
        }
    };

    /**
     * "Number" is read first and is required. If it is missing, the exception skips every later
     * key, leaving number 0, place "-", no team and no rules.
     */
    public static PoolTeam getPoolTeam(JSONObject object) {
        PoolTeam item = new PoolTeam();
        try {
            item.setNumber(object.getInt("Number"));
            if (!object.isNull("Place")) {
                item.setPlace(object.getString("Place"));
            }
            if (!object.isNull("Team")) {
                item.setTeam(Team.getTeam(object.getJSONObject("Team")));
            }
            if (!object.isNull("Rules")) {
                // The empty fallback array means a "Rules" value that is not an array adds no
                // rules. A rule entry that is not an object throws to the outer catch, which keeps
                // the rules added before it.
                JSONArray rules = new JSONArray();
                try {
                    rules = object.getJSONArray("Rules");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < rules.length(); i++) {
                    item.getPoolRules().add(PoolRule.getPoolRule(rules.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
