/*
 * Shows one sponsor's details: the logo is downloaded asynchronously, the name is always set, and
 * the website, description and comments are set only when non-null. setSponsor must be called
 * before the fragment's activity is created.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.Sponsor;
import com.zalnoren.utilities.DownloadImageTask;

public class SponsorFragment extends BaseFragment {
    private Sponsor sponsor;

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get sponsor image
        ImageView sponsorImage = (ImageView)getView().findViewById(R.id.sponsor_image);
        if(sponsorImage != null) {
            // DownloadImageTask loads the logo in the background into the image view.
            new DownloadImageTask(sponsorImage).execute(sponsor.getLogo());
        }

        ((TextView)getView().findViewById(R.id.textview_sponsor_name)).setText(sponsor.getName());

        // Null fields are skipped, so their text views keep their layout text.
        if(sponsor.getWebsite() != null)
            ((TextView)getView().findViewById(R.id.textview_sponsor_website)).setText(sponsor.getWebsite());

        if(sponsor.getDescription() != null)
            ((TextView)getView().findViewById(R.id.textview_sponsor_description)).setText(sponsor.getDescription());

        if(sponsor.getComments() != null)
            ((TextView)getView().findViewById(R.id.textview_sponsor_comments)).setText(sponsor.getComments());
    }

    @Override
    public int getDetailView() {
        return R.layout.sponsor;
    }

    @Override
    public String getTitle() {
        return "Sponsor";
    }
}
