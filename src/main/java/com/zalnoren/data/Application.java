/*
 * Holds the app's configuration: branding, license key, websites, social pages, a main and an
 * upgrade Event, a list of events, links, carriers and sports, and the chosen sport type.
 * getApplication builds it from a JSON object and returns null when a required key fails.
 * writeToParcel and the Parcel constructor move it through a Parcel field by field, so the two
 * must keep exactly the same order. getDefaultSport and getSelectedSport search the sports list.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Application extends BaseEntity{
    String logo;
    String color;
    String name;
    String licenseKey;
    private String website;
    private String exposureWebsite;
    private String facebookPage;
    private String twitterPage;
    private String instagramPage;
    Event event;
    Event upgrade;
    /**
     * No initializer, so it stays null until set by parsing or by the Parcel constructor.
     */
    ListArray<Event> events;
    /**
     * Initialized here so the Parcel constructor can read directly into it.
     */
    private ListArray<Link> links = new ListArray<Link>();
    private ListArray<Carrier> carriers = new ListArray<Carrier>();
    private ListArray<Sport> sports = new ListArray<Sport>();
    /**
     * Compared against each Sport's type in getSelectedSport; stays 0 when the JSON has no
     * SportType.
     */
    private int sportType;

    public Event getEvent() {
        return event;
    }
    public String getLicenseKey() {
        return licenseKey;
    }
    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
    public Event getUpgrade() {
        return upgrade;
    }
    public void setUpgrade(Event upgrade) {
        this.upgrade = upgrade;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public ListArray<Event> getEvents() {
        return events;
    }
    public void setEvents(ListArray<Event> events) {
        this.events = events;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getExposureWebsite() {
        return exposureWebsite;
    }
    public void setExposureWebsite(String exposureWebsite) {
        this.exposureWebsite = exposureWebsite;
    }
    public String getWebsite() {
        return this.website;
    }
    public void setWebsite(String website) {
        this.website = website;
    }
    public ListArray<Link> getLinks() {
        return links;
    }
    public void setLinks(ListArray<Link> links) {
        this.links = links;
    }
    public ListArray<Carrier> getCarriers() {
        return carriers;
    }
    public void setCarriers(ListArray<Carrier> carriers) {
        this.carriers = carriers;
    }
    public ListArray<Sport> getSports() {
        return sports;
    }
    public void setSports(ListArray<Sport> sports) {
        this.sports = sports;
    }
    public int getSportType() {
        return sportType;
    }
    public void setSportType(int sportType) {
        this.sportType = sportType;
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
     * Returns the first sport flagged as default, or null if none is flagged or the list is empty.
     */
    public Sport getDefaultSport(){
        for(Sport sport : this.sports){
            if(sport.isDefault()){
                return sport;
            }
        }
        return null;
    }

    /**
     * Returns the first sport whose type equals sportType. For example, sportType 2 with sports of
     * types 1 and 2 returns the second, and no match gives null.
     */
    public Sport getSelectedSport(){
        for(Sport sport : this.sports){
            if(sport.getType() == this.getSportType()){
                return sport;
            }
        }
        return null;
    }

    /**
     * Returns null for null input or for any JSONException among the required keys. These are
     * Logo, Color, Name, Event, EventUpgrade, AndroidLicenseKey, ExposureWebsite, Website,
     * Carriers, Sports and Events. Keys checked with isNull are optional.
     */
    public static Application getApplication(JSONObject json){
        Application application = null;
        if(json != null){

            application = new Application();
            try {
                JSONArray list;
                Event event;
                ListArray<Event> events = new ListArray<Event>();
                application.logo = json.getString("Logo");
                application.color = json.getString("Color");
                application.name = json.getString("Name");
                application.event = Event.getEvent(json.getJSONObject("Event"));
                application.upgrade = Event.getEvent(json.getJSONObject("EventUpgrade"));
                application.licenseKey = json.getString("AndroidLicenseKey");
                application.exposureWebsite = json.getString("ExposureWebsite");
                application.setWebsite(json.getString("Website"));
                // isNull is true both when the key is missing and when it holds JSON null, so
                // either case keeps the default empty list.
                if(!json.isNull("Links")) {
                    application.setLinks(Link.getLinks(json.getJSONArray("Links")));
                }
                application.setCarriers(Carrier.getCarriers(json.getJSONArray("Carriers")));
                application.setSports(Sport.getSports(json.getJSONArray("Sports")));
                // Only read when present; otherwise sportType keeps its default of 0.
                if(!json.isNull("SportType")) {
                    application.setSportType(json.getInt("SportType"));
                }
                if(!json.isNull("FacebookPage")) {
                    application.setFacebookPage(json.getString("FacebookPage"));
                }
                if(!json.isNull("TwitterPage")) {
                    application.setTwitterPage(json.getString("TwitterPage"));
                }
                if(!json.isNull("InstagramPage")) {
                    application.setInstagramPage(json.getString("InstagramPage"));
                }
                // Each event is parsed separately. A JSONException on one entry is logged and only
                // that entry is skipped.
                list = json.getJSONArray("Events");
                for(int i=0;i < list.length();i++){
                    JSONObject jsonObject;
                    try {
                        jsonObject = (JSONObject)list.get(i);
                        event = Event.getEvent(jsonObject);
                        events.add(event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Assigned only after the loop, so events is either the full parsed list or left
                // unset on failure.
                application.events = events;
            } catch (JSONException e) {
                e.printStackTrace();
                // Any failure in a required field discards the partly filled object rather than
                // returning it.
                application = null;
            }
        }
        return application;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract: the Parcel constructor reads the same fields in this exact
        // sequence.
        dest.writeValue(this.getEvent());
        dest.writeValue(this.getUpgrade());
        dest.writeString(this.getLogo());
        dest.writeString(this.getColor());
        dest.writeString(this.getName());
        dest.writeString(this.getLicenseKey());
        dest.writeString(this.getExposureWebsite());
        dest.writeString(this.getWebsite());
        dest.writeList(this.getLinks());
        dest.writeList(this.getCarriers());
        dest.writeList(this.getSports());
        dest.writeInt(this.getSportType());
        dest.writeString(this.getFacebookPage());
        dest.writeString(this.getTwitterPage());
        dest.writeString(this.getInstagramPage());
        dest.writeList(this.getEvents());
    }

    /**
     * Mirrors writeToParcel field for field; reordering either side shifts every later value.
     */
    public Application(Parcel in){
        this.setEvent((Event)in.readValue(Event.class.getClassLoader()));
        this.setUpgrade((Event) in.readValue(Event.class.getClassLoader()));
        this.setLogo(in.readString());
        this.setColor(in.readString());
        this.setName(in.readString());
        this.setLicenseKey(in.readString());
        this.setExposureWebsite(in.readString());
        this.setWebsite(in.readString());
        // The three list fields are already empty lists from their initializers, so readList
        // appends the parcelled items into them.
        in.readList(this.links, ListArray.class.getClassLoader());
        in.readList(this.carriers, ListArray.class.getClassLoader());
        in.readList(this.sports, ListArray.class.getClassLoader());
        this.setSportType(in.readInt());
        this.setFacebookPage(in.readString());
        this.setTwitterPage(in.readString());
        this.setInstagramPage(in.readString());
        // events has no initializer, so a new list is needed before readList can fill it.
        this.setEvents(new ListArray<Event>());
        in.readList(this.events, Event.class.getClassLoader());
    }

    /**
     * Used by getApplication, which fills the fields directly.
     */
    public Application(){
    }
    /**
     * Lets Android rebuild an Application from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR =
        new Parcelable.Creator() {
            public Application createFromParcel(Parcel in) {
                return new Application(in);
            }

            public Application[] newArray(int size) {
                return new Application[size];
            }
        };
}
