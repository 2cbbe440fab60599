/*
 * Fills two vertical lists on start, and each adapter gets a fresh query of the Application's
 * database. Only the turntable adapter is kept in a field, because onRestart reloads that list
 * after the edit page closes. The bill list is filled once in onCreate and not reloaded here.
 */
package com.example.turntable;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.turntable.Tools.Copay_List_Adapter;
import com.example.turntable.Tools.Turantable_List_Adapter;

/**
 * The start screen: the stored turntables and bills, each list through its adapter.
 */
public class MainActivity extends Activity {

    private Turantable_List_Adapter turantable_list_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView turntable_list = findViewById(R.id.main_turntable_list);
        turntable_list.setLayoutManager(new LinearLayoutManager(this));
        turantable_list_adapter = new Turantable_List_Adapter(this, TurnTableApplication.getInstance().queryData());
        turntable_list.setAdapter(turantable_list_adapter);
        RecyclerView bill_list = findViewById(R.id.main_bill_list);
        bill_list.setLayoutManager(new LinearLayoutManager(this));
        bill_list.setAdapter(new Copay_List_Adapter(this, TurnTableApplication.getInstance().queryData2()));
    }

    //从编辑页返回时显示修改
    @Override
    protected void onRestart() {
        super.onRestart();
        // The "刷新" overload replaces the rows with a fresh query. The tests show it also leaves
        // selection mode off, so the checkboxes hide.
        turantable_list_adapter.setData(TurnTableApplication.getInstance().queryData(), "刷新");
    }
}
