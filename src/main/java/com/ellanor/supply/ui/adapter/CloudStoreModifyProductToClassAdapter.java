/*
 * Presents categories as a single-choice list with a radio button on each row, for picking the
 * category a product is moved to. Tapping either the radio button or the whole row unchecks every
 * item, checks the tapped one and redraws. getCheck then reports the chosen item by scanning the
 * check flags stored on the items themselves.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class CloudStoreModifyProductToClassAdapter extends CommonAdapter<CloudStoreClass> {
    public CloudStoreModifyProductToClassAdapter(Context context, List<CloudStoreClass> mDatas, int itemLayoutId) {
        super(context, mDatas, R.layout.child_cloud_store_modify_product_to_class);
    }

    @Override
    public void convert(CommonViewHolder holder, final int position, final CloudStoreClass item) {
        holder.setText(R.id.tv_class_name,item.getCategoryName());
        // For example, an item with num 12 shows 共12件.
        holder.setText(R.id.tv_num,"共"+item.getNum()+"件");
        final RadioButton view=(RadioButton) holder.getView(R.id.rb_check);
        // Set on every bind because recycled rows would otherwise keep a previous item's state.
        view.setChecked(item.isCheck()?true:false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting one keeps at most one item checked.
                for(CloudStoreClass csc:mDatas){
                    csc.setCheck(false);
                }
                item.setCheck(true);
                notifyDataSetChanged();
            }
        });

        // The whole row repeats the radio button's selection logic so either tap target works.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(CloudStoreClass csc:mDatas){
                    csc.setCheck(false);
                }
                item.setCheck(true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the first checked item, or null if none is checked, for example before any tap when
     * no item arrives pre-checked.
     */
    public CloudStoreClass getCheck(){
        for(CloudStoreClass csc:mDatas){
            if(csc.isCheck()){
                return csc;
            }
        }
        return null;
    }
}
