/*
 * Groups teams by tournament. getTournamentTeams turns each top-level key of a JSON object into
 * one TournamentTeam, named by the key and holding Team.getTeam results for each object in that
 * key's array. The name and the team list travel through a Parcel in that order.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentTeam extends BaseEntity {
    private String tournament;
    /**
     * Created up front so readList and the parser can append to it directly.
     */
    private List<Team> teams = new ArrayList<>();

    public TournamentTeam() { }

    public String getTournament() {
        return tournament;
    }
    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public List<Team> getTeams() {
        return teams;
    }
    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTournament());
        dest.writeList(getTeams());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TournamentTeam createFromParcel(Parcel in) {
            return new TournamentTeam(in);
        }

        public TournamentTeam[] newArray(int size) {
            return new TournamentTeam[size];
        }
    };

    public TournamentTeam(Parcel in) {
        setTournament(in.readString());
        in.readList(teams, Team.class.getClassLoader());
    }

    public static ListArray<BaseEntity> getTournamentTeams(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        // names() is null for an object with no keys, so {} returns an empty list instead of
        // failing.
        if (json != null && json.names() != null) {
           for (int i = 0; i < json.names().length(); i++) {
               try {
                   TournamentTeam item = new TournamentTeam();
                   item.setTournament(json.names().get(i).toString());
                   // If a key's value is not an array, or an array element is not an object, the
                   // exception is thrown before items.add. That whole tournament is dropped while
                   // the other keys are still processed. For example,
                   // {"Spring":[{...},{...}],"Fall":5} returns only the Spring entry.
                   for (int g = 0; g < json.getJSONArray(item.getTournament()).length(); g++) {
                       item.getTeams().add(Team.getTeam(json.getJSONArray(item.getTournament()).getJSONObject(g)));
                   }
                   items.add(item);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
        }
        return items;
    }
}
