package acr.browser.lightning.adapter;

import android.content.Context;
import android.webkit.WebBackForwardList;
import android.widget.ArrayAdapter;

/**
 * The URLs a tab has visited, oldest first.
 */
public class HistoryAdapter extends ArrayAdapter<String> {

    public HistoryAdapter(Context context, WebBackForwardList history) {
        super(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < history.getSize(); i++) {
            add(history.getItemAtIndex(i).getUrl());
        }
    }
}
