/*
 * Lists a store's products for manual ordering, showing each product's image, name and a badge for
 * off-shelf or out-of-stock items. The set-top icon moves its row's product to the front of the
 * list in place. Loading more is driven from binding: when the list holds a whole number of
 * 20-item pages and the second-to-last row is bound, empty message 2 goes to the handler. currP
 * remembers that position so a rebind does not repeat the request. The caller appends the next
 * page with addProductList or restarts with setProductList.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudStoreProductSortAdapter extends RecyclerView.Adapter<CloudStoreProductSortAdapter.MyViewHolder> {

    private List<GoodsStandard> productList;
    private Handler handler;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * A null list becomes an empty one so counting and binding never hit null.
     */
    public CloudStoreProductSortAdapter(Activity activity,List<GoodsStandard> productList,Handler handler){
        if(productList!=null){
            this.productList=productList;
        }else{
            this.productList=new ArrayList<>();
        }
        this.handler=handler;
        inflater=LayoutInflater.from(activity);
        this.activity=activity;
    }

    public void setProductList(List<GoodsStandard> productList){
        // A null or empty list is swapped for a new empty list, and currP is reset so paging can
        // trigger again on the fresh first page.
        if(productList!=null&&productList.size()>0){
            this.productList=productList;
        }else{
            this.productList=new ArrayList<>();
        }
        currP=0;
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     */
    public void addProductList(List<GoodsStandard> list){
        // Null or empty batches are ignored without a refresh; other batches are appended to
        // whatever list the adapter currently holds.
        if(list!=null&&list.size()>0){
            productList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so set-top reordering is visible to the caller.
     */
    public List<GoodsStandard> getProductList(){
        return productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.child_cloud_product_down,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Position of the last load-more request; 0 until the first request.
     */
    private int currP;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GoodsStandard cloudStoreProduct=productList.get(position);
        holder.tvProductName.setText(cloudStoreProduct.getGoodsName());

        ImageLoader.getInstance().displayImage(cloudStoreProduct.getImgUrl(),holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
        // The badge is shown first and hidden only for in-stock items with status 1, so recycled
        // rows never keep an old badge. Status other than 1 takes priority over stock.
        holder.ivEmpty.setVisibility(View.VISIBLE);
        if(cloudStoreProduct.getStatus()!=1){
            holder.ivEmpty.setImageResource(R.mipmap.is_down);
        }else if(cloudStoreProduct.getRealStock()<=0){
            holder.ivEmpty.setImageResource(R.mipmap.empty);
        }else{
            holder.ivEmpty.setVisibility(View.GONE);
        }
        holder.llSort.setVisibility(View.VISIBLE);

        holder.ivSetTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, and notifyDataSetChanged rebinds every row so
                // the captured values stay current. For example, with 5 items, tapping position 3
                // removes that item and inserts it at 0, shifting the old positions 0 to 2 down to
                // 1 to 3.
                if(position!=0){
                    productList.add(0,productList.remove(position));
                    notifyDataSetChanged();
                    ToastUtil.show(activity,"置顶成功");
                }else{
                    ToastUtil.show(activity,"已经是第一个啦~");
                }
            }
        });

        // For example, with 40 items, binding position 38 sends the request and sets currP to 38,
        // so rebinding 38 sends nothing. If the list next grows to 60, position 58 triggers again;
        // a short page such as 45 items stops further requests.
        if(getItemCount()%20==0&&position==getItemCount()-2&&position!=currP){
            handler.sendEmptyMessage(2);
            currP=position;
        }
    }



    @Override
    public int getItemCount() {
        return productList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_sort)
        LinearLayout llSort;
        @BindView(R.id.iv_sort)
        ImageView ivSort;
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.iv_set_top)
        ImageView ivSetTop;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
