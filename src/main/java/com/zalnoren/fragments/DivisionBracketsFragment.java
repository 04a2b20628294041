/*
 * Lists the brackets of the division given to setDivision, fetched from the division brackets URL.
 * Each row shows a bracket name. A click opens a BracketFragment for that bracket, which loads its
 * page directly without a further fetch.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;

import com.zalnoren.data.Bracket;
import com.zalnoren.data.Division;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class DivisionBracketsFragment extends BaseListFragment {

    private Division division;

    public void setDivision(Division division) {
        this.division = division;
    }

    @Override
    public Fragment getDetailFragment(Object item) {

        BracketFragment bracketFragment = new BracketFragment();
        // No division id is set on the detail fragment, so it uses this bracket instead of
        // fetching.
        bracketFragment.setBracket((Bracket)item);

        return bracketFragment;
    }

    @Override
    public ListArray loadTableView() {
        return Bracket.getBrackets((JSONObject)activityContainer.parseResponse());
    }

    @Override
    public Object findDataInRow(Object object) {
        return ((Bracket)object).getName();
    }

    @Override
    public String getUrl() {
        return Urls.getDivisionBracketsUrl(division.getId(), getActivity());
    }

    /**
     * Needs setDivision to have been called before the view is created.
     */
    @Override
    public String getTitle() {
        return division.getName();
    }

}
