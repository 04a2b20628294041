/*
 * Lists the documents attached to one game and opens a tapped document's URL in an external app
 * through an ACTION_VIEW intent. setGame must be called before loading, since getUrl reads the
 * game's id.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zalnoren.R;
import com.zalnoren.data.Document;
import com.zalnoren.data.Game;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class GameDocumentsFragment extends BaseListFragment {
	private Game game;
	
	public void setGame(Game game) {
		this.game = game;
	}
	
	@Override
	public ListArray loadTableView()  {
		return Document.getDocuments((JSONObject) this.activityContainer.parseResponse());
	}
	
	@Override
	public Object findDataInRow(Object data) {
		return ((Document)data).getName();
	}

	@Override
	public String getUrl() {
		return Urls.getGameDocuments(this.game.getId(), this.getActivity());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Document document = (Document) this.getItemForPosition(position);
	
		// Opening relies on some installed app handling the URL; startActivity throws
		// ActivityNotFoundException when none does.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(document.getUrl()));
		startActivity(browserIntent);
	}
	
	@Override
	public Fragment getDetailFragment(Object data) {
		// No detail screen exists for a document; taps are handled entirely in onListItemClick.
		return null;
	}
	
	@Override
	public String getTitle() {
		return this.getString(R.string.uploads);
	}
}
