/*
 * Lists an event's messages as a root screen, with rows drawn by MessageRowListAdapter and a tap
 * opening a MessageFragment for the chosen Message.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.MessageRowListAdapter;
import com.zalnoren.data.Message;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.List;

import org.json.JSONObject;

public class MessagesFragment extends BaseListFragment  {
	@Override
	public ListArray loadTableView() {
		return Message.getMessages((JSONObject) this.activityContainer.parseResponse());
	}
	
	@Override
	public Object findDataInRow(Object data) {
		// Returns the Message unchanged, unlike GameDocumentsFragment, which returns only the
		// document name.
		return data;
	}
	
	@Override
	public ListAdapter getAdapter(List list) {
		return new MessageRowListAdapter(list, this.getActivity());
	}

	@Override
	public String getUrl() {
		return Urls.getEventMessagesUrl(((EventActivity)this.getActivity()).getEvent().getId(), this.getActivity());
	}
	
	@Override
	public boolean isRoot() {
		return true;
	}

	@Override
	public String getTitle() {
		return this.getString(R.string.messages);
	}
	
	@Override
	public Fragment getDetailFragment(Object data) {
		MessageFragment messageFragment = new MessageFragment();
		// The row data must be a Message; any other type throws ClassCastException here.
		messageFragment.setMessage((Message) data);
		return messageFragment;
	}
}
