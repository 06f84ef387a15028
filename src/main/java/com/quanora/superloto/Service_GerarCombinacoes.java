/*
 * Runs one endless background generator per lottery game, drawing unique random numbers,
 * formatting them as text and inserting into that game's table in LotteryConfig.database each
 * combination not already stored. Every start method launches its task and persists a "GERAR_*"
 * flag in the "Config" preferences; onCreate restarts each flagged game, and onDestroy cancels all
 * of them. Clients bind through LocalBinder, call the start methods and set progressListener,
 * whose activity then shows each new combination in numbered text views.
 */
package com.quanora.superloto;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.widget.TextView;

import app.util.StringHelper;
import lottery.config.LotteryConfig;
import lottery.storage.LotteryDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.Executors;

public class Service_GerarCombinacoes extends Service {
	public IBinder binder = new LocalBinder();
	public GeneratorTask quinaTask, megaSenaTask, lotofacilTask, duplaSenaTask;
	public SharedPreferences sharedPreferences = null;
	public SharedPreferences.Editor sharedPreferencesEditor = null;
	public ProgressListener progressListener = null;

	public static int randomBetween(Service_GerarCombinacoes context, int x, int y) {
		Random r = new Random();
		// Inclusive range: nextInt(y - x + 1) gives 0..y-x, so (1, 60) yields 1..60.
		return r.nextInt((y - x) + 1) + x;
	}

	@Override
	public void onCreate() {
		// Created here only when nothing else has set it up; the generator tasks read this shared
		// instance.
		if (LotteryConfig.database == null) {
			LotteryConfig.database = new LotteryDatabase(this);
		}
		// We need an Editor object to make preference changes.
		sharedPreferences = getSharedPreferences("Config", Context.MODE_PRIVATE);
		sharedPreferencesEditor = sharedPreferences.edit();

		// These flags are only ever set true in this file, by the start methods.
		if (sharedPreferences.getBoolean("GERAR_MEGASENA", false)) {
			startMegaSena();
		}
		if (sharedPreferences.getBoolean("GERAR_QUINA", false)) {
			startQuina();
		}
		if (sharedPreferences.getBoolean("GERAR_LOTOFACIL", false)) {
			startLotofacil();
		}
		if (sharedPreferences.getBoolean("GERAR_DUPLASENA", false)) {
			startDuplaSena();
		}
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// Stopping when the app's task is removed leads to onDestroy, which cancels the
		// generators.
		this.stopSelf();
	}

