/*
 * Drives the saved combinations screen under Robolectric, with a fresh database for each test.
 * Helpers insert rows straight into a table, open the screen with a game code and table in the
 * intent, and idle the main looper so posted work and scroll callbacks run. Scrolling to the last
 * row triggers paging. The tests cover the first page and title, paging to the end, search and
 * closing it, and the CSV export with its share intent and its failure path, polling the looper
 * while the export thread works.
 */
package com.quanora.superloto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import lottery.config.LotteryConfig;
import lottery.storage.LotteryDatabase;

@RunWith(RobolectricTestRunner.class)
public class Activity_Listar_CombinacoesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Replaces the shared static database, so every screen opened here reads this test's rows.
        LotteryConfig.database = new LotteryDatabase(app);
    }

    private void save(String table, String... rows) {
        for (String row : rows) {
            ContentValues values = new ContentValues();
            values.put("Sorteio", row);
            // Writes through the database's raw handle into the Sorteio column, without any
            // generator.
            LotteryConfig.database.db.insert(table, null, values);
        }
    }

    /** Saves count quina rows, written in reverse of their text order. */
    private void saveQuina(int count) {
        // Inserting in reverse shows that the first page is in text order, r000 to r099, rather
        // than insert order. Zero padding keeps text order the same as numeric order.
        for (int i = count - 1; i >= 0; i--) {
            save("quina", String.format("r%03d", i));
        }
    }

    private Activity_Listar_Combinacoes open(int lotteryType, String table) {
        Intent intent = new Intent(app, Activity_Listar_Combinacoes.class)
                .putExtra("lotteryType", lotteryType).putExtra("lotteryTable", table);
        Activity_Listar_Combinacoes activity = Robolectric.buildActivity(Activity_Listar_Combinacoes.class, intent).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        // Runs whatever is queued on the main looper within the next 500 ms, including the posted
        // ad task and scroll callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void scrollToEnd(Activity_Listar_Combinacoes activity) {
        // Selecting the last row brings it on screen, which fires onScroll and loads the next
        // page.
        activity.listView.setSelection(activity.adapter.getCount() - 1);
        idle();
    }

    @Test
    public void opensWithTheFirst100InTextOrderAndTheCountInTheTitle() {
        saveQuina(250);
        Activity_Listar_Combinacoes activity = open(1, "quina");
        assertEquals(100, activity.adapter.getCount());
        assertEquals("r000", activity.adapter.getItem(0));
        assertEquals("r099", activity.adapter.getItem(99));
        // The pattern accepts any non-digit text around 250, so the exact separators don't matter.
        assertTrue(activity.getSupportActionBar().getTitle().toString(),
                activity.getSupportActionBar().getTitle().toString().matches("Quina\\D*250\\D*"));

        // An empty table gives an empty list, not an error.
        assertEquals(0, open(0, "megasena").adapter.getCount());
    }

    @Test
    public void scrollingToTheEndAddsTheNext100AfterThoseShown() {
        saveQuina(250);
        Activity_Listar_Combinacoes activity = open(1, "quina");
        scrollToEnd(activity);
        assertEquals(200, activity.adapter.getCount());
        assertEquals("r100", activity.adapter.getItem(100));
        scrollToEnd(activity);
        // With 250 rows, the third page adds only the last 50.
        assertEquals(250, activity.adapter.getCount());
        assertEquals("r249", activity.adapter.getItem(249));
    }

    private Activity_Listar_Combinacoes search(String query) {
        saveQuina(150);
        // Two rows that contain -20- among 150 r-rows, which contain no dashes at all.
        save("quina", "01-20-33-44-55", "10-20-30-40-50");
        Activity_Listar_Combinacoes activity = open(1, "quina");
        shadowOf(activity).clickMenuItem(R.id.action_pesquisar);
        idle();
        assertEquals(View.VISIBLE, activity.searchToolbar.getSearchToolbar().getVisibility());
        activity.searchToolbar.searchEditText.setText(query);
        // Fires the keyboard's search action on the field, which runs the search.
        activity.searchToolbar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return activity;
    }

    @Test
    public void searchShowsOnlyTheRowsThatHoldTheQuery() {
        Activity_Listar_Combinacoes activity = search("-20-");
        assertEquals(2, activity.adapter.getCount());
        assertEquals("01-20-33-44-55", activity.adapter.getItem(0));
        assertEquals("10-20-30-40-50", activity.adapter.getItem(1));
        // Paging adds no unfiltered rows to the results.
        scrollToEnd(activity);
        assertEquals(2, activity.adapter.getCount());

        activity.searchToolbar.searchEditText.setText("");
        activity.searchToolbar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query returns every row at once, 150 plus 2, which is more than one page.
        assertEquals(152, activity.adapter.getCount());
    }

    @Test
    public void closingTheSearchShowsTheFirst100Again() {
        Activity_Listar_Combinacoes activity = search("-20-");
        activity.searchToolbar.searchMenuItem.collapseActionView();
        idle();
        assertEquals(View.INVISIBLE, activity.searchToolbar.getSearchToolbar().getVisibility());
        // Closing brings back the first 100 rows. Digits sort before 'r', so a dash row comes
        // first.
        assertEquals(100, activity.adapter.getCount());
        assertEquals("01-20-33-44-55", activity.adapter.getItem(0));
        scrollToEnd(activity);
        // Paging works again after the search is closed and reaches all 152 rows.
        assertEquals(152, activity.adapter.getCount());
    }

    @Test
    public void exportWritesACsvAndSharesIt() throws Exception {
        // Each lotofacil row holds three lines; the CSV joins them with " | " and ends each row
        // with a newline.
        save("lotofacil", "01-02-03-04-05\n06-07-08-09-10\n11-12-13-14-15",
                "01-02-03-04-06\n07-08-09-10-11\n12-13-14-15-16", "02-03-04-05-06\n07-08-09-10-11\n12-13-14-15-16");
        Activity_Listar_Combinacoes activity = open(2, "lotofacil");
        shadowOf(activity).clickMenuItem(R.id.action_exportar);
        Intent chooser = null;
        // The export runs on its own thread, so the test polls up to 500 times, 10 ms apart,
        // idling the looper so the chooser can be started.
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/csv", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared as a content URI from the app's file provider, not as a file path.
        assertEquals("com.quanora.superloto.fileprovider", uri.getAuthority());

        File[] files = new File(Environment.getExternalStorageDirectory(), "Super Loto").listFiles();
        assertEquals(1, files.length);
        // The name is the game name, then digits, underscores and dashes, then .csv.
        assertTrue(files[0].getName(), files[0].getName().matches("Lotofacil_[0-9_-]+\\.csv"));
        assertTrue(uri.getPath(), uri.getPath().endsWith(files[0].getName()));
        assertEquals("01-02-03-04-05 | 06-07-08-09-10 | 11-12-13-14-15\n"
                        + "01-02-03-04-06 | 07-08-09-10-11 | 12-13-14-15-16\n"
                        + "02-03-04-05-06 | 07-08-09-10-11 | 12-13-14-15-16\n",
                new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void exportThatCannotCreateItsFileClosesTheDialogAndSaysSo() throws Exception {
        save("quina", "01-02-03-04-05");
        // A file where the folder should be: the folder and the CSV in it cannot be created.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Super Loto").createNewFile());
        Activity_Listar_Combinacoes activity = open(1, "quina");
        shadowOf(activity).clickMenuItem(R.id.action_exportar);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The dialog opened by the menu handler is closed on failure too, and no share activity is
        // started.
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
