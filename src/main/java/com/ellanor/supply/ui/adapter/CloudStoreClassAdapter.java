/*
 * Shows a store's categories in a RecyclerView, always treating the last entry as the fixed
 * "uncategorised" row. setEdit switches every other row between browse mode, where tapping opens
 * that category's product list, and edit mode, which shows edit and delete controls. An edit or
 * delete tap stores the row's item in the shared field cls and opens a dialog wired to handler2.
 * handler2 then turns the dialog's reply into a message for the activity's handler: what 3 for
 * delete, or what 2 for rename once cls carries the new name.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.ui.activity.CloudStoreClassProductListActivity;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog4;
import com.ellanor.supply.ui.widget.dialog.CreateEditClassDialog;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudStoreClassAdapter extends RecyclerView.Adapter<CloudStoreClassAdapter.MyViewHolder> {
    private Activity activity;
    private List<CloudStoreClass> storeClassList;
    /**
     * Read both when rows are bound and when a row is clicked, so a click always follows the
     * current mode.
     */
    private boolean isEdit;
    /**
     * Receives the delete and rename requests that handler2 relays.
     */
    private Handler handler;
    private LayoutInflater inflater;
    public CloudStoreClassAdapter(Activity activity,List<CloudStoreClass> storeClassList,Handler handler){
        this.activity=activity;
        this.handler=handler;
        // A null list becomes an empty one so getItemCount and onBindViewHolder never dereference
        // null.
        if(storeClassList!=null){
            this.storeClassList=storeClassList;
        }else{
            this.storeClassList=new ArrayList<>();
        }
        inflater=LayoutInflater.from(activity);
    }

    /**
     * Unlike the constructor, this stores the reference as given without a null check and without
     * refreshing, so rows only change after a later notify call.
     */
    public void setDates(List<CloudStoreClass> storeClassList){
        this.storeClassList=storeClassList;
    }
    public void setEdit(boolean isEdit){
        this.isEdit=isEdit;
        // Rebinds every row, because each row's edit controls and arrow depend on isEdit.
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.child_cloud_store_class,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it are seen on the next bind.
     */
    public List<CloudStoreClass> getStoreClassList(){
        return storeClassList;
    }

    /**
     * Shared by all rows, so it holds only the most recently tapped item; handler2 reads it when
     * the dialog answers.
     */
    private CloudStoreClass cls;
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CloudStoreClass cloudStoreClass=storeClassList.get(position);
        // The count is wrapped in a fixed phrase; for example, num 5 is shown as 共5件商品.
        holder.tvProductCount.setText("共"+cloudStoreClass.getNum()+"件商品");

        // The last position is always shown with the fixed label, whatever its category name, and
        // never gets edit controls or a divider. For example, with 4 items, position 3 keeps its
        // arrow even in edit mode.
        if(position==storeClassList.size()-1){
            holder.llEdit.setVisibility(View.GONE);
            holder.tvClass.setText("未分类");
            holder.line.setVisibility(View.GONE);
            holder.ivRightArrow.setVisibility(View.VISIBLE);
        }else{
            holder.tvClass.setText(cloudStoreClass.getCategoryName());
            holder.line.setVisibility(View.VISIBLE);
            // Both branches set the edit controls and the arrow, because recycled holders would
            // otherwise keep the previous row's state.
            if(isEdit){
                holder.llEdit.setVisibility(View.VISIBLE);
                holder.ivRightArrow.setVisibility(View.GONE);
            }else{
                holder.llEdit.setVisibility(View.GONE);
                holder.ivRightArrow.setVisibility(View.VISIBLE);
            }
        }

        //查看
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a tap on the row body does nothing, leaving taps to the edit and
                // delete icons.
                if(!isEdit){
                    Intent intent=new Intent(activity, CloudStoreClassProductListActivity.class);
                    // Passing the item as an extra requires CloudStoreClass to be Serializable or
                    // Parcelable.
                    intent.putExtra("class", cloudStoreClass);
                    BBCUtil.start(activity,intent);
                }
            }
        });
        // Click listeners for the icons are attached only while binding in edit mode, and each
        // captures this row's item.
        if(isEdit){
            //删除分类
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cls=cloudStoreClass;
                    // The dialog is given handler2, whose case 1 turns the reply into a delete
                    // request for cls.
                    new ConfirmDialog4(activity,handler2,1);
                }
            });
            holder.ivDelete.setLongClickable(false);
            //修改分类
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cls=cloudStoreClass;
                    // The current name seeds the dialog, and handler2's case 2 takes the new name
                    // from msg.obj.
                    new CreateEditClassDialog(activity,cloudStoreClass.getCategoryName(),handler2);
                }
            });
            holder.ivEdit.setLongClickable(false);
        }

    }

    /**
     * Reply codes other than 1 and 2 obtain a message but never send it.
     */
    private Handler handler2=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Obtaining the message from the outer handler targets it at that handler.
            Message msg2=handler.obtainMessage();
            switch (msg.what){
            case 1:
                msg2.what=3;
                msg2.obj=cls;
                //删除
                handler.sendMessage(msg2);
                break;
            case 2:
                msg2.what=2;
                // The item is renamed in place, so the list already holds the new name when the
                // outer handler receives the message.
                cls.setCategoryName(msg.obj.toString());
                msg2.obj=cls;
                //修改
                handler.sendMessage(msg2);
                break;
            }
        }
    };

    @Override
    public int getItemCount() {
        // The count includes the trailing uncategorised row.
        return storeClassList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_class)
        TextView tvClass;
        @BindView(R.id.tv_product_count)
        TextView tvProductCount;
        @BindView(R.id.iv_right_arrow)
        ImageView ivRightArrow;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.ll_content)
        LinearLayout llContent;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewBinding class, which throws if
            // any id is missing from the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