	@Override
	public void onDestroy() {
		// The endless generators end with the service; onCreate starts the flagged ones again.
		for (GeneratorTask task : new GeneratorTask[]{megaSenaTask, quinaTask, lotofacilTask, duplaSenaTask}) {
			if (task != null) {
				task.cancel(true);
			}
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg) {
		return binder;
	}

	public class LocalBinder extends Binder {
		public Service_GerarCombinacoes getService() {
			return Service_GerarCombinacoes.this;
		}
	}

	public void startMegaSena() {
		// An AsyncTask runs only once, so a finished one is replaced; a pending one is reused, and
		// a running one is left alone with its flag untouched.
		if (megaSenaTask == null || megaSenaTask.getStatus() == AsyncTask.Status.FINISHED) {
			// Arguments: numbers per combination, highest number, game code and table name.
			megaSenaTask = new GeneratorTask(6, 60, LotteryConfig.megasenaCode, "megasena");
		}

		if (megaSenaTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Each task gets its own pool because the default serial executor would let one
			// endless loop block the others.
			megaSenaTask.executeOnExecutor(Executors.newCachedThreadPool());
			sharedPreferencesEditor.putBoolean("GERAR_MEGASENA", true).commit();
		}
	}

	public void startQuina() {
		if (quinaTask == null || quinaTask.getStatus() == AsyncTask.Status.FINISHED) {
			quinaTask = new GeneratorTask(5, 80, LotteryConfig.quinaCode, "quina");
		}

		if (quinaTask.getStatus() != AsyncTask.Status.RUNNING) {
			quinaTask.executeOnExecutor(Executors.newCachedThreadPool());
			sharedPreferencesEditor.putBoolean("GERAR_QUINA", true).commit();
		}
	}

	public void startLotofacil() {
		if (lotofacilTask == null || lotofacilTask.getStatus() == AsyncTask.Status.FINISHED) {
			// Lotofácil draws 15 of 1..25; Dupla Sena below draws 12 of 1..50.
			lotofacilTask = new GeneratorTask(15, 25, LotteryConfig.lotofacilCode, "lotofacil");
		}

		if (lotofacilTask.getStatus() != AsyncTask.Status.RUNNING) {
			lotofacilTask.executeOnExecutor(Executors.newCachedThreadPool());
			sharedPreferencesEditor.putBoolean("GERAR_LOTOFACIL", true).commit();
		}
	}

	public void startDuplaSena() {
		if (duplaSenaTask == null || duplaSenaTask.getStatus() == AsyncTask.Status.FINISHED) {
			duplaSenaTask = new GeneratorTask(12, 50, LotteryConfig.duplasenaCode, "duplasena");
		}

		if (duplaSenaTask.getStatus() != AsyncTask.Status.RUNNING) {
			duplaSenaTask.executeOnExecutor(Executors.newCachedThreadPool());
			sharedPreferencesEditor.putBoolean("GERAR_DUPLASENA", true).commit();
		}
	}

	public class GeneratorTask extends AsyncTask<Void, ArrayList, Void> {
		public int quantity, maxNumber, gameType;
		public String gameName;

		public GeneratorTask(int quantity, int maxNumber, int gameType, String gameName) {
			super();
			this.quantity = quantity;
			this.maxNumber = maxNumber;
			this.gameType = gameType;
			this.gameName = gameName;
		}

		@Override
		public Void doInBackground(Void... params) {
			ArrayList<Integer> combination = new ArrayList<>();
			int number;
			String numbersString;
			// The loop ends only on cancellation, checked once per combination.
			while (isCancelled() == false) {
				combination.clear();
				for (int i = 0; i < quantity; i++) {
					// Redraws until unseen; quantity must not exceed maxNumber, or this never
					// ends.
					do {
						number = randomBetween(Service_GerarCombinacoes.this, 1, maxNumber);
					} while (combination.contains(number) == true);
					combination.add(number);
				}
				// Sorting makes the same set always give the same text, so the duplicate lookup by
				// string works.
				Collections.sort(combination);
				numbersString = "";
				// One line, e.g. 6 numbers give "04-11-23-35-47-58"; substring drops the trailing
				// dash.
				if (gameType == LotteryConfig.megasenaCode || gameType == LotteryConfig.quinaCode) {
					for (int i = 0; i < quantity; i++) {
						numbersString = StringHelper.newStringBuilder(numbersString).append(String.format("%02d", combination.get(i))).append("-").toString();
					}
					numbersString = numbersString.substring(0, numbersString.length() - 1);
				} else if (gameType == LotteryConfig.lotofacilCode) {
					for (int i = 0; i < 5; i++) {
						numbersString = StringHelper.newStringBuilder(numbersString).append(String.format("%02d", combination.get(i))).append("-").toString();
					}
					numbersString = numbersString.substring(0, numbersString.length() - 1) + "\n";
					for (int i = 5; i < 10; i++) {
						numbersString = StringHelper.newStringBuilder(numbersString).append(String.format("%02d", combination.get(i))).append("-").toString();
					}
					numbersString = numbersString.substring(0, numbersString.length() - 1) + "\n";
					for (int i = 10; i < 15; i++) {
						numbersString = StringHelper.newStringBuilder(numbersString).append(String.format("%02d", combination.get(i))).append("-").toString();
					}
					numbersString = numbersString.substring(0, numbersString.length() - 1);
				} else if (gameType == LotteryConfig.duplasenaCode) {
					for (int i = 0; i < 6; i++) {
						numbersString = StringHelper.newStringBuilder(numbersString).append(String.format("%02d", combination.get(i))).append("-").toString();
					}
					numbersString = numbersString.substring(0, numbersString.length() - 1) + "\n";
					for (int i = 6; i < 12; i++) {
						numbersString = StringHelper.newStringBuilder(numbersString).append(String.format("%02d", combination.get(i))).append("-").toString();
					}
					numbersString = numbersString.substring(0, numbersString.length() - 1);
				}
				// Check if it was already saved
				LotteryDatabase database = LotteryConfig.database;
				Cursor cursor = null;
				boolean exists;
				try {
					// Looks in the table named by gameName for a row whose "Sorteio" equals the
					// formatted text.
					cursor = database.db.query(gameName, new String[]{database.columnName}, "Sorteio = ?", new String[]{numbersString}, null, null, null, null);
					exists = cursor.getCount() > 0;
					cursor.close();
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed lookup counts as already saved
					exists = true;
				}
				if (exists == false) {
					// but if not, save it
					try {
						ContentValues values = new ContentValues();
						values.put(database.columnName, numbersString);
						database.db.insert(gameName, null, values);
					} catch (Exception e) {
						// failed inserts are ignored
					}
					// A copy is sent because the background loop clears and refills combination
					// while the UI thread reads the published list.
					publishProgress(new ArrayList<>(combination));
				}
			}
			return null;
		}

		@Override
		public void onProgressUpdate(ArrayList... params) {
			// Runs on the main thread; the listener is cast to get its activity, and only the game
			// that activity shows is displayed.
			if (progressListener != null) {
				ArrayList<Integer> combination = params[0];
				Activity_Sorteios activity = ((Activity_Sorteios.GeneratorConnection.DrawProgressListener) progressListener).getActivity();
				if (gameType == activity.lotteryType) {
					int id;
					TextView textView;
					// Views are found by name, textView_Sorteio1 to textView_SorteioN; e.g. 15
					// Lotofácil numbers fill 1..15, and missing views are skipped.
					for (int i = 1; i <= combination.size(); i++) {
						id = activity.getResources().getIdentifier(StringHelper.concatStringIntPlain("textView_Sorteio", i), "id", activity.getPackageName());
						textView = activity.listView.getRootView().findViewById(id);
						if (textView != null) {
							textView.setText(String.format("%02d", combination.get(i - 1)));
						}
					}
				}
			}
		}
	}

	/**
	 * Declares no methods; onProgressUpdate casts it to the activity's DrawProgressListener.
	 */
	public interface ProgressListener {
	}
}
