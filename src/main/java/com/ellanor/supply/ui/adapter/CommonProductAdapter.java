/*
 * Lays out a product list two per row in a ListView-style adapter. getCount halves the list size
 * rounding up, getItem turns a row index into a one- or two-element product array, and getView
 * inflates or reuses a row and fills its left half from the first element and its right half from
 * the second, hiding the right half when there is none. Every label, tag and click listener is set
 * again on each bind because rows are recycled. The adapter keeps the list it is given, appends to
 * it in addProductList, and uses currP so that reaching the last row of a full page posts message
 * 2 to the handler only once.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommonProductAdapter extends BaseAdapter {
    
    /**
     * Used for inflating, reading dimensions and display width, logging click events and starting
     * the product screen.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept as is, so items appended later land in that same
     * list object.
     */
    private List<GoodsStandard> products;
    /**
     * Optional; when null, message 2 is never sent.
     */
    private Handler handler;
    /**
     * Row index that last posted message 2; -1 means none yet, and since row indices start at 0 it
     * cannot match a real row.
     */
    private Integer currP = -1;
    /**
     * Side of each square product image in pixels, computed when a row is inflated.
     */
    private int width;

    /**
     * A null list is replaced by an empty one, so getCount and addProductList never meet null.
     */
    public CommonProductAdapter(List<GoodsStandard> products, Activity activity, Handler handler) {
        this.handler = handler;
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<GoodsStandard>();
        }
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Rounds up: 5 products give 5/2+1 = 3 rows, 4 give 2 and an empty list gives 0.
     */
    @Override
    public int getCount() {
        if (products.size() % 2 == 0) {
            return products.size() / 2;
        } else {
            return products.size() / 2 + 1;
        }
    }

    /**
     * A null list is ignored; otherwise the new items go after the current ones and the list is
     * redrawn, which changes getCount and may bring a new last row.
     */
    public void addProductList(List<GoodsStandard> list){
        if(list!=null){
            products.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Row position covers products 2*position and 2*position+1. With 5 products, row 1 checks
     * 1*2+2 = 4 against 5 and returns products 2 and 3; row 2 checks 6 against 5 and returns only
     * the last product, index 4. The single-element path takes the last product, so it matches the
     * final row of an odd-sized list.
     */
    @Override
    public GoodsStandard[] getItem(int position) {
        GoodsStandard[] list;
        if ((position * 2) + 2 > products.size()) {
            list = new GoodsStandard[1];
            list[0] = products.get(products.size() - 1);
        } else {
            list = new GoodsStandard[2];
            list[0] = products.get(position * 2);
            list[1] = products.get((position * 2) + 1);
        }

        return list;
    }

    /**
     * The row index doubles as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A recycled row already carries its holder in the tag set below, so no new lookup or
        // sizing is done.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            // Image side = (display width - 2 * fab_margin - 10dp) / 2. For example a 1080 px
            // display with a 48 px margin and density 3 gives 1080 - 96 - 30 = 954, so each image
            // is 477 px square.
            int diswidth = (int) (BBCUtil.getDisplayWidth(activity) - activity.getResources().getDimension(R.dimen.fab_margin) * 2);
            diswidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, activity.getResources().getDisplayMetrics());
            width = diswidth/2;
            // With a null parent the root's own layout attributes are not turned into layout
            // params here.
            view = inflater.inflate(R.layout.child_common_product, null);
            holder = new ViewHolder(view);
            // One width-by-width params object is shared by both product images, making them equal
            // squares.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            holder.ivProduct.setLayoutParams(params);
            holder.ivProduct2.setLayoutParams(params);
            view.setTag(holder);
        }
        // The hot title is never shown by this adapter.
        holder.tvHotTitle.setVisibility(View.GONE);

        // Reset to visible because a recycled view may come from a single-product row, where the
        // right half was made invisible.
        holder.rl2.setVisibility(View.VISIBLE);
        // Final so the click listeners below can capture the products of this row.
        final GoodsStandard[] arr = getItem(position);
        if (arr.length == 2) {
            ImageLoader.getInstance().displayImage(arr[0].getImgUrl(),
                    holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
            // VIP special wins over app special, and the else branch hides both, so at most one of
            // the two tags shows.
            if("1".equals(arr[0].getIfSpecOfVip())){
                holder.ivSpecialPrice.setVisibility(View.VISIBLE);
                holder.ivSpec.setVisibility(View.GONE);
            }else if("1".equals(arr[0].getIfSpecOfApp())){
                holder.ivSpec.setVisibility(View.VISIBLE);
                holder.ivSpecialPrice.setVisibility(View.GONE);
            }else{
                holder.ivSpec.setVisibility(View.GONE);
                holder.ivSpecialPrice.setVisibility(View.GONE);
            }
            // ifDead takes priority over ifNew; both tags are set every time so a recycled row
            // keeps no stale tag.
            if(arr[0].getIfDead()==1){
                holder.iv_qingcang_tag.setVisibility(View.VISIBLE);
                holder.ivNew.setVisibility(View.GONE);
            }else if (arr[0].getIfNew() == 1) {
                holder.ivNew.setVisibility(View.VISIBLE);
                holder.iv_qingcang_tag.setVisibility(View.GONE);
            }else{
                holder.ivNew.setVisibility(View.GONE);
                holder.iv_qingcang_tag.setVisibility(View.GONE);
            }
            //售罄、下架状态
            if(arr[0].getStatus() !=1){
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("已下架");
            }else if(arr[0].getRealStock()<=0){
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("已售完");
            }else {
                holder.tvEmpty.setVisibility(View.GONE);
            }


            // Delivery types outside 1, 2, 4 and 5 clear the text, so a recycled view does not keep
            // its earlier label.
            switch (arr[0].getDeliveryType()){
                case 1:
                    holder.tvPostType.setText("保税区邮");
                    break;
                case 2:
                    holder.tvPostType.setText("香港直邮");
                    break;
                case 4:
                    holder.tvPostType.setText("海外直邮");
                    break;
                case 5:
                    holder.tvPostType.setText("国内发货");
                    break;
                default:
                    holder.tvPostType.setText("");
                    break;
            }
            // Sales and stock are shown as raw values after a fixed prefix.
            holder.tvSaleVolume.setText("热度 " + arr[0].getTotalSales());
            holder.tvStockCount.setText("库存 " + arr[0].getRealStock());
            holder.tvProductName.setText(arr[0].getGoodsName());
            // An empty app price is replaced by an empty string before BBCUtil.getLoginPrice
            // builds the text; the no-login tip view of this half is passed along with it.
            holder.tvPrice.setText("¥" + BBCUtil.getLoginPrice(activity,BBCUtil.isEmpty(arr[0].getAppPrice()) ? "":arr[0].getAppPrice(),holder.tv_nologin_tip));
            // The listener is replaced on every bind so a recycled row opens its current product.
            // The event id uses the 1-based product number: the left product of row 3 logs
            // selectedproduct7_click.
            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(activity,
                            "selectedproduct" + (position * 2 + 1) + "_click");
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra("productId", arr[0].getGoodsNo());
                    BBCUtil.start(activity, intent);
                }
            });

            ///预售
            if(arr[0].getIfPreSell()==1){
                holder.ivPreSell.setVisibility(View.VISIBLE);
            }else {
                holder.ivPreSell.setVisibility(View.GONE);
            }
            // Only a discount strictly between 0 and 1 is shown. 10000 * d / 1000 is ten times d,
            // so 0.85 shows as 8.5 before the suffix.
            if(arr[0].getNewDiscount() > 0 && arr[0].getNewDiscount() < 1){
                holder.tvDiscount1.setVisibility(View.VISIBLE);
                holder.tvDiscount1.setText("新店专享" + BBCUtil.getDoubleFormat((double)(10000 * arr[0].getNewDiscount()/1000)) + "折");
            }else{
                holder.tvDiscount1.setVisibility(View.GONE);
            }


            // The right half repeats the same rules with the second product and the views ending
            // in 2.
            ImageLoader.getInstance().displayImage(arr[1].getImgUrl(), holder.ivProduct2, FarmApplication.BOUTIQUE_OPTIPON);
           if("1".equals(arr[1].getIfSpecOfVip())){
               holder.ivSpecialPrice2.setVisibility(View.VISIBLE);
                holder.ivSpec2.setVisibility(View.GONE);
            }else if("1".equals(arr[1].getIfSpecOfApp())){
                holder.ivSpec2.setVisibility(View.VISIBLE);
                holder.ivSpecialPrice2.setVisibility(View.GONE);
            }else{
                holder.ivSpec2.setVisibility(View.GONE);
               holder.ivSpecialPrice2.setVisibility(View.GONE);
            }
            if(arr[1].getIfDead()==1){
                holder.iv_qingcang_tag2.setVisibility(View.VISIBLE);
                holder.ivNew2.setVisibility(View.GONE);
            }else if (arr[1].getIfNew() == 1) {
                holder.ivNew2.setVisibility(View.VISIBLE);
                holder.iv_qingcang_tag2.setVisibility(View.GONE);

            }else{
                holder.ivNew2.setVisibility((View.GONE));
                holder.iv_qingcang_tag2.setVisibility(View.GONE);
            }

            //售罄、下架状态
            if(arr[1].getStatus() !=1){
                holder.tvEmpty2.setVisibility(View.VISIBLE);
                holder.tvEmpty2.setText("已下架");
            }else if(arr[1].getRealStock()<=0){
                holder.tvEmpty2.setVisibility(View.VISIBLE);
                holder.tvEmpty2.setText("已售完");
            }else {
                holder.tvEmpty2.setVisibility(View.GONE);
            }

            switch (arr[1].getDeliveryType()){
                case 1:
                    holder.tvPostType2.setText("保税区邮");
                    break;
                case 2:
                    holder.tvPostType2.setText("香港直邮");
                    break;
                case 4:
                    holder.tvPostType2.setText("海外直邮");
                    break;
                case 5:
                    holder.tvPostType2.setText("国内发货");
                    break;
                default:
                    holder.tvPostType2.setText("");
                    break;
            }
            holder.tvSaleVolume2.setText("热度 " + arr[1].getTotalSales());
            holder.tvStockCount2.setText("库存 " + arr[1].getRealStock());
            holder.tvProductName2.setText(arr[1].getGoodsName());
            // The reversed condition gives the same value as the left half: the app price, or an
            // empty string when it is empty.
            holder.tvPrice2.setText("¥" + BBCUtil.getLoginPrice(activity,!BBCUtil.isEmpty(arr[1].getAppPrice()) ? arr[1].getAppPrice():"",holder.tv_nologin_tip2));
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Right product number is position*2+2, so row 3 logs selectedproduct8_click.
                    MobclickAgent.onEvent(activity,
                            "selectedproduct" + (position * 2 + 2) + "_click");
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra("productId", arr[1].getGoodsNo());
                    BBCUtil.start(activity, intent);
                }
            });

            // Posts message 2 once when the last row is drawn and the row count is a multiple of
            // 10. With 20 products there are 10 rows; drawing row 9 sends the message and stores 9
            // in currP, so redrawing row 9 sends nothing. After 20 more products arrive the count
            // is 20 and row 19 sends it again. A count such as 11 rows sends nothing.
            if (handler != null
                    && getCount() % 10 == 0
                    && position == getCount() - 1
                    && position != currP) {
                handler.sendEmptyMessage(2);
                currP = position;
            }

            if(arr[1].getIfPreSell()==1){
                holder.ivPreSell2.setVisibility(View.VISIBLE);
            }else {
                holder.ivPreSell2.setVisibility(View.GONE);
            }

            if(arr[1].getNewDiscount() > 0 && arr[1].getNewDiscount() < 1){
                holder.tvDiscount2.setVisibility(View.VISIBLE);
                holder.tvDiscount2.setText("新店专享" + BBCUtil.getDoubleFormat((double)(10000 * arr[1].getNewDiscount()/1000)) + "折");
            }else{
                holder.tvDiscount2.setVisibility(View.GONE);
            }
        } else {
            ImageLoader.getInstance().displayImage(arr[0].getImgUrl(),
                    holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
            // INVISIBLE rather than GONE keeps the right half's space, so the lone left product
            // keeps the same width as in full rows.
            holder.rl2.setVisibility(View.INVISIBLE);

            // The left half is filled by the same rules as in the two-product branch.
            if("1".equals(arr[0].getIfSpecOfVip())){
                holder.ivSpecialPrice.setVisibility(View.VISIBLE);
                holder.ivSpec.setVisibility(View.GONE);
            }else if("1".equals(arr[0].getIfSpecOfApp())){
                holder.ivSpec.setVisibility(View.VISIBLE);
                holder.ivSpecialPrice.setVisibility(View.GONE);
            }else{
                holder.ivSpec.setVisibility(View.GONE);
                holder.ivSpecialPrice.setVisibility(View.GONE);
            }
            if(arr[0].getIfDead()==1){
                holder.iv_qingcang_tag.setVisibility(View.VISIBLE);
                holder.ivNew.setVisibility(View.GONE);
            }else if (arr[0].getIfNew() == 1) {
                holder.ivNew.setVisibility(View.VISIBLE);
                holder.iv_qingcang_tag.setVisibility(View.GONE);
            }else{
                holder.ivNew.setVisibility((View.GONE));
                holder.iv_qingcang_tag.setVisibility(View.GONE);
            }

            //售罄、下架状态
            if(arr[0].getStatus() !=1){
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("已下架");
            }else if(arr[0].getRealStock()<=0){
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("已售完");
            }else {
                holder.tvEmpty.setVisibility(View.GONE);
            }

            switch (arr[0].getDeliveryType()){
                case 1:
                    holder.tvPostType.setText("保税区邮");
                    break;
                case 2:
                    holder.tvPostType.setText("香港直邮");
                    break;
                case 4:
                    holder.tvPostType.setText("海外直邮");
                    break;
                case 5:
                    holder.tvPostType.setText("国内发货");
                    break;
                default:
                    holder.tvPostType.setText("");
                    break;
            }
            holder.tvSaleVolume.setText("热度 " + arr[0].getTotalSales());
            holder.tvStockCount.setText("库存 " + arr[0].getRealStock());
            holder.tvProductName.setText(arr[0].getGoodsName());
            holder.tvPrice.setText("¥" + BBCUtil.getLoginPrice(activity,!BBCUtil.isEmpty(arr[0].getAppPrice()) ? arr[0].getAppPrice():"",holder.tv_nologin_tip));
            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(activity,
                            "selectedproduct" + (position * 2 + 1) + "_click");
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra("productId", arr[0].getGoodsNo());
                    BBCUtil.start(activity, intent);
                }
            });

            if(arr[0].getIfPreSell()==1){
                holder.ivPreSell.setVisibility(View.VISIBLE);
            }else {
                holder.ivPreSell.setVisibility(View.GONE);
            }

            if(arr[0].getNewDiscount() > 0 && arr[0].getNewDiscount() < 1){
                holder.tvDiscount1.setVisibility(View.VISIBLE);
                holder.tvDiscount1.setText("新店专享" + BBCUtil.getDoubleFormat((double)(10000 * arr[0].getNewDiscount()/1000)) + "折");
            }else{
                holder.tvDiscount1.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * One holder per inflated row, kept in the row's tag and reused whenever the row is recycled;
     * each name ending in 2 is the right-hand twin of a left-half view.
     */
    public class ViewHolder {
        /**
         * Fields are package-private because the generated binding class in this package assigns
         * them directly; each annotation names the id that binding looks up.
         */
        @BindView(R.id.tv_hot_title)
        TextView tvHotTitle;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_stock_count)
        TextView tvStockCount;
        @BindView(R.id.tv_sale_volume)
        TextView tvSaleVolume;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.tv_product_name2)
        TextView tvProductName2;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;
        @BindView(R.id.tv_stock_count2)
        TextView tvStockCount2;
        @BindView(R.id.tv_sale_volume2)
        TextView tvSaleVolume2;
        @BindView(R.id.tv_post_type2)
        TextView tvPostType2;
        @BindView(R.id.iv_product_img)
        ImageView ivProduct;
        @BindView(R.id.iv_product_img2)
        ImageView ivProduct2;
        @BindView(R.id.iv_special_sale)
        ImageView ivSpec;
        @BindView(R.id.iv_special_sale2)
        ImageView ivSpec2;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;
        @BindView(R.id.tv_empty2)
        TextView tvEmpty2;
        @BindView(R.id.iv_qingcang_tag)
        ImageView iv_qingcang_tag;
        @BindView(R.id.iv_qingcang_tag2)
        ImageView iv_qingcang_tag2;
        @BindView(R.id.iv_new_tag)
        ImageView ivNew;
        @BindView(R.id.iv_new_tag2)
        ImageView ivNew2;
        @BindView(R.id.ll_product1)
        RelativeLayout rl1;
        @BindView(R.id.ll_product2)
        RelativeLayout rl2;
        @BindView(R.id.iv_ys_tag1)
        ImageView ivPreSell;
        @BindView(R.id.iv_ys_tag2)
        ImageView ivPreSell2;
        @BindView(R.id.tv_discount1)
        TextView tvDiscount1;
        @BindView(R.id.tv_discount2)
        TextView tvDiscount2;
        @BindView(R.id.iv_special_price)
        ImageView ivSpecialPrice;
        @BindView(R.id.iv_special_price2)
        ImageView ivSpecialPrice2;
        @BindView(R.id.tv_nologin_tip)
        TextView tv_nologin_tip;
        @BindView(R.id.tv_nologin_tip2)
        TextView tv_nologin_tip2;

        /**
         * Binding happens once per inflated row; the Unbinder that ButterKnife.bind returns is not
         * stored, so the views stay bound for the holder's lifetime.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
