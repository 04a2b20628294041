/*
 * Draws each pool as a block: a name line, a header row of rule labels, then one row per team with
 * its number, name, up to six rule values and place. getView builds the header by wrapping the
 * labels in a throwaway PoolTeam, so BuildRow can draw it like any team row. Every row is
 * disabled, so the list shows standings without reacting to taps.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Pool;
import com.zalnoren.data.PoolRule;
import com.zalnoren.data.PoolTeam;

import java.util.List;

public class PoolRowListAdapter extends BaseAdapter {

    private Context context;
    private List<? extends BaseEntity> list;

    public PoolRowListAdapter(List<? extends BaseEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Pool getItem(int position) {
        return (Pool) this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemLayout = inflater.inflate(R.layout.pool_row, parent, false);

        Pool entity = (Pool) this.list.get(position);

        TextView textView = (TextView) itemLayout.findViewById(R.id.pool_name);
        if (textView != null) {
            StringBuilder name = new StringBuilder();
            name.append(entity.getName());
            // A label, when present, is added in brackets, e.g. pool "A" labelled "Gold" reads "A
            // (Gold)".
            if (entity.getLabel() != null) {
                name.append(" (");
                name.append(entity.getLabel());
                name.append(")");
            }
            textView.setText(name.toString());
        }

        LinearLayout linearLayout = (LinearLayout) itemLayout.findViewById(R.id.pool_teams);

        // Header row made of the rule labels
        PoolTeam poolTeam = new PoolTeam();
        for (PoolRule poolRule : entity.getPoolRules()) {
            // Each label is stored as a rule value, so BuildRow prints it where the team values
            // go.
            PoolRule labelRule = new PoolRule();
            labelRule.setValue(poolRule.getLabel());
            poolTeam.getPoolRules().add(labelRule);
        }
        // An empty place, together with the empty pool name passed below, keeps the header's place
        // and number columns blank.
        poolTeam.setPlace("");

        View child = BuildRow("", poolTeam, entity);
        linearLayout.addView(child);
        
        for (PoolTeam item : entity.getPoolTeams()) {           
            // Team rows get the pool name, so team 3 of pool "A" is numbered "A3".
            child = BuildRow(entity.getName(), item, entity);
            linearLayout.addView(child);
        }

        return itemLayout;
    }

    /**
     * Builds one team row; an empty poolName marks the header row and leaves the number column
     * untouched.
     */
    private View BuildRow(String poolName, PoolTeam poolTeam, Pool pool) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemLayout = inflater.inflate(R.layout.pool_team_row, null);

        TextView textView = (TextView) itemLayout.findViewById(R.id.pool_number);
        if (textView != null && !"".equals(poolName)) {
            textView.setText(poolName + poolTeam.getNumber());
            textView.setTypeface(null, Typeface.BOLD);
        }

        textView = (TextView) itemLayout.findViewById(R.id.pool_team);
        // The header's PoolTeam has no team, so its name column stays empty.
        if (textView != null && poolTeam.getTeam() != null) {
            textView.setText(poolTeam.getTeam().getName());
        }

        // At most six rule columns, filled from the rightmost one
        int columns = 6 > poolTeam.getPoolRules().size() ? poolTeam.getPoolRules().size() : 6;
        // Worked example: 4 rules give 4 columns and an offset of 2, so rules 0 to 3 land in
        // pool_rule3 to pool_rule6 and pool_rule1 and pool_rule2 are left untouched; with 8 rules
        // only the first six are shown.
        int offset = 6 - columns;
        
        for (int i = columns - 1; i >= 0; i--) {
            int column = i + offset;
            
            int ruleViewId = 0;
            if (column == 0) {
                ruleViewId = R.id.pool_rule1;
            } else if (column == 1) {
                ruleViewId = R.id.pool_rule2;
            } else if (column == 2) {
                ruleViewId = R.id.pool_rule3;
            } else if (column == 3) {
                ruleViewId = R.id.pool_rule4;
            } else if (column == 4) {
                ruleViewId = R.id.pool_rule5;
            } else if (column == 5) {
                ruleViewId = R.id.pool_rule6;
            }

            if (ruleViewId > 0) {
                TextView ruleTextView = (TextView) itemLayout.findViewById(ruleViewId);
                // A missing value prints as "-", and the column is made visible either way.
                ruleTextView.setText(poolTeam.getPoolRules().get(i).getValue() == null ? "-" : poolTeam.getPoolRules().get(i).getValue());
                ruleTextView.setVisibility(View.VISIBLE);
            }
        }

        textView = (TextView) itemLayout.findViewById(R.id.pool_place);
        if (textView != null) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(poolTeam.getPlace());
        }

        return itemLayout;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

}
