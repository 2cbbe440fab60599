/*
 * Shows Turntable_Item rows in a RecyclerView with a title, a default marker, a selection checkbox
 * and edit and delete icons; a row whose level is "1" counts as the default and shows the marker
 * button. A long press puts the adapter into selection mode (isLong), posts an EventBus string and
 * rebinds all rows so checkboxes appear, and toggling them adds or removes ids in the shared
 * FinalDataUtils.idlist. Outside selection mode, tapping a row sets its level to "1" and posts its
 * id, the edit icon stores the item as JSON and opens Turntable_Custom, and the delete icon
 * confirms, hands the default flag to a neighbour through Update_Default, then deletes from the
 * database and the list.
 */
package com.example.turntable.Tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.turntable.Enity.Turntable_Item;
import com.example.turntable.Page.Turntable_Page.Turntable_Custom;
import com.example.turntable.R;
import com.example.turntable.TurnTableApplication;
import com.example.turntable.Utils.FinalDataUtils;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Turantable_List_Adapter extends RecyclerView.Adapter<Turantable_List_Adapter.MyViewHolder> {

    private Context context;
    private List<Turntable_Item> items;
    /**
     * Checked state given to every row's checkbox when binding in selection mode; only the
     * three-argument setData changes it.
     */
    private boolean ischecked;
    /**
     * Selection mode flag: while true, row taps, edit and delete are ignored and every row shows
     * its checkbox.
     */
    public boolean isLong = false;

    public Turantable_List_Adapter(Context context, List<Turntable_Item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.turntablelist_dialog01, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //点击跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLong)
                    return;
                // Only the in-memory item is marked as level "1" here; this method writes nothing
                // to the database and clears no other item's level.
                items.get(position).setLevel("1");
                // The item id travels inside the posted string, appended to a fixed prefix.
                EventBus.getDefault().post("跳转"+items.get(position).getId());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d("测试","测试在此长按效果");
                holder.mTurntablelistDialog01Check1.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("变换为删除");
                isLong =true;
                // A full rebind makes every visible row show its checkbox, not just the one
                // pressed.
                notifyDataSetChanged();
                // Returning true consumes the gesture, so the click listener does not also run.
                return true;
            }
        });
        //勾选待删除项
        holder.mTurntablelistDialog01Check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // This also fires when setTextViewContent calls setChecked during a bind, so
                    // binding in selection mode with ischecked true adds every bound row's id.
                    FinalDataUtils.idlist.add(items.get(position).getId());

                }else {
                    FinalDataUtils.idlist.remove(items.get(position).getId());
                }
            }
        });
        // The checked state is applied after this row's checkbox listener is attached, so a change
        // reaches this row's listener and not the one from the holder's previous bind.
        holder.setTextViewContent(items.get(position), isLong, ischecked);

        //删除按钮
        holder.mTurntablelistDialog01Img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLong)
                    return;
                // 显示提示框
                YYSDK.getInstance().showSure(context, "删除", "是否删除？", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //Default选项
                        if (items.get(position).getLevel().equals("1")) {
                            // Runs before the removal, so index and size still describe the list
                            // that holds the item being deleted.
                            Update_Default(items,position);
                        }

                        //数据库删除
                        TurnTableApplication.getInstance().deleteData(items.get(position));
                        //删除元素
                        items.remove(position);
                        //刷新
                        notifyDataSetChanged();
                        //成功Toast
                        YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        //取消Toast
                        YYSDK.toast(YYSDK.YToastEnum.err, "取消！");
                    }
                });
            }
        });

        //修改按钮
        holder.mTurntablelistDialog01Img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在长按状态下失效
                if (isLong)
                    return;
                // The item is serialized with Gson and saved under the key "item" on a background
                // thread.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //把当前项转为JSON保存，供新页面读取
                        TurnTableApplication.getInstance().setStringData("item",new Gson().toJson(items.get(position)));
                    }
                });
                Intent intent = new Intent(context, Turntable_Custom.class);
                // The launched page receives symbol = 1 in its intent, alongside the JSON stored
                // above.
                intent.putExtra("symbol", 1);
                context.startActivity(intent);
            }
        });
    }

    //删除默认项前，把默认选项转给相邻项
    private void Update_Default(List<Turntable_Item> list,int index) {
        Log.d("测试","测试在www此");
        // Chooses the item that inherits level "1" from the one at index and marks it both in
        // memory and in the database through NupdateById: the next item unless index is last,
        // otherwise the previous one. In a list of three, deleting index 1 gives the flag to index
        // 2, and deleting index 2 gives it to index 1. An empty list changes nothing, and in a
        // one-element list that element itself is marked.
        if (list.size()==0)
            return;
        if (list.size()==1){
            // 集合中只有一个元素，且 index 为 0
            list.get(0).setLevel("1");
            TurnTableApplication.getInstance().NupdateById(list.get(0).getId());
        }else if (list.size()-1>index){
            // 集合中有至少2个元素，且 index 不是最后一个位置
            int next = index+1;
            list.get(next).setLevel("1");
            TurnTableApplication.getInstance().NupdateById(list.get(next).getId());
            Log.d("测试","测试sssq在此");
        }else {
            // 集合中有至少2个元素，且 index 是最后一个位置
            int previous = index-1;
            list.get(previous).setLevel("1");
            TurnTableApplication.getInstance().NupdateById(list.get(previous).getId());
            Log.d("测试","测试sssq在此");
        }

    }

    public boolean isIsLong() {
        return isLong;
    }

    public void setIsLong(boolean isLong) {
        this.isLong = isLong;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 更新数据列表的方法
    public void setData(List<Turntable_Item> newData,String flag) {
        // Leaves selection mode but keeps the current ischecked value for the next time selection
        // mode is entered.
        isLong = false;
        this.items = newData;
        notifyDataSetChanged();
    }
    /**
     * Sets mode, checked state and list together and refreshes, so a caller can enter selection
     * mode with all rows checked, or leave it, in one call.
     */
    public void setData(List<Turntable_Item> newData,boolean isLong,boolean ischecked) {
        this.isLong = isLong;
        this.ischecked = ischecked;
        this.items = newData;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends  RecyclerView.ViewHolder {
        private CheckBox mTurntablelistDialog01Check1;
        private Button mTurntablelistDialog01B1;
        private TextView mTurntablelistDialog01T1;
        private ImageView mTurntablelistDialog01Img1;
        private ImageView mTurntablelistDialog01Img2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTurntablelistDialog01Check1 = itemView.findViewById(R.id.turntablelist_dialog01_check1);
            mTurntablelistDialog01B1 = itemView.findViewById(R.id.turntablelist_dialog01_b1);
            mTurntablelistDialog01T1 = itemView.findViewById(R.id.turntablelist_dialog01_t1);
            mTurntablelistDialog01Img1 = itemView.findViewById(R.id.turntablelist_dialog01_img1);
            mTurntablelistDialog01Img2 = itemView.findViewById(R.id.turntablelist_dialog01_img2);

        }

        /**
         * ischecked is applied only in selection mode; outside it the checkbox is just hidden,
         * keeping the checked state the recycled view last had, and its listener is not triggered.
         */
        public void setTextViewContent(Turntable_Item item, Boolean isLong, Boolean ischecked) {
            //判断是否是default
            if (item.getLevel().equals("1")){
             mTurntablelistDialog01B1.setVisibility(View.VISIBLE);
            }else {
                mTurntablelistDialog01B1.setVisibility(View.GONE);
            }

            mTurntablelistDialog01T1.setText(item.getAlias_name());
            //模式
            if (isLong){
                mTurntablelistDialog01Check1.setVisibility(View.VISIBLE);
                mTurntablelistDialog01Check1.setChecked(ischecked);
            }else {
                mTurntablelistDialog01Check1.setVisibility(View.GONE);
            }

        }
    }
}
