/*
 * Wraps a SQLite database that holds one table per game, each with a single text column of draws.
 * The constructor builds an open helper that creates the tables on first open, then keeps a
 * writable connection in db. The search, list and count methods all read through that connection,
 * so an instance must be constructed before any query runs.
 */
package lottery.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.StringHelper;
import lottery.config.LotteryConfig;

import java.util.ArrayList;

public class LotteryDatabase {

    public SQLiteDatabase db = null;
    public SQLiteOpenHelper helper = null;
    public String databaseName = "sorteios";
    public String columnName = "Sorteio";
    /**
     * Each table gets an autoincrement ID plus a non-null Sorteio text column, the column that
     * columnName names for the queries below.
     */
    public String[] createStatements = new String[]{
            StringHelper.appendTwoAndBuild(StringHelper.newStringBuilder("CREATE TABLE "), "megasena", " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Sorteio TEXT NOT NULL);"),
            StringHelper.appendTwoAndBuild(StringHelper.newStringBuilder("CREATE TABLE "), "lotofacil", " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Sorteio TEXT NOT NULL);"),
            StringHelper.appendTwoAndBuild(StringHelper.newStringBuilder("CREATE TABLE "), "quina", " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Sorteio TEXT NOT NULL);"),
            StringHelper.appendTwoAndBuild(StringHelper.newStringBuilder("CREATE TABLE "), "duplasena", " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Sorteio TEXT NOT NULL);")
    };
    public String dropStatement = "DROP TABLE IF EXISTS megasena";

    public LotteryDatabase(Context context) {
        // The version comes from LotteryConfig.version; raising it makes the helper call onUpgrade
        // on an existing database file.
        helper = new SQLiteOpenHelper(context, databaseName, null, LotteryConfig.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs when the database file does not yet exist, and again from onUpgrade.
                for (int i = 0; i < createStatements.length; i++) {
                    db.execSQL(createStatements[i]);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL(dropStatement);
                onCreate(db);
            }
        };

        // Opening here creates or upgrades the file on the calling thread, running onCreate or
        // onUpgrade as needed.
        db = helper.getWritableDatabase();

    }

    /**
     * Returns the distinct draws containing value anywhere in the text, grouped by the draw
     * column; for value "05" the pattern is "%05%", and percent or underscore characters inside
     * value also act as wildcards.
     */
    public ArrayList<String> searchDraws(String tableName, String value) {
        ArrayList<String> result = new ArrayList<>();

        Cursor cursor = db.query(true, tableName, new String[]{columnName}, "Sorteio"+" LIKE ?",
                new String[]{StringHelper.joinThreeStrings("%", value, "%")}, columnName, null, null, null);
        // The count check skips reading an empty cursor, so no match yields an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                result.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Returns distinct draws sorted by their text; start 10 and limit 5 build "10, 5", which skips
     * 10 rows and returns up to 5, while a null for either returns every row.
     */
    public ArrayList<String> listDraws(String tableName, Integer start, Integer limit) {
        ArrayList<String> result = new ArrayList<>();
        String limit_section = null;
        if (start != null) {
            if (limit != null) {
                limit_section = start + ", " + limit;
            }
        }
        Cursor cursor = db.query(true, tableName, new String[]{columnName}, null, null, null, null, columnName, limit_section);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                result.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Any exception from the count call is swallowed and reported as 0 rows.
     */
    public long countRows(String tableName) {
        long result = 0l;
        try {
            result = DatabaseUtils.queryNumEntries(db, tableName);
        } catch (Exception exc) {
        }
        return result;
    }
}
