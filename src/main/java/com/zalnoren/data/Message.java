/*
 * Holds one message's title, text, modification date and optional file path, and builds a list of
 * messages from a JSON response's "List" array. Title, Text and DateModified are required strings,
 * and an element missing any of them is logged and skipped. FilePath is read only when it is
 * present and not null, and otherwise it stays null. A null input or a missing array gives an
 * empty list.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends BaseEntity {
    private String title;
    private String text;
    /**
     * Kept as the raw string from the response, with no date parsing here.
     */
    private String dateModified;
    private String filePath;

    public Message() { }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getDateModified() {
        return dateModified;
    }
    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public static ListArray<BaseEntity> getMessages(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if (json != null) {
            // The empty default makes a missing "List" array yield no messages.
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                try {
                    JSONObject object = list.getJSONObject(i);
                    Message item = new Message();
                    item.setTitle(object.getString("Title"));
                    item.setText(object.getString("Text"));
                    item.setDateModified(object.getString("DateModified"));
                    // isNull is true both for an absent key and for a JSON null, and either case
                    // leaves filePath null.
                    if (!object.isNull("FilePath")) {
                        item.setFilePath(object.getString("FilePath"));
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
