/*
 * Team record holding an id, name, division name and id, city, state, a roster flag, and pool and
 * bracket counts. getTeam maps one JSON object onto these fields. getTeams calls it for each
 * element of a "List" array. getTeamsByDivision does the same once per entry of a "Groups" array
 * and wraps each group's teams in a named GroupList. writeToParcel and the Parcel constructor move
 * the same nine fields in one matching order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Team extends BaseEntity {
    private int Id;
    private String name;
    private String division;
    private int divisionId;
    private String city;
    private String state;
    private boolean showRoster;
    private int pools;
    private int brackets;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public int getDivisionId() {
        return divisionId;
    }
    public void setDivisionId(int divisionId) {
        this.divisionId = divisionId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDivision() {
        return division;
    }
    public void setDivision(String division) {
        this.division = division;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public boolean isShowRoster() {
        return showRoster;
    }
    public void setShowRoster(boolean showRoster) {
        this.showRoster = showRoster;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getDivision());
        dest.writeString(getCity());
        dest.writeString(getState());
        dest.writeInt(getDivisionId());
        dest.writeInt(getPools());
        dest.writeInt(getBrackets());
        // The flag is written as one byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte back as true.
        dest.writeByte((byte) (isShowRoster() ? 1 : 0));
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes. Note that divisionId, pools and
     * brackets come after the four strings, not next to the id.
     */
    public Team(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setDivision(in.readString());
        setCity(in.readString());
        setState(in.readString());
        setDivisionId(in.readInt());
        setPools(in.readInt());
        setBrackets(in.readInt());
        setShowRoster(in.readByte() != 0);
    }

    public Team() { }

    /**
     * If "List" is missing or not an array, the empty fallback array makes the result empty. An
     * element that is not an object is skipped with continue, so the other teams are still added.
     */
    public static ListArray<BaseEntity> getTeams(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if(json != null) {
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = null;
                try {
                    object = list.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                items.add(getTeam(object));
            }
        }
        return items;
    }

    /**
     * Each element of "Groups" becomes one GroupList, named by its "Name" and holding the teams of
     * its "List".
     */
    public static ListArray<GroupList> getTeamsByDivision(JSONObject json) {
        ListArray<GroupList> divisionTeams = new ListArray<>();
        if(json != null) {
            JSONArray groups = new JSONArray();
            try {
                groups = json.getJSONArray("Groups");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for(int j = 0; j < groups.length(); j++) {
                ListArray<BaseEntity> teams = new ListArray<>();
                // These empty fallbacks decide the failure cases. A group element that is not an
                // object leaves group empty, so getString("Name") throws and that group is
                // dropped. A group with a "Name" but no "List" is still added, with no teams.
                JSONObject group = new JSONObject();
                JSONArray list = new JSONArray();
                try {
                    group = groups.getJSONObject(j);
                    list = group.getJSONArray("List");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < list.length(); i++) {
                    try {
                        // A non-object entry in a group's list is skipped, and the rest of that
                        // group's teams are kept.
                        teams.add(getTeam(list.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                GroupList groupList = new GroupList();
                try {
                    groupList.setName(group.getString("Name"));
                    groupList.setList(teams);
                    divisionTeams.add(groupList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return divisionTeams;
    }

    /**
     * Keys are read in the order Id, Name, Division, City, StateRegion, DivisionId, ShowRoster,
     * Pools, Brackets. Id, Name, Division, DivisionId and ShowRoster are required: the first
     * missing one throws, and the catch returns the team with only the fields set before it. For
     * example, an object lacking "DivisionId" keeps its id, name, division, city and state, but
     * has divisionId 0, showRoster false and pools and brackets 0. When absent or null, City and
     * StateRegion stay null and Pools and Brackets stay 0.
     */
    public static Team getTeam(JSONObject object) {
        Team item = new Team();
        try {
            item.setId(object.getInt("Id"));
            item.setName(object.getString("Name"));
            item.setDivision(object.getString("Division"));
            if (!object.isNull("City")) {
                item.setCity(object.getString("City"));
            }
            if (!object.isNull("StateRegion")) {
                item.setState(object.getString("StateRegion"));
            }
            item.setDivisionId(object.getInt("DivisionId"));
            item.setShowRoster(object.getBoolean("ShowRoster"));
            if (!object.isNull("Pools")) {
                item.setPools(object.getInt("Pools"));
            }
            if (!object.isNull("Brackets")) {
                item.setBrackets(object.getInt("Brackets"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
