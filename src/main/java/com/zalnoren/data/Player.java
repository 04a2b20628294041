/*
 * Player record holding an id, names, team and division, an optional number, image and statistics,
 * plus a list of name/value Meta entries. getPlayer builds one player from a JSON object.
 * getTeamRoster turns a flat "List" array into players, and getGameRoster turns a "Groups" array
 * into named GroupLists of players; both hand each entry to getPlayer. The Parcel constructor and
 * writeToParcel mirror each other field by field, with the metas written as a count followed by
 * name/value pairs.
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

public class Player extends BaseEntity {
    private int Id;
    private String name;
    private String firstName;
    private String lastName;
    private Integer number;
    private String team;
    private String division;
    private String profileImage;
    /**
     * Starts as an empty list so that the Parcel constructor and getPlayer can append to it
     * directly.
     */
    private List<Meta> metas = new ArrayList<>();
    private Statistic statistics;

    public Player() { }

    public Player(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setFirstName(in.readString());
        setLastName(in.readString());
        // Number is a nullable Integer, so it goes through readValue and writeValue, which carry
        // null, rather than readInt.
        setNumber((Integer) in.readValue(Integer.class.getClassLoader()));
        setTeam(in.readString());
        setDivision(in.readString());
        setProfileImage(in.readString());
        // Reads the count that writeToParcel wrote first, then that many name/value pairs. Each
        // value comes back through readValue with Meta's class loader.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            metas.add(new Meta(in.readString(), in.readValue(Meta.class.getClassLoader())));
        }
        setStatistics((Statistic) in.readValue(Statistic.class.getClassLoader()));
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
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public Integer getNumber() {
        return number;
    }
    public void setNumber(Integer number) {
        this.number = number;
    }
    public String getTeam() {
        return team;
    }
    public void setTeam(String team) {
        this.team = team;
    }
    public String getDivision() {
        return division;
    }
    public void setDivision(String division) {
        this.division = division;
    }
    public String getProfileImage() {
        return profileImage;
    }
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
    public List<Meta> getMetas() {
        return metas;
    }
    public void setMetas(List<Meta> metas) {
        this.metas = metas;
    }
    public Statistic getStatistics() {
        return statistics;
    }
    public void setStatistics(Statistic statistics) {
        this.statistics = statistics;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getFirstName());
        dest.writeString(getLastName());
        dest.writeValue(getNumber());
        dest.writeString(getTeam());
        dest.writeString(getDivision());
        dest.writeString(getProfileImage());
        // Writing the size before the pairs is what tells the constructor how many to read. An
        // empty list writes just 0.
        dest.writeInt(getMetas().size());
        for (Meta meta : getMetas()) {
            dest.writeString(meta.getName());
            dest.writeValue(meta.getValue());
        }
        dest.writeValue(getStatistics());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * A null object yields an empty list. A missing or non-array "List" key is printed and leaves
     * an empty array, so the result is empty too. An entry that is not an object is skipped. The
     * others go through getPlayer, which returns a possibly partial player rather than failing.
     */
    public static ListArray<BaseEntity> getTeamRoster(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if (json != null) {
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                try {
                    items.add(getPlayer(list.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    /**
     * Each group becomes one GroupList. A group that has a "Name" but no "List" array is still
     * added, with no players. If "Name" is missing, or the entry is not an object, the group is
     * dropped even when its players were parsed, because setList and add come after getString in
     * the same try.
     */
    public static ListArray<GroupList> getGameRoster(JSONObject json) {
        ListArray<GroupList> rosters = new ListArray<>();
        if (json != null) {
            JSONArray groups = new JSONArray();
            try {
                groups = json.getJSONArray("Groups");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int j = 0; j < groups.length(); j++) {
                ListArray<BaseEntity> players = new ListArray<>();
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
                        players.add(getPlayer(list.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                GroupList groupList = new GroupList();
                try {
                    groupList.setName(group.getString("Name"));
                    groupList.setList(players);
                    rosters.add(groupList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return rosters;
    }

    /**
     * Required keys are read in order, and the first failure ends the parse. For example, with
     * "Team" missing, the id and names are set but division, image, statistics and metas are not,
     * and that partial player is still returned. Number, ProfileImage and Statistics are read only
     * when present and not JSON null; otherwise Number stays null. "Metas" is required.
     */
    public static Player getPlayer(JSONObject object) {
        Player item = new Player();
        try {
            item.setId(object.getInt("Id"));
            item.setName(object.getString("Name"));
            item.setFirstName(object.getString("FirstName"));
            item.setLastName(object.getString("LastName"));
            if (!object.isNull("Number")) {
                item.setNumber(object.getInt("Number"));
            }
            item.setTeam(object.getString("Team"));
            item.setDivision(object.getString("Division"));
            if (!object.isNull("ProfileImage")) {
                item.setProfileImage(object.getString("ProfileImage"));
            }
            if (!object.isNull("Statistics")) {
                item.setStatistics(Statistic.getStatistic(object.getJSONObject("Statistics")));
            }
            JSONArray metas = object.getJSONArray("Metas");
            for (int i = 0; i < metas.length(); i++) {
                item.metas.add(Meta.getMeta(metas.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
