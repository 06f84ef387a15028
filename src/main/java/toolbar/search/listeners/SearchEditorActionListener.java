/*
 * Runs a search when the keyboard's search action fires. It treats the toolbar's query listener as
 * the saved combinations screen, replaces that screen's rows with the database's matches for the
 * current query, and scrolls back to the top. Other actions, and a toolbar with no listener,
 * return false so the event is handled elsewhere.
 */
package toolbar.search.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvodor.libsearchtoolbar.SearchAnimationToolbar;
import com.quanora.superloto.Activity_Listar_Combinacoes;

import lottery.config.LotteryConfig;

/**
 * On the keyboard's search action, the list shows the rows that hold the toolbar's current query.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchAnimationToolbar toolbar;

    public SearchEditorActionListener(SearchAnimationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH || toolbar.queryListener == null) {
            return false;
        }
        // The cast holds because the saved combinations screen registers itself as the query
        // listener in onCreate.
        Activity_Listar_Combinacoes activity = (Activity_Listar_Combinacoes) toolbar.queryListener;
        // Paging stays off while the results are shown, so no unfiltered rows are added.
        activity.loadingMore = true;
        activity.adapter.clearItems();
        // The results replace the combinations list as well as the adapter's rows. An empty query
        // matches every row, for example all 152 of 152.
        activity.combinations = LotteryConfig.database.searchDraws(activity.lotteryTable, toolbar.currentQuery);
        for (int i = 0; i < activity.combinations.size(); i++) {
            activity.adapter.addItem(activity.combinations.get(i), activity.lotteryType);
        }
        activity.listView.setSelection(0);
        return true;
    }
}
