/*
 * Shows an editable notes field for one player, filled from the locally stored favorited players,
 * and lets the user save the text back to that store or send it as a plain-text email. setPlayer
 * must be called before the fragment's activity is created, because onActivityCreated, both click
 * listeners and getTitle all read the player. Saving writes a new favorite record that carries the
 * notes and keeps the player's earlier subscription flag. Emailing takes the recipient address
 * from the event of the hosting EventActivity.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.data.FavoritePlayer;
import com.zalnoren.data.Player;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import java.util.Map;

public class NotesFragment extends BaseFragment {
    private Player player;

    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Buttons
        Button button = (Button)getView().findViewById(R.id.button_save);
        if(button != null) {
            // Both buttons take their background color from ViewHelper for the current activity,
            // so they match the rest of the event screens.
            button.setBackgroundColor(ViewHelper.getColor(getActivity()));
            button.setOnClickListener(saveNotes);
        }

        button = (Button)getView().findViewById(R.id.button_email);
        if(button != null) {
            button.setBackgroundColor(ViewHelper.getColor(getActivity()));
            button.setOnClickListener(emailNotes);
        }

        // Load saved notes for this player from the favorites
        EditText editText = (EditText)getView().findViewById(R.id.edittext_notes);
        if(editText != null) {
            // The loop scans every favorite record, and the first one whose key matches the
            // player's id supplies the text. If no record matches, the field keeps the text it was
            // inflated with.
            Map<Integer, FavoritePlayer> favoritedPlayers = Utility.getFavoritedPlayers(Config.Preferences.FavoritedPlayers, getActivity());
            for (Map.Entry<Integer, FavoritePlayer> entry : favoritedPlayers.entrySet()) {
                if (entry.getKey() == player.getId()) {
                    editText.setText(entry.getValue().getNotes());
                    break;
                }
            }
        }
    }

    public View.OnClickListener saveNotes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText editText = (EditText)getView().findViewById(R.id.edittext_notes);
            if(editText != null) {
                String notes = editText.getText().toString();
                // A fresh record is built rather than the stored one being edited, so only notes,
                // player and subscription flag are set on what gets saved.
                FavoritePlayer favoritePlayer = new FavoritePlayer();
                favoritePlayer.setNotes(notes);
                favoritePlayer.setPlayer(player);
                FavoritePlayer favoritedPlayer = Utility.getFavoritedPlayer(player.getId(), Config.Preferences.FavoritedPlayers, getActivity());
                // With no stored record the flag is true, so a player whose notes are saved for
                // the first time also becomes subscribed. With a stored record its current flag is
                // copied unchanged.
                favoritePlayer.setSubscribed(favoritedPlayer == null || favoritedPlayer.isSubscribed());
                Utility.saveFavoritedPlayers(favoritePlayer, Config.Preferences.FavoritedPlayers, getActivity());
            }
            // The confirmation dialog appears even when the notes field was not found and nothing
            // was saved.
            Utility.showDialog("Saved successfully.", "OK", getActivity());
        }
    };

    public View.OnClickListener emailNotes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts as an empty string, so the email is still sent with an empty body if the
            // field is missing.
            String notes = "";
            EditText editText = (EditText)getView().findViewById(R.id.edittext_notes);
            if(editText != null) {
                notes = editText.getText().toString();
            }

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The cast requires the hosting activity to be an EventActivity.
            Event event = ((EventActivity)getActivity()).getEvent();
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{event.getContactEmail()});
            // The subject is the first initial plus the last name, so "Anna Smith" gives "A.
            // Smith". An empty first name makes substring throw StringIndexOutOfBoundsException.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, player.getFirstName().substring(0,1) + ". " + player.getLastName());
            emailIntent.putExtra(Intent.EXTRA_TEXT, notes);
            // The chooser lets the user pick which installed app sends the message.
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }
    };

    @Override
    public int getDetailView() {
        return R.layout.notes;
    }

    @Override
    public String getTitle() {
        // For player number 7 named Anna Smith the title is "#7 - A. Smith".
        return "#" + player.getNumber() + " - " + player.getFirstName().substring(0,1) + ". " + player.getLastName();
    }
}
