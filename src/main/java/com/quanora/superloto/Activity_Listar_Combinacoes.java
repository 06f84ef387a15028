/*
 * Shows one game's saved combinations from the shared database in pages. onCreate reads the game
 * code and table from the intent, titles the screen with the game name and the table's row count,
 * and loads the first page. Each scroll that reaches the last row calls loadMore, which uses the
 * adapter's current size as the offset for the next 100 rows. The search listener shares the
 * loadingMore flag and sets it to stop paging while results are shown. Export runs on its own
 * thread behind a progress dialog.
 */
package com.quanora.superloto;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvodor.libsearchtoolbar.SearchAnimationToolbar;

import app.export.CsvExportTask;
import app.export.ListarCombinacoesAdTask;
import g.c.b.a.a.InterstitialAd;
import lottery.config.LotteryConfig;
import lottery.storage.LotteryDatabase;

import java.util.ArrayList;

/**
 * Lists a game's saved combinations 100 at a time, searches them and exports them to CSV.
 */
public class Activity_Listar_Combinacoes extends AppCompatActivity implements SearchAnimationToolbar.SearchQueryListener {
	public int lotteryType;
	public String lotteryTable;
	public ProgressDialog progressDialog;
	public InterstitialAd interstitialAd;
	// While true, scrolling to the end adds no rows: a page is loading or search results are shown.
	public boolean loadingMore = false;
	public Adapter_Combinacoes adapter;
	public ArrayList<String> combinations = new ArrayList<>();
	public ListView listView;
	public SearchAnimationToolbar searchToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listar_combinacoes);
		// The database is one static instance shared by the screens; this screen can be opened
		// first, so it creates it when needed.
		if (LotteryConfig.database == null) {
			LotteryConfig.database = new LotteryDatabase(this);
		}
		// Falls back to the Mega-Sena code when no game is passed. The code is also used as an
		// index into the game names array.
		lotteryType = getIntent().getIntExtra("lotteryType", LotteryConfig.megasenaCode);
		lotteryTable = getIntent().getStringExtra("lotteryTable");

		searchToolbar = findViewById(R.id.searchToolbar);
		searchToolbar.setSupportActionBar(this);
		searchToolbar.setOnSearchQueryChangedListener(this);
		// The game code indexes R.array.jogos, so the codes must follow that array's order. A
		// quina table with 250 rows gives the quina name followed by 250.
		setTitle(getResources().getStringArray(R.array.jogos)[lotteryType] + " ("
				+ LotteryConfig.database.countRows(lotteryTable) + ")");

		listView = findViewById(R.id.listView);
		adapter = new Adapter_Combinacoes(this);
		listView.setAdapter(adapter);
		loadMore();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This is true whenever the last row is on screen, including after the first
				// layout and when the list is shorter than the screen. loadMore therefore runs
				// often, and once the table is exhausted it adds nothing.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadMore();
				}
			}
		});

		interstitialAd = new InterstitialAd();
		interstitialAd.loadAd();
		listView.post(new ListarCombinacoesAdTask(this));
	}

	/**
	 * Adds the next 100 saved combinations after those shown.
	 */
	public void loadMore() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		// The offset is the adapter's count. With 100 rows shown this fetches rows 100 to 199;
		// with 200 shown in a 250-row table it returns the last 50.
		ArrayList<String> more = LotteryConfig.database.listDraws(lotteryTable, adapter.getCount(), 100);
		// Each row goes to both the combinations list and the adapter, so the two stay in the same
		// order.
		for (int i = 0; i < more.size(); i++) {
			combinations.add(more.get(i));
			adapter.addItem(more.get(i), lotteryType);
		}
		loadingMore = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_listar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_pesquisar) {
			searchToolbar.animateSearchReveal(true);
			searchToolbar.searchMenuItem.expandActionView();
			return true;
		}
		if (item.getItemId() == R.id.action_exportar) {
			// CsvExportTask dismisses this dialog before it shows its own.
			progressDialog = ProgressDialog.show(this, getString(R.string.exportar), "", true);
			// The export runs off the main thread. It gets the activity so it can reach the dialog
			// and the table.
			new Thread(new CsvExportTask(this)).start();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
