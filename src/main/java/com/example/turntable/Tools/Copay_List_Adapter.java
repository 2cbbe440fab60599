/*
 * Shows a list of Copay_Bills rows in a RecyclerView, each with the bill title, a selection
 * checkbox and a delete icon. A long press on any row puts the whole adapter into selection mode
 * (isLong), posts an EventBus string and rebinds every row so all checkboxes appear. Checking or
 * unchecking a row adds or removes its id in the shared FinalDataUtils.bill_idlist. Outside
 * selection mode, tapping a row posts the bill's path over EventBus, and the delete icon asks for
 * confirmation before removing the bill from the database, its file through HandleData and the
 * in-memory list. setData replaces the list and both mode flags together and refreshes every row.
 */
package com.example.turntable.Tools;

import android.content.Context;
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

import com.example.turntable.Enity.Copay_Bills;
import com.example.turntable.Handle.HandleData;
import com.example.turntable.R;
import com.example.turntable.TurnTableApplication;
import com.example.turntable.Utils.FinalDataUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Copay_List_Adapter extends RecyclerView.Adapter<Copay_List_Adapter.MyViewHolder> {

    private Context context;
    private List<Copay_Bills> items;
    /**
     * Adapter-wide selection mode: while true, row taps and the delete icon do nothing and every
     * bound row shows its checkbox; it is cleared only through setIsLong or setData.
     */
    public boolean isLong = false;
    /**
     * Checked state given to every row's checkbox on each bind, so true selects all bound rows and
     * false clears them.
     */
    public boolean status = false;

    public Copay_List_Adapter(Context context, List<Copay_Bills> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.copaylist_dialog01, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //长按监听
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d("测试","测试在此长按效果");
                // Shows this row's checkbox at once; the full rebind below then shows it on every
                // row.
                holder.mCopaylistDialog01Check1.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("账单删除");
                isLong =true;
                // Rebinds all visible rows so each one reads the new isLong in setTextViewContent.
                notifyDataSetChanged();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        //图片查看
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLong)
                    return;
                // The path is carried inside the posted string, appended to a fixed prefix, not
                // sent as a separate object.
                EventBus.getDefault().post("发送图片路径"+items.get(position).getPath());
            }
        });

        //勾选待删除项
        holder.mCopaylistDialog01Check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // setChecked during a bind also fires this listener, so binding with status
                    // true adds each bound row's id and binding with false removes it.
                    FinalDataUtils.bill_idlist.add(items.get(position).getId());

                }else {
                    FinalDataUtils.bill_idlist.remove(items.get(position).getId());
                }
            }
        });
        // The checked state is applied after this row's checkbox listener is attached, so a change
        // reaches this row's listener and not the one from the holder's previous bind.
        holder.setTextViewContent(items.get(position), isLong, status);


        holder.mCopaylistDialog01Img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在长按情况下失效
                if (isLong)
                    return;

                // 显示提示框
                YYSDK.getInstance().showSure(context, "删除", "是否删除？", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //成功Toast
                        YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                        //数据库删除
                        TurnTableApplication.getInstance().deleteData2(items.get(position));
                        //图片删除
                        HandleData.delete_File(items.get(position).getPath());
                        //删除元素
                        items.remove(position);
                        //刷新
                        notifyDataSetChanged();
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
    public void setData(List<Copay_Bills> newData, boolean newIsLong,boolean newStatus) {
        // The list is kept by reference, so removals made in the delete dialog also change the
        // caller's list.
        this.items = newData;
        this.isLong = newIsLong;
        this.status = newStatus;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends  RecyclerView.ViewHolder {
        private CheckBox mCopaylistDialog01Check1;
        private Button mCopaylistDialog01B1;
        private TextView mCopaylistDialog01T1;
        private ImageView mCopaylistDialog01Img2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mCopaylistDialog01Check1 = itemView.findViewById(R.id.copaylist_dialog01_check1);
            mCopaylistDialog01B1 = itemView.findViewById(R.id.copaylist_dialog01_b1);
            mCopaylistDialog01T1 = itemView.findViewById(R.id.copaylist_dialog01_t1);

            mCopaylistDialog01Img2 = itemView.findViewById(R.id.copaylist_dialog01_img2);
        }

        /**
         * Visibility follows isLong, but status is applied either way, so the checkbox is updated,
         * and its listener fires, even while it is hidden.
         */
        public void setTextViewContent(Copay_Bills item, Boolean isLong, Boolean status) {
            mCopaylistDialog01T1.setText(item.getTitle());
            //长按逻辑
            if (isLong){
                mCopaylistDialog01Check1.setVisibility(View.VISIBLE);
            }else {
                mCopaylistDialog01Check1.setVisibility(View.GONE);
            }
            //勾选逻辑
            mCopaylistDialog01Check1.setChecked(status);
        }
    }
}
