/*
 * Holds six integer counts: assists, blocks, rebounds, steals, points and turnovers. getStatistic
 * fills them from JSON keys with the same capitalised names. writeToParcel and the Parcel
 * constructor copy them in one fixed order, and the class is also Serializable.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Statistic extends BaseEntity implements Serializable {
    /**
     * Every count starts at -1 and keeps that value when its JSON key is absent or null, so -1
     * tells a missing value apart from a real 0.
     */
    private int assists = -1;
    private int blocks = -1;
    private int rebounds = -1;
    private int steals = -1;
    private int points = -1;
    private int turnovers = -1;

    public Statistic() { }

    /**
     * The read order here is assists, blocks, points, rebounds, steals, turnovers, not the field
     * order. It must stay identical to writeToParcel, or values land in the wrong fields.
     */
    public Statistic(Parcel in) {
        setAssists(in.readInt());
        setBlocks(in.readInt());
        setPoints(in.readInt());
        setRebounds(in.readInt());
        setSteals(in.readInt());
        setTurnovers(in.readInt());
    }

    public int getAssists() {
        return assists;
    }
    public void setAssists(int assists) {
        this.assists = assists;
    }
    public int getBlocks() {
        return blocks;
    }
    public void setBlocks(int blocks) {
        this.blocks = blocks;
    }
    public int getRebounds() {
        return rebounds;
    }
    public void setRebounds(int rebounds) {
        this.rebounds = rebounds;
    }
    public int getSteals() {
        return steals;
    }
    public void setSteals(int steals) {
        this.steals = steals;
    }
    public int getPoints() {
        return points;
    }
    public void setPoints(int points) {
        this.points = points;
    }
    public int getTurnovers() {
        return turnovers;
    }
    public void setTurnovers(int turnovers) {
        this.turnovers = turnovers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getAssists());
        dest.writeInt(getBlocks());
        dest.writeInt(getPoints());
        dest.writeInt(getRebounds());
        dest.writeInt(getSteals());
        dest.writeInt(getTurnovers());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Statistic createFromParcel(Parcel in) {
            return new Statistic(in);
        }

        public Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };

    /**
     * A null object returns a Statistic with all six counts at -1. Keys are read in the order
     * Assists, Blocks, Points, Rebounds, Steals, Turnovers. A value that cannot be read as an int
     * throws, and the catch leaves that count and every later one at -1. For example,
     * {"Assists":3,"Blocks":"x","Points":10} gives assists 3 and -1 for all the others, points
     * included.
     */
    public static Statistic getStatistic(JSONObject object) {
        Statistic item = new Statistic();
        if (object != null) {
            try {
                if (!object.isNull("Assists")) {
                    item.setAssists(object.getInt("Assists"));
                }
                if (!object.isNull("Blocks")) {
                    item.setBlocks(object.getInt("Blocks"));
                }
                if (!object.isNull("Points")) {
                    item.setPoints(object.getInt("Points"));
                }
                if (!object.isNull("Rebounds")) {
                    item.setRebounds(object.getInt("Rebounds"));
                }
                if (!object.isNull("Steals")) {
                    item.setSteals(object.getInt("Steals"));
                }
                if (!object.isNull("Turnovers")) {
                    item.setTurnovers(object.getInt("Turnovers"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }
}
