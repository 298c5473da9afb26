package main.cdtesty;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Database of the questions, filled on its first creation from assets/otazky.txt (one question a
 * line, columns separated by tabs). Columns: Obor, Cislo, Zadani, A, B, C, Odpoved (1 to 3),
 * Chyby; Cislo is unique over all subjects.
 */
public class DbHelperObor extends SQLiteOpenHelper {

    private final Context context;

    public DbHelperObor(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only while otazky.db does not exist
        // yet, so a changed otazky.txt never reaches a database that is already installed.
        super(context, "otazky.db", null, 1);
        this.context = context;
    }

    // Otevře databázi; při prvním otevření ji onCreate vytvoří a naplní otázkami.
    public void createDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE otazky (Obor INTEGER, Cislo INTEGER PRIMARY KEY, Zadani TEXT,"
                + " A TEXT, B TEXT, C TEXT, Odpoved INTEGER, Chyby INTEGER DEFAULT 0)");
        try (BufferedReader radky = new BufferedReader(new InputStreamReader(
                context.getAssets().open("otazky.txt"), StandardCharsets.UTF_8))) {
            String radek;
            while ((radek = radky.readLine()) != null) {
                // Each line's tab-separated fields bind to the seven placeholders in this column
                // order; Chyby is not among them and starts at its default 0.
                db.execSQL("INSERT INTO otazky (Obor, Cislo, Zadani, A, B, C, Odpoved)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", radek.split("\t"));
            }
        } catch (IOException e) {
            // SQLException is unchecked, so onCreate keeps its signature. SQLiteOpenHelper runs
            // onCreate in a transaction, so a failed load keeps no table and the next open tries
            // again.
            throw new SQLException("otazky.txt nelze načíst", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Mode 1: the subject's questions by number; mode 2: the subject's questions in random order;
     * any other mode: all questions, filtered by the WHERE text in parm ("" for none).
     */
    public Cursor getData(int obor, int rezim, String parm) {
        SQLiteDatabase db = getReadableDatabase();
        String[] args = {Integer.toString(obor)};
        if (rezim == 1) {
            return db.rawQuery("SELECT * FROM otazky WHERE Obor = ? ORDER BY Cislo", args);
        }
        if (rezim == 2) {
            // RANDOM() gives a new order on each call.
            return db.rawQuery("SELECT * FROM otazky WHERE Obor = ? ORDER BY RANDOM()", args);
        }
        // parm is placed into the SQL as written, so it must begin with a space, as in " WHERE
        // Chyby > 0"; obor is not used in this mode.
        return db.rawQuery("SELECT * FROM otazky" + parm + " ORDER BY Cislo", null);
    }
}
