/*
 * RecyclerView adapter that shows one product image per row from a list of TradeGoods.
 * onCreateViewHolder inflates the row layout and the holder looks up its ImageView once.
 * onBindViewHolder then passes the item's image URL to the Universal Image Loader singleton, using
 * the application's shared display options.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.TradeGoods;

import java.util.ArrayList;
import java.util.List;

public class DownProductAdapter extends RecyclerView.Adapter<DownProductAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<TradeGoods> tradeGoodes;
    private Activity activity;
    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 rather than throwing. A
     * non-null list is kept by reference, so changes the caller makes to it show after a notify
     * call.
     */
    public DownProductAdapter(Activity activity, List<TradeGoods> tradeCategoryArrayList) {
        if (tradeCategoryArrayList != null){
            this.tradeGoodes=tradeCategoryArrayList;
        }else{
            this.tradeGoodes=new ArrayList<TradeGoods>();
        }
        this.activity=activity;
        inflater=LayoutInflater.from(activity);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view=inflater.inflate(R.layout.child_down_product,parent,false);
        return new MyViewHolder(view,activity);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the image is bound per row; no text or click listener is attached here.
        ImageLoader.getInstance().displayImage(tradeGoodes.get(position).getGoodsImgUrl(),holder.ivProduct,FarmApplication.BOUTIQUE_OPTIPON);
    }

    @Override
    public int getItemCount() {
        return tradeGoodes.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView ivProduct;
        public MyViewHolder(View itemView,Activity activity) {
            super(itemView);
            ivProduct=(ImageView)itemView.findViewById(R.id.iv_product);

        }
    }
}
