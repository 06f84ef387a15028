/*
 * Runs the game list screen against a real generator service under Robolectric. createService
 * builds the service and registers its binder, so the activity's bindService connects to that
 * instance; it has to run before launch. The generators run as background tasks, so the tests poll
 * the main looper until rows appear or numbers are shown, and the After hook cancels every task so
 * none outlives its test. The tests cover generating and showing combinations, resuming a
 * generator from a saved flag, and the ad tasks.
 */
package com.quanora.superloto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.export.ListarCombinacoesAdTask;
import app.export.SorteiosAdTask;
import g.c.b.a.a.InterstitialAd;
import lottery.config.LotteryConfig;

@RunWith(RobolectricTestRunner.class)
public class Activity_SorteiosTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Service_GerarCombinacoes> services = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared so the activity creates the database itself, as on a first launch.
        LotteryConfig.database = null;
    }

    @After
    public void stopGenerators() {
        for (Service_GerarCombinacoes s : services) {
            // Cancels each game's task; tasks that were never started are null and are skipped.
            for (Service_GerarCombinacoes.GeneratorTask task : new Service_GerarCombinacoes.GeneratorTask[]{
                    s.megaSenaTask, s.quinaTask, s.lotofacilTask, s.duplaSenaTask}) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        }
    }

    /** The host's part: Android creates the service and hands its binder to bindService. */
    private Service_GerarCombinacoes createService() {
        Intent intent = new Intent(app, Service_GerarCombinacoes.class);
        Service_GerarCombinacoes service = Robolectric.buildService(Service_GerarCombinacoes.class, intent).create().get();
        services.add(service);
        // Without this registration, bindService has no binder to deliver, connection.service
        // stays null and taps start nothing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, Service_GerarCombinacoes.class), service.onBind(intent));
        return service;
    }

    private Activity_Sorteios launch() {
        Activity_Sorteios activity = Robolectric.buildActivity(Activity_Sorteios.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries 10 ms apart, about 5 seconds in all, idling the looper each time so
        // updates posted to the screen are applied.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private void waitForRow(String table, String pattern) throws InterruptedException {
        // Waits until the table returns a first row, then checks that row's text shape.
        waitUntil(() -> !LotteryConfig.database.listDraws(table, 0, 1).isEmpty());
        String row = LotteryConfig.database.listDraws(table, 0, 1).get(0);
        assertTrue(row, row.matches(pattern));
    }

    private String shownNumbers(Activity_Sorteios activity, int count) {
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Looks up the fields textView_Sorteio1 to textView_SorteioN by name and joins their
            // texts with dashes.
            int id = activity.getResources().getIdentifier("textView_Sorteio" + i, "id", activity.getPackageName());
            shown.append(i > 1 ? "-" : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return shown.toString();
    }

    @Test
    public void tappingAGameGeneratesSavesAndShowsItsCombinations() throws InterruptedException {
        createService();
        Activity_Sorteios activity = launch();
        // Started as well as bound, so Android keeps it running on its own.
        assertEquals(Service_GerarCombinacoes.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Four games in code order, with Mega-Sena at 0 and Dupla-Sena at 3.
        assertEquals(4, activity.listView.getAdapter().getCount());
        assertEquals("Mega-Sena", activity.listView.getAdapter().getItem(0));
        assertEquals("Dupla-Sena", activity.listView.getAdapter().getItem(3));

        shadowOf(activity.listView).performItemClick(1);
        // Five two-digit numbers joined by four dashes make 14 characters, so this waits until
        // every field is filled.
        waitUntil(() -> shownNumbers(activity, 5).length() == 14);
        String shown = shownNumbers(activity, 5);
        assertTrue(shown, shown.matches("\\d\\d(-\\d\\d){4}"));
        String[] numbers = shown.split("-");
        for (int i = 0; i < 5; i++) {
            int n = Integer.parseInt(numbers[i]);
            // Each number is between 1 and 80 and larger than the one before, so the combination
            // is sorted with no repeats.
            assertTrue(shown, n >= 1 && n <= 80 && (i == 0 || n > Integer.parseInt(numbers[i - 1])));
        }
        // The numbers shown are a combination that was saved, like the quina table's rows.
        waitForRow("quina", "\\d\\d(-\\d\\d){4}");
        // Exactly one saved quina row contains the text that was shown.
        assertEquals(1, LotteryConfig.database.searchDraws("quina", shown).size());

        shadowOf(activity.listView).performItemClick(2);
        // A lotofacil row is three lines of five two-digit numbers.
        waitForRow("lotofacil", "(\\d\\d-){4}\\d\\d\\n(\\d\\d-){4}\\d\\d\\n(\\d\\d-){4}\\d\\d");

        activity.findViewById(R.id.button_Listar).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Listar_Combinacoes.class.getName(), list.getComponent().getClassName());
        // The list screen opens on the last tapped game, code 2, with that game's table.
        assertEquals(2, list.getIntExtra("lotteryType", -1));
        assertEquals("lotofacil", list.getStringExtra("lotteryTable"));
    }

    @Test
    public void aSavedGameFlagResumesItsGeneratorWhenTheServiceIsCreatedAndItEndsWithTheService() throws InterruptedException {
        // A true GERAR_QUINA flag in the Config preferences makes the service start the quina
        // generator when it is created, and only that one.
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("GERAR_QUINA", true).commit();
        Service_GerarCombinacoes service = createService();
        assertNotNull(service.quinaTask);
        assertNull(service.megaSenaTask);
        waitForRow("quina", "\\d\\d(-\\d\\d){4}");
        // Removing the task stops the service; its generator must not run on beside a recreated one.
        service.onTaskRemoved(null);
        service.onDestroy();
        // After onDestroy the quina task has to reach FINISHED within the polling window.
        waitUntil(() -> service.quinaTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void adTasksShowOnlyALoadedAd() {
        createService();
        Activity_Sorteios sorteios = launch();
        // Each screen's posted ad task shows the loaded ad once.
        assertEquals(1, sorteios.interstitialAd.shows);
        Activity_Listar_Combinacoes listar = Robolectric.buildActivity(Activity_Listar_Combinacoes.class,
                new Intent(app, Activity_Listar_Combinacoes.class).putExtra("lotteryType", 1).putExtra("lotteryTable", "quina"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listar.interstitialAd.shows);

        // An ad that was never loaded, and a missing ad, are both skipped: shows stays 0 and
        // neither task throws.
        sorteios.interstitialAd = new InterstitialAd();
        listar.interstitialAd = null;
        new SorteiosAdTask(sorteios).run();
        new ListarCombinacoesAdTask(listar).run();
        assertEquals(0, sorteios.interstitialAd.shows);
        assertFalse(sorteios.interstitialAd.isLoaded());
    }
}
