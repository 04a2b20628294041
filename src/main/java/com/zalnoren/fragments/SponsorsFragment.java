/*
 * Lists the sponsors of the current event, fetched from a URL built from the hosting
 * EventActivity's event id and parsed by Sponsor.getSponsors. Tapping a sponsor opens a
 * SponsorFragment for it.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.data.Sponsor;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class SponsorsFragment extends BaseListFragment {
  @Override
  public ListArray loadTableView() {
    return Sponsor.getSponsors((JSONObject) activityContainer.parseResponse());
  }

  @Override
  public Object findDataInRow(Object dataRow) {
    // Unlike the other list fragments here, this returns the sponsor's name rather than the row
    // object itself.
    return ((Sponsor) dataRow).getName();
  }

  @Override
  public Fragment getDetailFragment(Object object) {
    SponsorFragment sponsorFragment = new SponsorFragment();
    sponsorFragment.setSponsor((Sponsor) object);
    return sponsorFragment;
  }

  @Override
  public String getUrl() {
    // The cast requires the hosting activity to be an EventActivity.
    Event event = ((EventActivity) this.getActivity()).getEvent();
    return Urls.getEventSponsorsUrl(event.getId(), getActivity());
  }

  @Override
  public boolean isRoot() {
    return true;
  }

  @Override
  public String getTitle() {
    return this.getString(R.string.sponsors);
  }
}
