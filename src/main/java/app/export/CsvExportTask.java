/*
 * Writes the rows of the activity's lottery table to a UTF-8 CSV file in a "Super Loto" folder on
 * external storage, then offers the file through a share chooser. run() is meant for a worker
 * thread: it builds the file name, opens the writer, loads the rows, and posts every UI step back
 * through runOnUiThread. Those posted steps replace the activity's progress dialog with a
 * horizontal bar, advance it once per row, and on success dismiss it and start a send intent.
 * Failures to open or write go through showFailure.
 */
package app.export;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quanora.superloto.Activity_Listar_Combinacoes;

import app.util.StringHelper;
import lottery.config.LotteryConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CsvExportTask implements Runnable {

    /**
     * Shared with the UI thread: run() reads its lotteryType and lotteryTable, and the posted
     * runnables replace and update its progressDialog field.
     */
    public final Activity_Listar_Combinacoes activity;

    public String lotteryName = "";
    public String fileName = "";
    /**
     * Set once in the constructor, so the file name records when the task was created, not when
     * run() started.
     */
    public String timestamp;
    /**
     * Stays null until the search in run() returns; the dialog setup posted afterwards reads its
     * size, so that post must come after the assignment.
     */
    public ArrayList<String> combinations = null;
    /**
     * Opened in run() and closed in both the success path and the finally block.
     */
    public OutputStreamWriter csvWriter;

    public CsvExportTask(Activity_Listar_Combinacoes activity) {
        this.activity = activity;
        // The pattern is day-month-year, then an underscore, then hour-minute-second, all joined
        // by dashes, so the text has no slashes or colons and is valid inside a file name.
        SimpleDateFormat timestampFormat =
                new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault());
        timestamp = timestampFormat.format(Calendar.getInstance().getTime());
    }

    @Override
    public void run() {
        // If the type matches none of the four codes, lotteryName stays "" and the file name
        // begins with the underscore.
        if (activity.lotteryType == LotteryConfig.megasenaCode)
            lotteryName = "Mega-Sena";
        else if (activity.lotteryType == LotteryConfig.quinaCode)
            lotteryName = "Quina";
        else if (activity.lotteryType == LotteryConfig.duplasenaCode)
            lotteryName = "Dupla-Sena";
        else if (activity.lotteryType == LotteryConfig.lotofacilCode)
            lotteryName = "Lotofacil";
        // Produces lotteryName + "_" + timestamp + ".csv"; for Quina that is "Quina_", then the
        // timestamp, then ".csv".
        fileName = StringHelper.appendTwoAndBuild(new StringBuilder().append(lotteryName).append("_"),
                timestamp, ".csv");
        File directory = new File(Environment.getExternalStorageDirectory().getPath()
                + "/Super Loto");
        // The mkdirs result is ignored; if the folder still can't be made, the FileOutputStream
        // below throws FileNotFoundException and the task stops there.
        if (!directory.exists())
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        try {
            // The path is rebuilt the same way as the directory above, so the file lands inside
            // that folder.
            csvWriter = new OutputStreamWriter(
                    new FileOutputStream(
                            new File(Environment.getExternalStorageDirectory().getPath()
                                    + "/Super Loto", fileName)),
                    StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showFailure();
            // Returns before any rows are loaded and before the second try, so its finally block
            // never runs with an unopened writer.
            return;
        }
        // Runs the search on the calling thread, which is why run() should not execute on the UI
        // thread.
        combinations = LotteryConfig.database.searchDraws(activity.lotteryTable, "");
        // Dismisses whatever dialog the activity holds and swaps in a determinate one whose
        // maximum is the row count, so each row moves the bar one step.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setTitle("Criando planilha");
                activity.progressDialog.setMessage("Isso pode levar alguns minutos...");
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                activity.progressDialog.setIndeterminate(false);
                activity.progressDialog.setProgress(0);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setMax(combinations.size());
                activity.progressDialog.setProgress(0);
                activity.progressDialog.show();
            }
        });
        try {
            // One CSV line per combination; line breaks inside a combination become separators
            for (int i = 0; i < combinations.size(); i++) {
                // Each row becomes exactly one CSV line; for example, "01 02\n03 04" is written as
                // "01 02 | 03 04".
                csvWriter.write(combinations.get(i).replace("\n", " | ") + "\n");
                // Anonymous classes can only capture effectively final locals, so the changing
                // loop index is copied first; the last value posted is size - 1.
                final int progress = i;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.progressDialog.setProgress(progress);
                    }
                });
            }
            // The writer is flushed and closed before the share step is posted, so the file is
            // complete when another app opens it.
            csvWriter.flush();
            csvWriter.close();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.dismiss();
                    File shareFile = new File(Environment.getExternalStorageDirectory().getPath() +
                            "/Super Loto", fileName);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The file must be shared as a content URI; FileProvider.getUriForFile throws
                    // if the authority or folder isn't configured for the provider, and that throw
                    // happens on the UI thread, outside this catch.
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(activity,
                                    "com.quanora.superloto.fileprovider", shareFile));
                    shareIntent.setType("text/csv");
                    activity.startActivity(Intent.createChooser(shareIntent, "Enviar para"));
                }
            });
        } catch (Exception e) {
            // This catch covers write and close failures, plus anything thrown while posting, but
            // not anything thrown inside the posted runnables.
            e.printStackTrace();
            showFailure();
        } finally {
            try {
                // On success the writer is already closed, and closing a closed OutputStreamWriter
                // again has no effect.
                csvWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the progress dialog and tells the user that the file was not created.
     */
    private void showFailure() {
        // Posted to the UI thread because failures are detected on the worker thread, where
        // dialogs and toasts can't be touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Erro ao criar planilha", Toast.LENGTH_LONG).show();
            }
        });
    }
}
