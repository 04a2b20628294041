/*
 * Shows one bracket page in a zooming WebView. When a division id is set, the bracket list for
 * that division is fetched through an ActivityContainer. getData then shows the first bracket from
 * the response, or pops back when there is none or the JSON does not parse. Without a division id,
 * the bracket given to setBracket is loaded directly.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalnoren.R;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Bracket;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class BracketFragment extends BaseFragment implements IDataCallback {

	/**
	 * Null until set by setBracket or filled in by getData.
	 */
	private Bracket bracket;
    /**
     * Zero or less means no division fetch is made and setBracket must have been called.
     */
    private int divisionId;
	protected ActivityContainer activityContainer;

	public void setBracket(Bracket bracket) {
		this.bracket = bracket;
	}

    public void setDivisionId(int id) { divisionId = id;}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Runs after the view exists, so loadBracket can find the WebView either directly or when
		// the fetch returns.
		if(divisionId > 0) {

            activityContainer = new ActivityContainer(getActivity());
            activityContainer.dataCallback = this;
            activityContainer.url = Urls.getDivisionBracketsUrl(divisionId, getActivity());
            activityContainer.loadData();

        } else {
            loadBracket();
        }

	}

    private void loadBracket() {

        WebView webview = (WebView) getView().findViewById(R.id.webview_bracket);
        // Zoom plus wide viewport with overview mode lets a wide bracket page open fully zoomed
        // out.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.loadUrl(bracket.getUrl());
    }

	@Override
	public int getDetailView() {
		return R.layout.bracket;
	}

	@Override
	public String getTitle() {
		// On the division path the title is read before the fetch has filled bracket, so the
		// fallback text appears.
		return bracket != null ? bracket.getName() : "Bracket";
	}

    @Override public void getData(String url, String response) {

        try {

            ListArray<BaseEntity> brackets = Bracket.getBrackets(new JSONObject(response));

            // A division with no brackets in the response leaves this screen instead of showing an
            // empty page.
            if(brackets.size() == 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                // Only the first bracket of the response is shown.
                bracket = (Bracket) brackets.get(0);
                loadBracket();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable responses also leave the screen.
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }
}
