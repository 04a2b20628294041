/*
 * Holds one event's settings and display flags, builds it from JSON and moves it between Android
 * components through a Parcel. getEvents walks a JSON array and hands each object to getEvent,
 * which fills a new instance through its setters. getEvent reads required keys directly and guards
 * optional ones with isNull. The Parcel constructor and writeToParcel must visit the fields in
 * exactly the same order and with the same encodings, because a Parcel keeps values by position
 * and not by name. A new field therefore has to go in at the same position in both.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends BaseEntity {
    /**
     * The first six fields have package access, so classes in com.zalnoren.data can read them
     * without going through the getters.
     */
    int id;
    String name;
    String logo;
    String date;
    String timeZone;
    int gameDuration;
    private String website;
    private String registrationWebsite;
    private boolean showPools;
    private boolean showBrackets;
    private boolean showSchedule;
    private boolean showPitchingLog;
    /**
     * Starts as an empty list rather than null, so the Parcel constructor can read links straight
     * into it, and getLinks is non-null unless setLinks is given null.
     */
    private ListArray<Link> links = new ListArray<>();
    private boolean showSubscriptions;
    private boolean showSubscriptionCarriers;
    private String contactName;
    private String contactEmail;
    private String contactPhone;
    /**
     * Copied as a plain int from the JSON Type key and through the Parcel; nothing here maps it to
     * named values.
     */
    private int type;
    private String location;
    private String facebookPage;
    private String twitterPage;
    private String instagramPage;
    private boolean showRosters;
    private String adMobUnitId;
    private boolean showSponsors;
    private String pitchingLogUrl;

    /**
     * These five strings come from required JSON keys and are the last five values written to and
     * read from the Parcel, in the same order.
     */
    private String divisionType;
    private String locationType;
    private String participantType;
    private String venueType;
    private String subdivisionType;

    /**
     * Leaves every field at its Java default, with links as an empty list; getEvent starts from
     * this instance and fills fields in.
     */
    public Event(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(int gameDuration) {
        this.gameDuration = gameDuration;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRegistrationWebsite() {
        return registrationWebsite;
    }

    public void setRegistrationWebsite(String registrationWebsite) {
        this.registrationWebsite = registrationWebsite;
    }

    public boolean isShowPools() {
        return showPools;
    }

    public void setShowPools(boolean showPools) {
        this.showPools = showPools;
    }

    public boolean isShowBrackets() {
        return showBrackets;
    }

    public void setShowBrackets(boolean showBrackets) {
        this.showBrackets = showBrackets;
    }

    public boolean isShowSchedule() {
        return showSchedule;
    }

    public void setShowSchedule(boolean showSchedule) {
        this.showSchedule = showSchedule;
    }

    public boolean isShowPitchingLog() {
        return showPitchingLog;
    }

    public void setShowPitchingLog(boolean showPitchingLog) {
        this.showPitchingLog = showPitchingLog;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this event and in
     * what writeToParcel writes.
     */
    public ListArray<Link> getLinks() {
        return links;
    }

    /**
     * getEvent calls this only when Links is present and not null; otherwise the initial empty
     * list stays in place.
     */
    public void setLinks(ListArray<Link> links) {
        this.links = links;
    }

    public boolean isShowSubscriptions() {
        return showSubscriptions;
    }

    public void setShowSubscriptions(boolean showSubscriptions) {
        this.showSubscriptions = showSubscriptions;
    }

    public boolean isShowSubscriptionCarriers() {
        return showSubscriptionCarriers;
    }

    public void setShowSubscriptionCarriers(boolean showSubscriptionCarriers) {
        this.showSubscriptionCarriers = showSubscriptionCarriers;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getPitchingLogUrl() {
        return pitchingLogUrl;
    }

    public void setPitchingLogUrl(String pitchingLogUrl) {
        this.pitchingLogUrl = pitchingLogUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    public String getTwitterPage() {
        return twitterPage;
    }

    public void setTwitterPage(String twitterPage) {
        this.twitterPage = twitterPage;
    }

    public String getInstagramPage() {
        return instagramPage;
    }

    public void setInstagramPage(String instagramPage) {
        this.instagramPage = instagramPage;
    }

    /**
     * Never returns null: a null array gives an empty list. An element that is not a JSON object
     * makes getJSONObject throw, so it is logged and skipped while the rest still load. For
     * example, an array of three entries whose second is a number gives two events. getEvent
     * catches its own errors, so this catch only covers the element lookup.
     */
    public static ListArray<BaseEntity> getEvents(JSONArray json){
        ListArray<BaseEntity> items = new ListArray<BaseEntity>();
        if (json != null)
        {
            for (int i=0; i<json.length(); i++){
                try {
                    JSONObject object = json.getJSONObject(i);
                    items.add(getEvent(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    /**
     * All keys are read inside one try block, so the first required key that is missing or of the
     * wrong type throws and skips every setter after it. The partly filled event is still
     * returned, never null. For example, if Type is missing, the fields read before it are set,
     * but location, the social pages, ShowRosters, AdMobUnitId, ShowSponsors and the five type
     * strings keep their defaults.
     */
    public static Event getEvent(JSONObject object){
        Event item = new Event();
        try {
            item.setId(object.getInt("Id"));
            item.setName(object.getString("Name"));
            item.setLogo(object.getString("Logo"));
            item.setDate(object.getString("Date"));
            item.setTimeZone(object.getString("TimeZone"));
            item.setGameDuration(object.getInt("GameDuration"));
            item.setWebsite(object.getString("Website"));

            item.setShowPools(object.getBoolean("ShowPools"));
            item.setShowBrackets(object.getBoolean("ShowBrackets"));
            item.setShowSchedule(object.getBoolean("ShowSchedule"));
            item.setShowPitchingLog(object.getBoolean("ShowPitchingLog"));

            // isNull is true both for a missing key and for an explicit JSON null, so these
            // optional values stay null or false instead of ending the parse.
            if (!object.isNull("PitchingLogUrl")) {
                item.setPitchingLogUrl(object.getString("PitchingLogUrl"));
            }

            if (!object.isNull("Links")) {
                item.setLinks(Link.getLinks(object.getJSONArray("Links")));
            }

            if (!object.isNull("RegistrationWebsite")) {
                item.setRegistrationWebsite(object.getString("RegistrationWebsite"));
            }

            // These keys, like ContactName below, have no isNull guard, so the JSON must supply
            // them or the rest of the event is left unparsed.
            item.setShowSubscriptions(object.getBoolean("ShowSubscriptions"));
            item.setShowSubscriptionCarriers(object.getBoolean("ShowSubscriptionCarriers"));
            item.setContactName(object.getString("ContactName"));

            if (!object.isNull("ContactEmail")) {
                item.setContactEmail(object.getString("ContactEmail"));
            }
            if (!object.isNull("ContactPhone")) {
                item.setContactPhone(object.getString("ContactPhone"));
            }

            item.setType(object.getInt("Type"));
            item.setLocation(object.getString("Location"));

            if (!object.isNull("FacebookPage")) {
                item.setFacebookPage(object.getString("FacebookPage"));
            }
            if (!object.isNull("TwitterPage")) {
                item.setTwitterPage(object.getString("TwitterPage"));
            }
            if (!object.isNull("InstagramPage")) {
                item.setInstagramPage(object.getString("InstagramPage"));
            }
            // Unlike the other show flags, ShowRosters is optional and stays false when it is
            // absent.
            if (!object.isNull("ShowRosters")) {
                item.setShowRosters(object.getBoolean("ShowRosters"));
            }
            if (!object.isNull("AdMobUnitId")) {
                item.setAdMobUnitId(object.getString("AdMobUnitId"));
            }
            item.setShowSponsors(object.getBoolean("ShowSponsors"));

            item.setDivisionType(object.getString("DivisionType"));
            item.setLocationType(object.getString("LocationType"));
            item.setParticipantType(object.getString("ParticipantType"));
            item.setVenueType(object.getString("VenueType"));
            item.setSubdivisionType(object.getString("SubdivisionType"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Parcelable needs a public static field named CREATOR; Android looks it up by that name to
     * rebuild an Event, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them; one read out of place would shift every
     * later value into the wrong field. Booleans come back as bytes compared with 1, matching the
     * 1 or 0 that writeToParcel writes.
     */
    public Event(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setLogo(in.readString());
        setDate(in.readString());

        setTimeZone(in.readString());
        setGameDuration(in.readInt());
        setWebsite(in.readString());

        setShowPools(in.readByte() == 1);
        setShowBrackets(in.readByte() == 1);
        setShowSchedule(in.readByte() == 1);
        // readList appends into the list returned by getLinks, which is the empty list made by the
        // field initializer, since initializers run before this constructor body.
        in.readList(getLinks(), ListArray.class.getClassLoader());
        setRegistrationWebsite(in.readString());
        setShowSubscriptions(in.readByte() == 1);
        setShowSubscriptionCarriers(in.readByte() == 1);
        setContactName(in.readString());
        setContactEmail(in.readString());
        setContactPhone(in.readString());
        setType(in.readInt());
        setLocation(in.readString());
        setFacebookPage(in.readString());
        setTwitterPage(in.readString());
        setInstagramPage(in.readString());
        // ShowRosters and ShowPitchingLog sit here rather than beside the other flags; their
        // position only has to match writeToParcel, not the JSON order.
        setShowRosters(in.readByte() == 1);
        setShowPitchingLog(in.readByte() == 1);
        setPitchingLogUrl(in.readString());
        setAdMobUnitId(in.readString());
        setShowSponsors(in.readByte() == 1);

        setDivisionType(in.readString());
        setLocationType(in.readString());
        setParticipantType(in.readString());
        setVenueType(in.readString());
        setSubdivisionType(in.readString());
    }

    /**
     * Writes each field once, in the fixed order the Parcel constructor reads; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getLogo());
        dest.writeString(getDate());

        dest.writeString(getTimeZone());
        dest.writeInt(getGameDuration());
        dest.writeString(getWebsite());

        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isShowPools() ? 1 : 0));
        dest.writeByte((byte) (isShowBrackets() ? 1 : 0));
        dest.writeByte((byte) (isShowSchedule() ? 1 : 0));
        // writeList writes the list's size and then each element through writeValue, so every Link
        // has to be a type a Parcel can write.
        dest.writeList(getLinks());
        dest.writeString(getRegistrationWebsite());
        dest.writeByte((byte) (isShowSubscriptions() ? 1 : 0));
        dest.writeByte((byte) (isShowSubscriptionCarriers() ? 1 : 0));
        dest.writeString(getContactName());
        dest.writeString(getContactEmail());
        dest.writeString(getContactPhone());
        dest.writeInt(getType());
        dest.writeString(getLocation());
        dest.writeString(getFacebookPage());
        dest.writeString(getTwitterPage());
        dest.writeString(getInstagramPage());
        dest.writeByte((byte) (isShowRosters() ? 1 : 0));
        dest.writeByte((byte) (isShowPitchingLog() ? 1 : 0));
        dest.writeString(getPitchingLogUrl());
        dest.writeString(getAdMobUnitId());
        dest.writeByte((byte) (isShowSponsors() ? 1 : 0));

        dest.writeString(getDivisionType());
        dest.writeString(getLocationType());
        dest.writeString(getParticipantType());
        dest.writeString(getVenueType());
        dest.writeString(getSubdivisionType());
    }

    public boolean isShowRosters() {
        return showRosters;
    }

    public void setShowRosters(boolean showRosters) {
        this.showRosters = showRosters;
    }

    public String getAdMobUnitId() {
        return adMobUnitId;
    }

    public void setAdMobUnitId(String adMobUnitId) {
        this.adMobUnitId = adMobUnitId;
    }

    public boolean isShowSponsors() {
        return showSponsors;
    }

    public void setShowSponsors(boolean showSponsors) {
        this.showSponsors = showSponsors;
    }

    public String getDivisionType() {
        return divisionType;
    }

    public void setDivisionType(String divisionType) {
        this.divisionType = divisionType;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getParticipantType() {
        return participantType;
    }

    public void setParticipantType(String participantType) {
        this.participantType = participantType;
    }

    public String getVenueType() {
        return venueType;
    }

    public void setVenueType(String venueType) {
        this.venueType = venueType;
    }

    public String getSubdivisionType() {
        return subdivisionType;
    }

    public void setSubdivisionType(String subdivisionType) {
        this.subdivisionType = subdivisionType;
    }
}
