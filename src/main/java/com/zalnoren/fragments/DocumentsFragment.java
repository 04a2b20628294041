/*
 * Root list of the event's documents, fetched from the event documents URL. Each row shows a
 * document name. Tapping a row opens the document's URL with an ACTION_VIEW intent in another app,
 * instead of a detail fragment in the event activity.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zalnoren.R;
import com.zalnoren.data.Document;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class DocumentsFragment extends BaseListFragment {

    @Override
    public ListArray loadTableView() {
        return Document.getDocuments((JSONObject) activityContainer.parseResponse());
    }

    @Override
    public Fragment getDetailFragment(Object item) {
        // Never used, because onListItemClick is overridden below and does not call it.
        return null;
    }

    @Override
    public Object findDataInRow(Object object) {
        return ((Document)object).getName();
    }

    @Override
    public String getUrl() {
        return Urls.getEventDocumentsUrl(getEvent().getId(), getActivity());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {



        Document document = (Document) getItemForPosition(position);
        // Uri.parse receives the document URL as given, and startActivity throws
        // ActivityNotFoundException if no app handles it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(document.getUrl()));
        startActivity(browserIntent);

    }

    @Override
    public boolean isRoot() {
        return true;
    }

    @Override
    public String getTitle() {
        return getString(R.string.documents);
    }
}
