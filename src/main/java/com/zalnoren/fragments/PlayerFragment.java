/*
 * Builds a player detail screen. It starts the download of the profile image, fills in the number
 * and name, and inflates one key/value row for each meta entry. It also sets up a subscribe toggle
 * and a notes button. The toggle's first label comes from the favorited-players store. After each
 * write the subscribe and unsubscribe actions relabel the shared subscribeButton and swap in the
 * opposite listener, so the button offers the reverse of the action just taken. setPlayer must be
 * called before onActivityCreated, and the notes button hands the same player to a NotesFragment
 * shown through EventActivity.updateView.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.FavoritePlayer;
import com.zalnoren.data.Player;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.DownloadImageTask;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

public class PlayerFragment extends BaseFragment {
    private Player player = null;
    /**
     * Kept as a field so the click listeners can change its label and listener after the first
     * setup.
     */
    private Button subscribeButton;

    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get player image
        ImageView playerImage = (ImageView)getView().findViewById(R.id.player_image);
        if(playerImage != null) {
            // DownloadImageTask fetches the image asynchronously and places it into the given
            // view.
            new DownloadImageTask(playerImage).execute(player.getProfileImage());
        }

        // The number is set only when it is non-null; otherwise the text view keeps its layout
        // text.
        if(player.getNumber() != null)
            ((TextView)getView().findViewById(R.id.textview_player_number)).setText("#" + player.getNumber());

        ((TextView)getView().findViewById(R.id.textview_player_name)).setText(player.getFirstName() + " " + player.getLastName());

        // Player meta data list
        LinearLayout mainLayout = (LinearLayout)getView().findViewById(R.id.meta_list);
        if(mainLayout != null) {
            // One meta_row is added per meta entry, in list order, showing the entry's name and
            // the string form of its value.
            for(int i = 0; i < player.getMetas().size(); i++) {
                // Inflated with no parent and attachToRoot false, so the row is attached only by
                // the explicit addView below.
                View childLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.meta_row, null, false);

                // Meta key text view
                TextView textView = (TextView)childLayout.findViewById(R.id.meta_key_textview);
                if(textView != null) {
                    textView.setText(player.getMetas().get(i).getName());
                }

                // Meta value text view
                textView = (TextView)childLayout.findViewById(R.id.meta_value_textview);
                if(textView != null) {
                    textView.setText(player.getMetas().get(i).getValue().toString());
                }

                mainLayout.addView(childLayout);
            }
        }

        subscribeButton = (Button)getView().findViewById(R.id.button_subscribe);
        FavoritePlayer favoritedPlayer = Utility.getFavoritedPlayer(player.getId(), Config.Preferences.FavoritedPlayers, getActivity());
        // The button reads "Unsubscribe" only when a stored record exists and is subscribed. A
        // missing record and an unsubscribed record both lead to "Subscribe".
        if(favoritedPlayer != null && favoritedPlayer.isSubscribed()) {
            subscribeButton.setText("Unsubscribe");
            subscribeButton.setOnClickListener(unsubscribe);
        } else {
            subscribeButton.setText("Subscribe");
            subscribeButton.setOnClickListener(subscribe);
        }
        subscribeButton.setBackgroundColor(ViewHelper.getColor(getActivity()));

        Button notesButton = (Button)getView().findViewById(R.id.button_notes);
        if(notesButton != null) {
            notesButton.setBackgroundColor(ViewHelper.getColor(getActivity()));
            notesButton.setOnClickListener(showNotes);
        }
    }

    @Override
    public int getDetailView() {
        return R.layout.player;
    }

    public View.OnClickListener showNotes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The notes screen gets the same Player object and replaces this view through the
            // hosting EventActivity.
            NotesFragment notesFragment = new NotesFragment();
            notesFragment.setPlayer(player);
            ((EventActivity)getActivity()).updateView(notesFragment);
        }
    };

    public View.OnClickListener subscribe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FavoritePlayer favoritedPlayer = Utility.getFavoritedPlayer(player.getId(), Config.Preferences.FavoritedPlayers, getActivity());
            // Updating an existing record keeps its stored notes. A player with no record gets a
            // new one that has the player and the flag but no notes.
            if(favoritedPlayer != null) {
                favoritedPlayer.setSubscribed(true);
                Utility.saveFavoritedPlayers(favoritedPlayer, Config.Preferences.FavoritedPlayers, getActivity());
            } else {
                FavoritePlayer favoritePlayer = new FavoritePlayer();
                favoritePlayer.setPlayer(player);
                favoritePlayer.setSubscribed(true);
                Utility.saveFavoritedPlayers(favoritePlayer, Config.Preferences.FavoritedPlayers, getActivity());
            }
            Utility.showDialog("Subscribed successfully", "OK", getActivity());
            // Swapping the label and listener lets the same button undo the action without
            // rebuilding the view.
            subscribeButton.setText("Unsubscribe");
            subscribeButton.setOnClickListener(unsubscribe);
        }
    };

    /**
     * When no stored record exists nothing is written, but the dialog, label and listener still
     * change as if the player had been unsubscribed.
     */
    public void unsubscribe() {
        FavoritePlayer favoritedPlayer = Utility.getFavoritedPlayer(player.getId(), Config.Preferences.FavoritedPlayers, getActivity());
        if(favoritedPlayer != null) {
            favoritedPlayer.setSubscribed(false);
            Utility.saveFavoritedPlayers(favoritedPlayer, Config.Preferences.FavoritedPlayers, getActivity());
        }
        Utility.showDialog("Unsubscribed successfully", "OK", getActivity());
        subscribeButton.setText("Subscribe");
        subscribeButton.setOnClickListener(subscribe);
    }

    public View.OnClickListener unsubscribe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            unsubscribe();
        }
    };

    @Override
    public String getTitle() {
        // The title is the first initial plus the last name, for example "A. Smith".
        return player.getFirstName().substring(0,1) + ". " + player.getLastName();
    }
}
