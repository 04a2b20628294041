/*
 * Holds one game's teams, scores, schedule, place and display flags, builds games from JSON and
 * moves them through a Parcel. getGames walks a Groups array, turns each group's List into games
 * with getGame, and pairs those games with the group's Name in a GroupList. getGame fills a new
 * Game through setters and passes the same JSON object to Address.getAddress for the address.
 * writeToParcel and the Parcel constructor must keep the same field order and encodings, because
 * the Parcel stores values by position only.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends BaseEntity {
    private int Id;
    private String awayTeamName;
    private String homeTeamName;
    /**
     * Scores are kept as strings, not numbers, and stay null when the JSON key is missing or null.
     */
    private String homeTeamScore;
    private String awayTeamScore;
    /**
     * Both winner flags start false, so a game whose parse stops before them reports no winner.
     */
    private boolean isHomeTeamWinner = false;
    private boolean isAwayTeamWinner = false;
    private String time;
    private String date;
    private String dateTime;
    private Address address;
    private String venue;
    private String court;
    private String division;
    private boolean showRoster;
    private String liveScoresUrl;
    /**
     * A team id stays 0 when the JSON has no division team id for that side.
     */
    private int awayTeamId;
    private int homeTeamId;
    private String gameName;
    /**
     * An int copied from the JSON Assets key and through the Parcel; its values are not
     * interpreted here.
     */
    private int assets;
    private boolean showBoxScores;
    private String status;
    private String note;

    public Game(){

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public boolean getHomeTeamWinner(){
        return this.isHomeTeamWinner;
    }

    public void setHomeTeamWinner(boolean isHomeTeamWinner) {
        this.isHomeTeamWinner = isHomeTeamWinner;
    }

    public boolean getAwayTeamWinner(){
        return this.isAwayTeamWinner;
    }

    public void setAwayTeamWinner(boolean isAwayTeamWinner) {
        this.isAwayTeamWinner = isAwayTeamWinner;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenue() {
        return venue;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public String getCourt() {
        return court;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public boolean isShowRoster() {
        return showRoster;
    }

    public void setShowRoster(boolean showRoster) {
        this.showRoster = showRoster;
    }

    public String getLiveScoresUrl() {
        return liveScoresUrl;
    }

    public void setLiveScoresUrl(String liveScoresUrl) {
        this.liveScoresUrl = liveScoresUrl;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getAssets() {
        return assets;
    }

    public void setAssets(int assets) {
        this.assets = assets;
    }

    public boolean isShowBoxScores() {
        return showBoxScores;
    }

    public void setShowBoxScores(boolean showBoxScores) {
        this.showBoxScores = showBoxScores;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    /**
     * The field order here is not the declaration order; the Parcel constructor reads in exactly
     * this order, so a change to one must be made in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getHomeTeamName());
        dest.writeString(getAwayTeamName());
        dest.writeString(getHomeTeamScore());
        dest.writeString(getAwayTeamScore());
        // Winner flags travel as the strings "true" or "false", and the constructor turns them
        // back into booleans with Boolean.parseBoolean.
        dest.writeString(String.valueOf(getHomeTeamWinner()));
        dest.writeString(String.valueOf(getAwayTeamWinner()));
        dest.writeString(getTime());
        dest.writeString(getDate());
        // writeValue tags the Address with its type so readValue can rebuild it, and writes a null
        // marker when there is no address.
        dest.writeValue(getAddress());
        dest.writeString(getVenue());
        dest.writeString(getCourt());
        // Flags go out as 1 or 0; the constructor reads any non-zero byte as true.
        dest.writeByte((byte) (isShowRoster() ? 1 : 0));
        dest.writeString(getLiveScoresUrl());
        dest.writeString(getGameName());
        dest.writeInt(getAssets());
        dest.writeByte((byte) (isShowBoxScores() ? 1 : 0));
        dest.writeString(getStatus());
        dest.writeString(getNote());
        dest.writeString(getDateTime());
        dest.writeString(getDivision());
        dest.writeInt(getAwayTeamId());
        dest.writeInt(getHomeTeamId());
    }

    /**
     * Reads in writeToParcel order; one misplaced read would shift every later value into the
     * wrong field or type.
     */
    public Game(Parcel in) {
        setId(in.readInt());
        setHomeTeamName(in.readString());
        setAwayTeamName(in.readString());
        setHomeTeamScore(in.readString());
        setAwayTeamScore(in.readString());
        // parseBoolean gives true only for "true" in any letter case, so a null string reads as
        // false.
        setHomeTeamWinner(Boolean.parseBoolean(in.readString()));
        setAwayTeamWinner(Boolean.parseBoolean(in.readString()));
        setTime(in.readString());
        setDate(in.readString());
        // Address's class loader is passed so readValue can find the class when it rebuilds the
        // stored value.
        setAddress((Address) in.readValue(Address.class.getClassLoader()));
        setVenue(in.readString());
        setCourt(in.readString());
        setShowRoster(in.readByte() != 0);
        setLiveScoresUrl(in.readString());
        setGameName(in.readString());
        setAssets(in.readInt());
        setShowBoxScores(in.readByte() != 0);
        setStatus(in.readString());
        setNote(in.readString());
        setDateTime(in.readString());
        setDivision(in.readString());
        setAwayTeamId(in.readInt());
        setHomeTeamId(in.readInt());
    }

    /**
     * Expects an object with a Groups array whose entries each carry a Name and a List of game
     * objects, and returns one GroupList per usable group. A null argument or a missing Groups key
     * gives an empty list, never null.
     */
    public static ListArray<GroupList> getGames(JSONObject json){
        ListArray<GroupList> gamesGrouped = new ListArray<GroupList>();
        if (json != null)
        {
            // Starting from an empty array lets the loop run zero times when Groups is missing,
            // instead of failing on null.
            JSONArray groups = new JSONArray();
            try {
                groups = json.getJSONArray("Groups");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int j=0;j<groups.length();j++){
                ListArray<BaseEntity> gamesList = new ListArray<>();
                // With these empty defaults, a group entry that is not an object gets no games and
                // then fails on Name below, so it is dropped. A group without a List is still
                // added with no games if it has a Name.
                JSONObject object = new JSONObject();
                JSONArray list = new JSONArray();
                try {
                    object= groups.getJSONObject(j);
                    list = object.getJSONArray("List");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i=0; i<list.length(); i++){
                    try {
                        // getGame catches its own parse errors, so this catch only skips list
                        // entries that are not JSON objects.
                        gamesList.add(getGame(list.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                GroupList gamesSingleGroup = new GroupList();
                try{
                    // If Name is missing, the exception skips both setList and add, so the group's
                    // already parsed games are thrown away. For example, two groups where the
                    // first lacks Name give a result holding one GroupList.
                    gamesSingleGroup.setName(object.getString("Name"));
                    gamesSingleGroup.setList(gamesList);
                    gamesGrouped.add(gamesSingleGroup);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return gamesGrouped;
    }

    /**
     * A null object gives a Game with only default values. All keys are read in one try block, so
     * the first required key that is missing or of the wrong type stops parsing and leaves every
     * later field at its default. The partial game is still returned, never null.
     */
    public static Game getGame(JSONObject object){
        Game item =new Game();
        if (object != null) {
            try {
                item.setId(object.getInt("Id"));
                item.setDivision(object.getString("DivisionName"));
                // isNull is true for a missing key and for a JSON null alike, so these optional
                // values are skipped rather than ending the parse.
                if(!object.isNull("AwayDivisionTeamId")) {
                    item.setAwayTeamId(object.getInt("AwayDivisionTeamId"));
                }
                if(!object.isNull("HomeDivisionTeamId")) {
                    item.setHomeTeamId(object.getInt("HomeDivisionTeamId"));
                }
                item.setAwayTeamName(object.getString("AwayTeamName"));
                item.setHomeTeamName(object.getString("HomeTeamName"));
                item.setAwayTeamWinner(object.getBoolean("AwayTeamIsWinner"));
                item.setHomeTeamWinner(object.getBoolean("HomeTeamIsWinner"));
                if(!object.isNull("AwayTeamScore")) {
                    item.setAwayTeamScore(object.getString("AwayTeamScore"));
                }
                if(!object.isNull("HomeTeamScore")) {
                    item.setHomeTeamScore(object.getString("HomeTeamScore"));
                }
                item.setTime(object.getString("Time"));
                item.setDate(object.getString("Date"));
                item.setDateTime(object.getString("DateTime"));
                item.setVenue(object.getString("Venue"));
                item.setCourt(object.getString("Court"));
                item.setShowRoster(object.getBoolean("ShowRoster"));
                item.setShowBoxScores(object.getBoolean("ShowBoxScores"));
                if(!object.isNull("LiveScoresUrl")) {
                    item.setLiveScoresUrl(object.getString("LiveScoresUrl"));
                }
                item.setGameName(object.getString("GameName"));
                // The whole game object is passed on, so the address values are read from the same
                // level as the game's own keys.
                item.setAddress(Address.getAddress(object));
                // Assets is required and read after the address, so a missing Assets key also
                // leaves Status and Note unset.
                item.setAssets(object.getInt("Assets"));
                if(!object.isNull("Status")) {
                    item.setStatus(object.getString("Status"));
                }
                if(!object.isNull("Note")) {
                    item.setNote(object.getString("Note"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
