/*
 * Shows a single message's title, modification date and text, plus a button that opens the
 * message's attached file when a file path is present. setMessage must be called before the view
 * is built, since onActivityCreated reads the message directly.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.Message;
import com.zalnoren.utilities.ViewHelper;

public class MessageFragment extends BaseFragment {
	/**
	 * Declared before the message field, but it only runs on a tap, by which time setMessage has
	 * stored the message.
	 */
	public View.OnClickListener viewFile = new View.OnClickListener() {
	    public void onClick(View v) {	
	    	// startActivity throws ActivityNotFoundException when no installed app handles the
	    	// file path.
	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MessageFragment.this.message.getFilePath()));
	    	startActivity(browserIntent);
	    }
	};
	
	private Message message;
	
	public void setMessage(Message message) {
		this.message = message;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This button is not null-checked, so the layout must contain it.
		Button viewFile = (Button) this.getView().findViewById(R.id.button_view_file);
		// Only null hides the button; an empty path still shows it, unlike the live-scores check
		// in GameFragment.
		if (this.message.getFilePath() != null) {
			viewFile.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
			viewFile.setOnClickListener(this.viewFile);
			viewFile.setVisibility(View.VISIBLE);
		} else {
			viewFile.setVisibility(View.GONE);
		}
		TextView textView = (TextView) this.getView().findViewById(R.id.textview_message_title);
		textView.setText(this.message.getTitle());
		textView = (TextView) this.getView().findViewById(R.id.textview_message_date);
		textView.setText(this.message.getDateModified());
		textView = (TextView) this.getView().findViewById(R.id.textview_message_text);
		textView.setText(this.message.getText());
	}
	
	@Override
	public int getDetailView() {
		return R.layout.message;
	}
	
	@Override
	public String getTitle() {
		return "Message";
	}
}
