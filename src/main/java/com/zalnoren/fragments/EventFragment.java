/*
 * Shows an event's landing screen: once the host activity exists it starts an async download of
 * the event logo, wires a button that swaps in a DatesFragment through EventActivity.updateView,
 * and checks the application's upgrade. If both the current event and the upgrade have positive
 * ids, it either makes the upgrade the view's event when Utility reports the user owns it, or asks
 * the activity to show the upgrade dialog. The host must be an EventActivity, since getActivity()
 * is cast to it in several places.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Application;
import com.zalnoren.utilities.DownloadImageTask;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

public class EventFragment extends BaseFragment {
	/**
	 * Kept as a field so onActivityCreated can attach it; the local Button there shadows this
	 * name, which is why it is read as this.findGames.
	 */
	private View.OnClickListener findGames = new View.OnClickListener() {
	    public void onClick(View v) {
	    	DatesFragment fragment = new DatesFragment();
	    	((EventActivity)EventFragment.this.getActivity()).updateView(fragment);
	    }
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.loadImage();
		Button findGames = (Button) this.getView().findViewById(R.id.findGames);
		if (findGames != null) {
			findGames.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
			findGames.setOnClickListener(this.findGames);
		}
		
		Application application = ViewHelper.getViewApplication(this.getActivity());
		if (application != null) {
			// Both ids must be positive; an id of 0 or less on either side skips the upgrade check
			// entirely.
			if (application.getEvent().getId() > 0 && application.getUpgrade().getId() > 0) {
				if (Utility.hasUserProductIdentifierUpgrade(application.getUpgrade().getId(), this.getActivity())) {
					ViewHelper.setViewEvent(application.getUpgrade(), this.getActivity());
				} else {
					((EventActivity)this.getActivity()).showUpgradeDialog();
				}
			}
		}
	}
	
	private void loadImage() {
		// Needs the view to exist already, so this runs only from onActivityCreated; the logo URL
		// comes from the activity's event rather than from ViewHelper's view event.
		ImageView image = (ImageView) this.getView().findViewById(R.id.event_logo);
		if (image != null) {
			DownloadImageTask task = new DownloadImageTask(image);
			task.execute(((EventActivity)this.getActivity()).getEvent().getLogo());
		}
	}

	@Override
	public int getDetailView() {
		return R.layout.event;
	}

	@Override
	public boolean isRoot() {
		return true;
	}
	
	@Override
	public String getTitle() {
		return ViewHelper.getViewEvent(this.getActivity()).getName();
	}
}
