/*
 * Static helpers for an Android app that cover stored settings, favourite players, network fetches
 * and simple UI. String settings live in the default SharedPreferences. Favourite players are kept
 * as one serialized Map<Integer, FavoritePlayer> in a private app file named by the caller's key,
 * and saving one player reads the whole map, adds the entry and rewrites the file. The network
 * helpers wrap RestClient and return its response even after an error, while the dialog helpers
 * show a one-button AlertDialog with an optional callback.
 */
package com.zalnoren.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;

import com.zalnoren.data.FavoritePlayer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class Utility
{
    /**
     * Returns true only when a stored "PRODUCT_IDENTIFIER" matches, ignoring case, the upgrade id
     * Config gives for pos; with nothing stored, Config is never consulted and the result is
     * false.
     */
    public static boolean hasUserProductIdentifierUpgrade(int pos, Context applicationContext)
    {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);

        if (prefs != null && prefs.contains("PRODUCT_IDENTIFIER"))
        {
            String gotPID = prefs.getString("PRODUCT_IDENTIFIER", null);
            String product_id = Config.getApplicationUpgradeId(pos, applicationContext);
            // The Config value is the receiver, so a stored value that compares unequal, or null,
            // just yields false.
            result = product_id.equalsIgnoreCase(gotPID);
        }

        return result;
    }

    public static void saveUserPreference(String key, String value, Context applicationContext)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);

        if (prefs != null)
        {
            SharedPreferences.Editor editor = prefs.edit();

            if (editor != null)
            {
                editor.putString(key, value);
                // commit() writes before returning, so a getUserPreference call made right after
                // sees the new value.
                editor.commit();
            }
        }
    }

    public static String getUserPreference(String key, Context applicationContext)
    {
        String result = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);

        if(prefs != null)
        {
            // The contains check means a missing key gives null explicitly rather than through the
            // getString default.
            if (prefs.contains(key))
            {
                result = prefs.getString(key, null);
            }
        }

        return result;
    }

    /**
     * readObject returns a plain Object, and the cast cannot check the map's key and value types
     * at runtime, so a file holding other types fails only when entries are used.
     */
    @SuppressWarnings("unchecked")
    public static Map<Integer, FavoritePlayer> getFavoritedPlayers(String key, Context applicationContext)
    {
        Map<Integer, FavoritePlayer> result = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try
        {
            fis = applicationContext.openFileInput(key);
            ois = new ObjectInputStream(fis);
            result = (Map<Integer, FavoritePlayer>) ois.readObject();
            // Returning from inside try still runs the finally block, so the streams are closed on
            // success as well.
            return result;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing the ObjectInputStream also closes the FileInputStream beneath it; the
                // later close on that stream then has no further effect.
                if (ois != null)
                    ois.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reading failed: start with an empty set of favourites
        result = new HashMap<Integer, FavoritePlayer>();

        // Any failure, such as no file on first use, corrupt data or an unknown class, lands here,
        // so callers always get a map and never null.
        return result;
    }

    /**
     * Entries are keyed by the player's id, so saving player 7 twice leaves a single entry for 7
     * holding the later object.
     */
    public static void saveFavoritedPlayers(FavoritePlayer favoritePlayer, String key, Context applicationContext)
    {
        Map<Integer, FavoritePlayer> players = getFavoritedPlayers(key, applicationContext);
        players.put(favoritePlayer.getPlayer().getId(), favoritePlayer);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try
        {
            // MODE_PRIVATE replaces any earlier content, so the file always holds exactly the map
            // written below.
            fos = applicationContext.openFileOutput(key, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(players);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try
            {
                if (oos != null)
                    oos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the stored map for the id and returns null when no favourite has it.
     */
    public static FavoritePlayer getFavoritedPlayer(int playerId, String key, Context applicationContext)
    {
        FavoritePlayer result = null;
        Map<Integer, FavoritePlayer> players = getFavoritedPlayers(key, applicationContext);

        for (Map.Entry<Integer, FavoritePlayer> favoritePlayer : players.entrySet())
        {
            // getKey() is an Integer and playerId an int, so the key is unboxed and == compares
            // values, not references.
            if (favoritePlayer.getKey() == playerId)
            {
                result = favoritePlayer.getValue();
                break;
            }
        }

        return result;
    }

    /**
     * Exceptions from Execute are printed and swallowed, so the caller receives whatever response
     * RestClient holds after the attempt.
     */
    public static String getData(String url, RestClient.RequestMethod requestMethod)
    {
        RestClient client = new RestClient(url);

        try {
            client.Execute(requestMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return client.getResponse();
    }

    /**
     * Shorthand for a GET request.
     */
    public static String getData(String url)
    {
        return getData(url, RestClient.RequestMethod.GET);
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(String name, Activity activityRef)
    {
        Resources res = activityRef.getResources();
        // Looks the drawable up by resource name at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        int id = res.getIdentifier(name, "drawable", activityRef.getPackageName());
        activityRef.getWindow().setBackgroundDrawableResource(id);
    }

    public static void showDialog(String message, String buttonName, Context context)
    {
        Utility.showDialog(message, buttonName, context, null);
    }

    /**
     * With a null callback the button only closes the dialog.
     */
    public static void showDialog(String message, String buttonName, final Context context, final IDialogCallback callback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message)
               .setCancelable(true)
               .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    if(callback != null)
                    {
                        callback.buttonPress();
                    }
                }
            });
        // The message view exists only once the dialog is shown, so the lookup below must come
        // after show().
        AlertDialog alert = builder.show();

        TextView messageText = (TextView)alert.findViewById(android.R.id.message);

        messageText.setGravity(Gravity.CENTER);
        alert.show();
    }
}
