/*
 * Holds one postal address with its coordinates, built either from a server JSON object by
 * getAddress or from a Parcel when passed between Android components. A Parcel is read
 * positionally, so writeToParcel and the Parcel constructor must keep the same field order.
 * CREATOR is the hook Android uses to rebuild an Address from that Parcel.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Address extends BaseEntity {
    private String streetAddress;
    private String extendedAddress;
    private String city;
    private String state;
    private String postalCode;
    private double latitude;
    private double longitude;

    public Address() { }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, then latitude
     * and longitude. Reordering a line on either side would shift every later value.
     */
    public Address(Parcel in) {
        setStreetAddress(in.readString());
        setExtendedAddress(in.readString());
        setCity(in.readString());
        setState(in.readString());
        setPostalCode(in.readString());
        setLatitude(in.readDouble());
        setLongitude(in.readDouble());
    }

    public String getStreetAddress() {
        return streetAddress;
    }
    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
    public String getExtendedAddress() {
        return extendedAddress;
    }
    public void setExtendedAddress(String extendedAddress) {
        this.extendedAddress = extendedAddress;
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
    public String getPostalCode() {
        return postalCode;
    }
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStreetAddress());
        dest.writeString(getExtendedAddress());
        dest.writeString(getCity());
        dest.writeString(getState());
        dest.writeString(getPostalCode());
        dest.writeDouble(getLatitude());
        dest.writeDouble(getLongitude());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Fills fields one at a time from the object's keys, with the state taken from "StateRegion".
     * ExtendedAddress is optional and stays null when it is absent or JSON null. Any other missing
     * or mistyped key throws, is printed, and stops the parse. For example, if "City" is missing,
     * street and extended are set, the rest stay null, both coordinates stay 0.0, and that partial
     * address is still returned, never null.
     */
    public static Address getAddress(JSONObject object) {
        Address item = new Address();
        try {
            item.setStreetAddress(object.getString("StreetAddress"));
            if (!object.isNull("ExtendedAddress")) {
                item.setExtendedAddress(object.getString("ExtendedAddress"));
            }
            item.setCity(object.getString("City"));
            item.setState(object.getString("StateRegion"));
            item.setPostalCode(object.getString("PostalCode"));
            item.setLatitude(object.getDouble("Latitude"));
            item.setLongitude(object.getDouble("Longitude"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
