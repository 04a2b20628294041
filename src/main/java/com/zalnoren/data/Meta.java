/*
 * Stores a name paired with a value of any type, built from JSON by getMeta or directly through
 * the two-argument constructor.
 */
package com.zalnoren.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Meta extends BaseEntity implements Serializable {

    String name;
    Object value;

    public Meta() {
    }

    public Meta(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A null object gives an empty Meta, and a missing or null Name or Value key leaves that field
     * null. Value is always read with getString, so a value parsed here is a String even though
     * the field accepts any Object.
     */
    public static Meta getMeta(JSONObject object){
        Meta item = new Meta();
        if (object != null) {
            try {
                if(!object.isNull("Name")) {
                    item.setName(object.getString("Name"));
                }
                if(!object.isNull("Value")) {
                    item.setValue(object.getString("Value"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
