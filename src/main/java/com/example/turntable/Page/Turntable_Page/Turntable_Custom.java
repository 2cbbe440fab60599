/*
 * Edits the alias of one turntable item. With symbol 1, the item is decoded from the "item"
 * preference on the background executor and its alias is shown in the field. Save writes the new
 * alias by id and closes the page. The item field is set only by that background load, so it stays
 * null until the load ends, and it is never set when symbol is not 1.
 */
package com.example.turntable.Page.Turntable_Page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.example.turntable.Enity.Turntable_Item;
import com.example.turntable.R;
import com.example.turntable.TurnTableApplication;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

/**
 * The edit page. With symbol 1 it edits the item that the list stored as JSON under "item".
 */
public class Turntable_Custom extends Activity {

    private Turntable_Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turntable_custom);
        EditText name = findViewById(R.id.turntable_custom_name);
        if (getIntent().getIntExtra("symbol", 0) == 1) {
            // The list writes "item" on the background executor; reading it there too comes after that write.
            BackgroundExecutor.execute(() -> {
                item = new Gson().fromJson(TurnTableApplication.getInstance().getStringData("item"), Turntable_Item.class);
                // EditText may only be touched on the UI thread, so the alias is posted back from
                // the executor thread.
                runOnUiThread(() -> name.setText(item.getAlias_name()));
            });
        }
        //保存
        findViewById(R.id.turntable_custom_save).setOnClickListener(view -> {
            item.setAlias_name(name.getText().toString());
            // Only alias_name is written, keyed by the decoded item's id. A level held in the JSON
            // is not saved here.
            TurnTableApplication.getInstance().updateData(item);
            // Finishing returns to MainActivity, whose onRestart reloads the list so the new name
            // shows.
            finish();
        });
    }
}
