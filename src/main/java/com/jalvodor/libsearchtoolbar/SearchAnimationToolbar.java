/*
 * Stacks a title toolbar over a search toolbar whose collapsible SearchView reveals and hides with
 * a circular animation, styled from XML attributes. The constructor inflates the layout, wires the
 * search menu item, the editor action listener and this view as the text watcher, then applies
 * title, subtitle, hint and background from the attributes. Tapping the search toolbar's
 * navigation icon calls dismissSearch, which on API 21+ animates the hide and reloads the list of
 * the activity held in queryListener. Set queryListener through setOnSearchQueryChangedListener
 * before dismissing so that reload can happen.
 */
package com.jalvodor.libsearchtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.quanora.superloto.Activity_Listar_Combinacoes;

import lottery.config.LotteryConfig;
import toolbar.search.listeners.SearchEditorActionListener;
import toolbar.search.listeners.SearchExpandListener;

/**
 * The view is its own TextWatcher so the constructor can register `this` on the edit text; only
 * afterTextChanged does any work.
 */
public class SearchAnimationToolbar extends FrameLayout implements
		TextWatcher {
	public EditText searchEditText;
	public Toolbar toolbar;
	public Toolbar searchToolbar;

	public String title;
	public int titleColor;
	public String subtitle;
	public int subtitleColor;
	public String searchHint;
	public int searchBackgroundColor;

	public MenuItem searchMenuItem;
	public SearchQueryListener queryListener;
	/**
	 * Starts empty rather than null so equalsIgnoreCase in afterTextChanged always has a receiver.
	 */
	public String currentQuery = "";

	public SearchAnimationToolbar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		// Inflation must come first: every findViewById below looks up children of the layout just
		// attached to this view.
		inflate(getContext(), R.layout.view_search_toolbar, this);

		this.toolbar = findViewById(R.id.lib_search_animation_toolbar);
		
		searchToolbar = findViewById(R.id.lib_search_animation_search_toolbar);
		// The menu is inflated before findItem at the search item, which would otherwise find
		// nothing.
		searchToolbar.inflateMenu(R.menu.lib_search_toolbar_menu_search);
		searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSearch(SearchAnimationToolbar.this);
			}
		});

		searchMenuItem = searchToolbar.getMenu().findItem(R.id.lib_search_toolbar_action_filter_search);
		MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchExpandListener(this));

		SearchView searchView = (SearchView) searchMenuItem.getActionView();
		// With the submit button off, a typed query is acted on through the editor action listener
		// set below.
		searchView.setSubmitButtonEnabled(false);
        ImageView searchCloseButton = searchView.findViewById(R.id.search_close_btn);
        searchCloseButton.setImageResource(R.drawable.ic_close_grey_24dp);

		// The SearchView's inner text field is found by the appcompat id; the watcher and editor
		// action listener attach to it, not to the SearchView.
		searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
		searchEditText.addTextChangedListener(this);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Colors default to white when the attribute is absent; every read must happen before
		// recycle().
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SearchAnimationToolbar);
		title = typedArray.getString(R.styleable.SearchAnimationToolbar_title);
		titleColor = typedArray.getColor(R.styleable.SearchAnimationToolbar_titleTextColor, Color.WHITE);
		subtitle = typedArray.getString(R.styleable.SearchAnimationToolbar_subtitle);
		subtitleColor = typedArray.getColor(R.styleable.SearchAnimationToolbar_subtitleTextColor, Color.WHITE);

		toolbar.setTitle(title);
		toolbar.setTitleTextColor(titleColor);
		// An absent subtitle comes back null, which TextUtils.isEmpty treats as empty, so the
		// subtitle color is then not applied either.
		if (!TextUtils.isEmpty(subtitle)) {
			toolbar.setSubtitle(subtitle);
			toolbar.setSubtitleTextColor(subtitleColor);
		}
		
		searchHint = typedArray.getString(R.styleable.SearchAnimationToolbar_searchHint);
		if (!TextUtils.isEmpty(searchHint)) {
			searchEditText.setHint(searchHint);
		}
		searchBackgroundColor = typedArray.getColor(R.styleable.SearchAnimationToolbar_searchBackgroundColor, Color.WHITE);
		searchToolbar.setBackgroundColor(searchBackgroundColor);
		typedArray.recycle();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Compared case-insensitively: typing "ABC" over a current "abc" keeps "abc".
		if (!currentQuery.equalsIgnoreCase(s.toString())) {
			this.currentQuery = s.toString();
		}
	}

	public void animateSearchReveal(final boolean show) {
		// Division binds first, so the center sits half an action button from the right edge; e.g.
		// width 1080 and min width 144 px give cx 1008, and radius cx reaches the left edge.
		int cx = toolbar.getWidth() - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2,
				cy = toolbar.getHeight() / 2;
		Animator anim;
		if (show) {
			// Showing grows the radius from 0 to cx; hiding shrinks it from cx to 0.
			anim = ViewAnimationUtils.createCircularReveal(searchToolbar, cx, cy, 0, cx);
		} else {
			anim = ViewAnimationUtils.createCircularReveal(searchToolbar, cx, cy, cx, 0);
		}

		anim.setDuration(250);
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Hiding waits for the animation to end so the shrinking circle stays visible
				// while it plays.
				if (!show) {
					super.onAnimationEnd(animation);
					searchToolbar.setVisibility(View.INVISIBLE);
				}
			}
		});
		if (show) {
			// Showing must make the view visible before start, or the reveal would draw nothing.
			searchToolbar.setVisibility(View.VISIBLE);
		}else{
			// On hide, the activity behind queryListener gets its list rebuilt from offset 0 of
			// its lottery table, replacing any filtered results; its fields are written directly.
			if (queryListener != null) {
				((Activity_Listar_Combinacoes)queryListener).loadingMore = false;
				((Activity_Listar_Combinacoes)queryListener).adapter.clearItems();
				((Activity_Listar_Combinacoes)queryListener).combinations = // sets the dataset
						LotteryConfig.database.listDraws(((Activity_Listar_Combinacoes)queryListener).lotteryTable, 0, 100); // shows first 100
				for (int i = 0; i < ((Activity_Listar_Combinacoes)queryListener).combinations.size(); i++) {
					((Activity_Listar_Combinacoes)queryListener).adapter.addItem(
							((Activity_Listar_Combinacoes)queryListener).combinations.get(i),
							((Activity_Listar_Combinacoes)queryListener).lotteryType);
				}
				((Activity_Listar_Combinacoes)queryListener).listView.setSelection(0); // scroll to first item
			}
		}
		// Started only after the listener is attached so the hide end is never missed.
		anim.start();
	}

	/*
	 * Installs the main toolbar as the activity's action bar
	 */
	public void setSupportActionBar(AppCompatActivity activity) {
		AppCompatDelegate delegate = activity.getDelegate();
		delegate.setSupportActionBar(toolbar);
	}

	public void setTitle(String title) {
		toolbar.setTitle(title);
		// Forces a redraw so the new title shows at once.
		toolbar.invalidate();
	}

	public void setTitleTextColor(int color) {
		toolbar.setTitleTextColor(color);
	}

	public void setSearchHint(String hint) {
		searchEditText.setHint(hint);
	}

	public void setSearchHintColor(int color) {
		searchEditText.setHintTextColor(color);
	}

	public void setSearchTextColor(int color) {
		searchEditText.setTextColor(color);
	}

	public void setOnSearchQueryChangedListener(SearchQueryListener queryListener) {
		this.queryListener = queryListener;
	}

	public static void dismissSearch(SearchAnimationToolbar searchToolbar) {
		// Circular reveal needs API 21; older versions just remove the search bar (GONE, not
		// INVISIBLE) without reloading the list.
		if (Build.VERSION.SDK_INT >= 21) {
			searchToolbar.animateSearchReveal(false);
		} else {
			searchToolbar.searchToolbar.setVisibility(View.GONE);
		}
	}
	
	public Toolbar getSearchToolbar() {
		return searchToolbar;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	public void onDetachedFromWindow() {
		// Detaching drops the watcher so the edit text no longer holds this view.
		searchEditText.removeTextChangedListener(this);

		super.onDetachedFromWindow();
	}

	/**
	 * Declares no methods; a listener passed in is cast to Activity_Listar_Combinacoes when search
	 * is hidden.
	 */
	public interface SearchQueryListener {
	}
}
