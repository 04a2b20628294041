/*
 * Pairs a Player with notes and a subscription flag and moves the three through a Parcel; the
 * class is also Serializable. writeToParcel writes notes, player and flag in that order, and the
 * Parcel constructor must read them in the same order because a Parcel keeps no field names.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FavoritePlayer extends BaseEntity implements Serializable {

    public FavoritePlayer(){

    }
    private String notes;
    private boolean subscribed;
    private Player player;

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FavoritePlayer createFromParcel(Parcel in) {
            return new FavoritePlayer(in);
        }

        @Override
        public FavoritePlayer[] newArray(int size) {
            return new FavoritePlayer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getNotes());
        // writeValue records the Player's type along with its data, and the constructor's
        // readValue uses Player's class loader to rebuild it; a null player comes back as null.
        dest.writeValue(getPlayer());
        dest.writeByte((byte) (isSubscribed() ? 1 : 0));
    }

    public FavoritePlayer(Parcel in) {
        setNotes(in.readString());
        setPlayer((Player)in.readValue(Player.class.getClassLoader()));
        setSubscribed(in.readByte() == 1);
    }

}
