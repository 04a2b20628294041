/*
 * Holds a document's name and url and builds a list of documents from a JSON response's "List"
 * array. Each element needs both a "Name" and a "Url" string, and one that lacks either is logged
 * and skipped. A null object or a missing array gives an empty list.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document extends BaseEntity {
    private String name;
    private String url;

    public Document() { }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public static ListArray<BaseEntity> getDocuments(JSONObject json) {
        ListArray<BaseEntity> items = new ListArray<>();
        if (json != null) {
            // The empty default means a missing "List" key ends the loop at once.
            JSONArray list = new JSONArray();
            try {
                list = json.getJSONArray("List");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.length(); i++) {
                try {
                    JSONObject object = list.getJSONObject(i);
                    Document item = new Document();
                    // getString throws for a missing key, so the element is dropped before it is
                    // added.
                    item.setName(object.getString("Name"));
                    item.setUrl(object.getString("Url"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
