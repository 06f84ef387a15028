/*
 * Listens on the toolbar's search menu item. Expanding is always allowed, and collapsing dismisses
 * the toolbar's search, which puts the list screen back on its first page of 100 rows.
 */
package toolbar.search.listeners;

import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

import com.jalvodor.libsearchtoolbar.SearchAnimationToolbar;

/**
 * The search item's expand listener: when the search view collapses, the search is dismissed.
 */
public class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {

    public final SearchAnimationToolbar toolbar;

    public SearchExpandListener(SearchAnimationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the expansion go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        SearchAnimationToolbar.dismissSearch(toolbar);
        return true;
    }
}
