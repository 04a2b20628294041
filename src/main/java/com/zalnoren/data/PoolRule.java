/*
 * Holds one pool rule as a label and value pair, built from a JSON object by getPoolRule or from a
 * Parcel through CREATOR, and written back to a Parcel in the label-then-value order the Parcel
 * constructor reads.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolRule extends BaseEntity {
    private String label;
    private String value;
    public PoolRule(){ }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * The write order must match the Parcel constructor, or label and value come back swapped
     * after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLabel());
        dest.writeString(getValue());
    }

    public PoolRule(Parcel in) {
        setLabel(in.readString());
        setValue(in.readString());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PoolRule createFromParcel(Parcel in) {
            return new PoolRule(in);
        }

        public PoolRule[] newArray(int size) {
            return new PoolRule[size];
        }
    };

    /**
     * "Label" is required: if it is missing, the caught exception returns a rule with both fields
     * null. "Value" is optional and stays null when it is absent or JSON null.
     */
    public static PoolRule getPoolRule(JSONObject object) {
        PoolRule item = new PoolRule();
        try {
            item.setLabel(object.getString("Label"));
            if (!object.isNull("Value")) {
                item.setValue(object.getString("Value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
