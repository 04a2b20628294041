/*
 * Parses a JSON response into Date entities, one from the "Date" string of each object in the
 * "List" array. A null input or a missing array gives an empty list, and an element that fails to
 * parse is skipped while the rest are kept.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Date extends BaseEntity {
    private String date;

    public Date() { }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public static ListArray<BaseEntity> getDates(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if (json != null) {
            // Starts empty, so a missing "List" array leaves the loop with nothing to do.
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                try {
                    Date item = new Date();
                    item.setDate(list.getJSONObject(i).getString("Date"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
