/*
 * Holds a sponsor's name, logo, website, description and comments, and builds a list of sponsors
 * from a JSON response's "List" array. Only "Name" is required; the other four fields are copied
 * when present and not null, and otherwise they stay null. A sponsor without a name is logged and
 * skipped while the rest are still read. A null object or a missing array gives an empty list.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sponsor extends BaseEntity {
    private String name;
    /**
     * Stays null when the response omits it or sends null, so readers must check it before use.
     */
    private String logo;
    private String website;
    private String description;
    private String comments;

    public Sponsor() { }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getWebsite() {
        return website;
    }
    public void setWebsite(String website) {
        this.website = website;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }

    public static ListArray<BaseEntity> getSponsors(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if (json != null) {
            // The empty default means a missing "List" key gives zero iterations.
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                try {
                    JSONObject object = list.getJSONObject(i);
                    Sponsor item = new Sponsor();
                    // The one required field: getString throws for a missing name, and the catch
                    // drops this sponsor.
                    item.setName(object.getString("Name"));
                    // Each optional field is tested with isNull, which is true for both an absent
                    // key and an explicit JSON null.
                    if (!object.isNull("Logo")) {
                        item.setLogo(object.getString("Logo"));
                    }
                    if (!object.isNull("Website")) {
                        item.setWebsite(object.getString("Website"));
                    }
                    if (!object.isNull("Description")) {
                        item.setDescription(object.getString("Description"));
                    }
                    if (!object.isNull("Comments")) {
                        item.setComments(object.getString("Comments"));
                    }
                    // The sponsor is added only after every field has been read, so a partly read
                    // sponsor does not enter the list.
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
