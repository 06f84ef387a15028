/*
 * Game list screen that drives the generator service. It both starts and binds
 * Service_GerarCombinacoes, and GeneratorConnection keeps the bound service and hands it a
 * progress listener that leads back to this activity. Tapping a game records its code and starts
 * that game's generator, but only once binding has completed; before that the tap only records the
 * choice. The list button opens the saved combinations screen for the last chosen game. On destroy
 * the listener is cleared before unbinding.
 */
package com.quanora.superloto;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.export.SorteiosAdTask;
import g.c.b.a.a.InterstitialAd;
import lottery.config.LotteryConfig;
import lottery.storage.LotteryDatabase;

/**
 * The launcher: lists the games, starts the chosen game's generator on the service and shows the
 * numbers of each new combination.
 */
public class Activity_Sorteios extends AppCompatActivity {
	/**
	 * Defaults to Mega-Sena, so the list button opens that table if no game has been tapped.
	 */
	public int lotteryType = LotteryConfig.megasenaCode;
	public ListView listView;
	public InterstitialAd interstitialAd;
	public GeneratorConnection connection = new GeneratorConnection();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sorteios);
		if (LotteryConfig.database == null) {
			LotteryConfig.database = new LotteryDatabase(this);
		}

		// The games are listed in the order of their codes, so a row's position is its code.
		listView = findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.jogos)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before the null check, so the list button follows this choice even while the
				// service is not yet bound.
				lotteryType = position;
				Service_GerarCombinacoes service = connection.service;
				if (service == null) {
					return;
				}
				// Only the four game codes start a generator; any other position changes
				// lotteryType and starts nothing.
				if (position == LotteryConfig.megasenaCode) {
					service.startMegaSena();
				} else if (position == LotteryConfig.quinaCode) {
					service.startQuina();
				} else if (position == LotteryConfig.lotofacilCode) {
					service.startLotofacil();
				} else if (position == LotteryConfig.duplasenaCode) {
					service.startDuplaSena();
				}
			}
		});

		findViewById(R.id.button_Listar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexed by game code, so the order must match the codes: code 2 gives the
				// lotofacil table.
				String[] tables = {LotteryConfig.megasenaTable, LotteryConfig.quinaTable,
						LotteryConfig.lotofacilTable, LotteryConfig.duplasenaTable};
				Intent intent = new Intent(Activity_Sorteios.this, Activity_Listar_Combinacoes.class);
				intent.putExtra("lotteryType", lotteryType);
				intent.putExtra("lotteryTable", tables[lotteryType]);
				startActivity(intent);
			}
		});

		// Started as well as bound, so the generators go on when the activity is gone.
		Intent serviceIntent = new Intent(this, Service_GerarCombinacoes.class);
		startService(serviceIntent);
		bindService(serviceIntent, connection, BIND_AUTO_CREATE);

		interstitialAd = new InterstitialAd();
		interstitialAd.loadAd();
		listView.post(new SorteiosAdTask(this));
	}

	@Override
	protected void onDestroy() {
		if (connection.service != null) {
			// Cleared first, so the service, which keeps running, no longer reaches this activity
			// through the listener.
			connection.service.progressListener = null;
		}
		unbindService(connection);
		super.onDestroy();
	}

	public class GeneratorConnection implements ServiceConnection {
		public Service_GerarCombinacoes service;
		public DrawProgressListener listener = new DrawProgressListener();

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast to the local binder works because the service runs in this process and
			// returns its own binder.
			service = ((Service_GerarCombinacoes.LocalBinder) binder).getService();
			service.progressListener = listener;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}

		/**
		 * Its only member returns the outer activity, which gives the service a way back to the
		 * current screen.
		 */
		public class DrawProgressListener implements Service_GerarCombinacoes.ProgressListener {
			public Activity_Sorteios getActivity() {
				return Activity_Sorteios.this;
			}
		}
	}
}
