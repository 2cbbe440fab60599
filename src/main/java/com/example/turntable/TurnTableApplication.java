/*
 * Holds the app's one SQLite database and a preference store, reached through a static instance
 * set in onCreate. onCreate opens turntable.db and creates both tables if they are absent, so
 * getInstance and db work only after the Application has started. Queries copy every row into a
 * new list. Updates and deletes are keyed on id with bound arguments. Preferences under
 * "turntable" carry strings such as the JSON item read by the edit page.
 */
package com.example.turntable;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.turntable.Enity.Copay_Bills;
import com.example.turntable.Enity.Turntable_Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: the SQLite store of turntable items and bills, and its preferences.
 */
public class TurnTableApplication extends Application {

    private static TurnTableApplication instance;
    /**
     * Package-private, so the tests in this package seed rows through it directly.
     */
    SQLiteDatabase db;

    public static TurnTableApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        db = openOrCreateDatabase("turntable.db", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS turntable_item (id INTEGER PRIMARY KEY AUTOINCREMENT, alias_name TEXT, level TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS copay_bills (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, path TEXT)");
    }

    public List<Turntable_Item> queryData() {
        List<Turntable_Item> list = new ArrayList<>();
        // Try-with-resources closes the cursor even if a read throws. With no ORDER BY, the rows
        // come in the order SQLite returns them.
        try (Cursor cursor = db.rawQuery("SELECT id, alias_name, level FROM turntable_item", null)) {
            // Columns are read by their position in the SELECT: 0 is id, 1 is alias_name and 2 is
            // level.
            while (cursor.moveToNext())
                list.add(new Turntable_Item(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        return list;
    }

    public List<Copay_Bills> queryData2() {
        List<Copay_Bills> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT id, title, path FROM copay_bills", null)) {
            while (cursor.moveToNext())
                list.add(new Copay_Bills(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        return list;
    }

    //保存修改后的名称
    public void updateData(Turntable_Item item) {
        // An id that matches no row updates nothing and raises no error.
        db.execSQL("UPDATE turntable_item SET alias_name = ? WHERE id = ?", new Object[]{item.getAlias_name(), item.getId()});
    }

    //设为默认项
    public void NupdateById(Integer id) {
        // Sets only this row to "1" and leaves the level of every other row as it is.
        db.execSQL("UPDATE turntable_item SET level = ? WHERE id = ?", new Object[]{"1", id});
    }

    public void deleteData(Turntable_Item item) {
        db.execSQL("DELETE FROM turntable_item WHERE id = ?", new Object[]{item.getId()});
    }

    public void deleteData2(Copay_Bills bill) {
        db.execSQL("DELETE FROM copay_bills WHERE id = ?", new Object[]{bill.getId()});
    }

    public void setStringData(String key, String value) {
        // apply writes to disk later but updates the in-memory preferences at once, so a following
        // getStringData already sees the value.
        getSharedPreferences("turntable", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        // Returns null for a key that was never set.
        return getSharedPreferences("turntable", MODE_PRIVATE).getString(key, null);
    }
}
