/*
 * Shows a flat list of GoodsStandard products two per row in a list view, pairing items 2i and
 * 2i+1 into row i. getCount and getItem define that pairing, and getView inflates or recycles a
 * row through ViewHolder and then fills both halves with image, badges, stock state, delivery
 * label, sales, stock, name, price and discount. A section title appears on rows whose position is
 * listed in tabTagPostion, taking its text from the same index of typeList. Tapping a half logs an
 * analytics event numbered by the product's 1-based index and opens ProductInfoActivity for that
 * goods number. addProductList appends to the shared list and refreshes the rows.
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
import android.widget.LinearLayout;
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

public class NewUserProductAdapter extends BaseAdapter {
    /**
     * Context for inflation, resources, price formatting, analytics events and starting the detail
     * screen.
     */
    private Activity activity;
    /**
     * Flat product list read in pairs; the caller's list object itself is kept, so addProductList
     * also grows that list, and a null argument is replaced by an empty list so getCount never
     * meets null.
     */
    private List<GoodsStandard> products;
    private Integer currP = -1;
    /**
     * Row positions, not product indices, at which a section title starts; entry i is paired with
     * typeList.get(i), and the array must be non-null because getView reads its length.
     */
    private int[] tabTagPostion;
    private List<String>  typeList;
    /**
     * Pixel side of each square product image, recomputed every time a new row is inflated.
     */
    private int width;
    private LayoutInflater inflater;
    /**
     * When false, no row shows a section title even if its position appears in tabTagPostion.
     */
    private boolean isShowTitle;
    private Handler handler;

    public NewUserProductAdapter(List<GoodsStandard> productList, int[] tabTagPostion, List<String> typeList, Activity context, boolean isShowTitle, Handler handler) {
        this.handler=handler;
        if(productList!=null){
            products=productList;
        }else{
            products= new ArrayList<>();
        }
        this.typeList=typeList;
        this.tabTagPostion=tabTagPostion;
        inflater = LayoutInflater.from(context);

        activity = context;
        this.isShowTitle=isShowTitle;
    }

    @Override
    public int getCount() {
        // Integer division drops an odd last product: for example, 7 products give 3 rows, and the
        // seventh is not shown until another product is added.
        return products.size() / 2 ;
    }

    /**
     * Appends the products and triggers a redraw; a null argument makes List.addAll throw a
     * NullPointerException.
     */
    public void addProductList(List<GoodsStandard> products) {

        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public GoodsStandard[] getItem(int i) {

        // Row i maps to indices 2i and 2i+1; for example, row 2 holds products 4 and 5. Because
        // getCount rounds down, both indices exist for every row it reports.
        GoodsStandard[] goodsStandards = new GoodsStandard[2];
        goodsStandards[0] = products.get(i * 2 );
        goodsStandards[1] = products.get(i * 2 + 1);
        return goodsStandards;
    }


    @Override
    public long getItemId(int i) {

        // The row position is used as the id, so ids shift whenever products are inserted before a
        // row.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so no lookup or resizing is
        // repeated for it.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Image side = (screen width - 2 * fab_margin - 10dp) / 2. For example, 1080 px, a 48
            // px margin and 10dp = 30 px give (1080 - 96 - 30) / 2 = 477 px.
            int displayWidth = BBCUtil.getDisplayWidth(activity);
            float margin = activity.getResources().getDimension(R.dimen.fab_margin);
            width = (int) (displayWidth - margin * 2);
            int widthMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
            width = (width - widthMargin) / 2;
            view = inflater.inflate(R.layout.child_newuser_product, null);
            holder = new ViewHolder(view);
            // A single square params object is shared by both images so the two halves stay the
            // same size.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            holder.ivProduct.setLayoutParams(params);
            holder.ivProduct2.setLayoutParams(params);
            view.setTag(holder);
        }
        // The title is hidden first so a recycled row does not keep an old title; if several
        // tabTagPostion entries match, the last matching typeList entry wins.
        holder.ll_title.setVisibility(View.GONE);
        for(int i=0;i<tabTagPostion.length;i++){
            if(tabTagPostion[i]==position &&isShowTitle){
                holder.ll_title.setVisibility( View.VISIBLE);
                holder.tvTitle.setText(typeList.get(i));
            }

        }
        // This reset is needed because an earlier binding of this recycled row may have made the
        // right half INVISIBLE.
        holder.rl2.setVisibility(View.VISIBLE);
        final GoodsStandard[] goods = getItem(position);

        ImageLoader.getInstance().displayImage(goods[0].getImgUrl(), holder.ivProduct,
                FarmApplication.BOUTIQUE_OPTIPON);
        // The VIP flag takes precedence over the app flag, and exactly one or neither of the two
        // badges is shown.
        if("1".equals(goods[0].getIfSpecOfVip())){//特惠专送
            holder.ivSpecialPrice.setVisibility(View.VISIBLE);
            holder.ivSpec.setVisibility(View.GONE);
        }else if("1".equals(goods[0].getIfSpecOfApp())){//特供
            holder.ivSpec.setVisibility(View.VISIBLE);
            holder.ivSpecialPrice.setVisibility(View.GONE);
        }else{
            holder.ivSpecialPrice.setVisibility(View.GONE);
            holder.ivSpec.setVisibility(View.GONE);
        }
        // The ifDead badge takes precedence over the ifNew badge; each branch sets both views
        // because the row may be recycled.
        if (goods[0].getIfDead() == 1) {
            holder.iv_qingcang_tag.setVisibility(View.VISIBLE);
            holder.ivNew.setVisibility(View.GONE);
        } else if (goods[0].getIfNew() == 1) {
            holder.ivNew.setVisibility(View.VISIBLE);
            holder.iv_qingcang_tag.setVisibility(View.GONE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
            holder.iv_qingcang_tag.setVisibility(View.GONE);
        }
        // A status other than 1 takes precedence over stock, so a delisted product shows 已下架 even
        // when stock remains.
        if (goods[0].getStatus() != 1) {
            holder.tvEmpty.setVisibility(View.VISIBLE);
            holder.tvEmpty.setText("已下架");
        } else if (goods[0].getRealStock() <= 0) {
            holder.tvEmpty.setVisibility(View.VISIBLE);
            holder.tvEmpty.setText("已售完");
        } else {
            holder.tvEmpty.setVisibility(View.GONE);
        }
        // Other delivery types clear the text, so a recycled row does not keep the label of an
        // earlier product.
        switch (goods[0].getDeliveryType()){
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
        holder.tvSaleVolume.setText("热度 "+goods[0].getTotalSales());
        holder.tvStockCount.setText("库存 "+goods[0].getRealStock());
        holder.tvProductName.setText(goods[0].getGoodsName());
        // A missing app price is turned into "" before formatting, and the no-login tip view is
        // handed to BBCUtil.getLoginPrice along with it.
        holder.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity,
                BBCUtil.isEmpty(goods[0].getAppPrice()) ? "" : goods[0].getAppPrice(),holder.tv_nologin_tip));



        // The listener is replaced on every bind and captures this binding's position and goods,
        // so a recycled row opens the product it currently shows. Its event uses the 1-based
        // product index: for example, row 3 logs selectedproduct7_click.
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity,"selectedproduct"+(position*2+1)+"_click");
                Intent intent = new Intent(activity, ProductInfoActivity.class);
                intent.putExtra("productId", goods[0].getGoodsNo());
                BBCUtil.start(activity, intent);

            }
        });
        // The label appears only for discounts strictly between 0 and 1. For example, 0.85 becomes
        // 0.85 * 10000 / 1000 = 8.5 before formatting, giving a label such as 新店专享8.5折.
        if(goods[0].getNewDiscount()>0&&goods[0].getNewDiscount()<1){
            holder.tvDiscount1.setVisibility(View.VISIBLE);
            holder.tvDiscount1.setText("新店专享"+ BBCUtil.getDoubleFormat(goods[0].getNewDiscount()*10000/1000)+"折");
        }else{
            holder.tvDiscount1.setVisibility(View.GONE);
        }
        if (goods[0].getIfPreSell() == 1) {
            holder.ivPreSell.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreSell.setVisibility(View.GONE);
        }
        // The right half is filled only for a non-null product whose goodsId is non-zero;
        // otherwise the else branch hides it.
        if (goods[1] != null && goods[1].getGoodsId() != 0) {
            ImageLoader.getInstance().displayImage(goods[1].getImgUrl(), holder.ivProduct2,
                    FarmApplication.BOUTIQUE_OPTIPON);

            if("1".equals(goods[1].getIfSpecOfVip())){//特惠专送
                holder.ivSpecialPrice2.setVisibility(View.VISIBLE);
                holder.ivSpec2.setVisibility(View.GONE);
            }else if("1".equals(goods[1].getIfSpecOfApp())){//特供
                holder.ivSpec2.setVisibility(View.VISIBLE);
                holder.ivSpecialPrice2.setVisibility(View.GONE);
            }else{
                holder.ivSpecialPrice2.setVisibility(View.GONE);
                holder.ivSpec2.setVisibility(View.GONE);
            }
            if (goods[1].getIfDead() == 1) {
                holder.iv_qingcang_tag2.setVisibility(View.VISIBLE);
                holder.ivNew2.setVisibility(View.GONE);
            } else if (goods[1].getIfNew() == 1) {
                holder.ivNew2.setVisibility(View.VISIBLE);
                holder.iv_qingcang_tag2.setVisibility(View.GONE);
            } else {
                holder.ivNew2.setVisibility(View.GONE);
                holder.iv_qingcang_tag2.setVisibility(View.GONE);
            }
            if (goods[1].getStatus() != 1) {
                holder.tvEmpty2.setVisibility(View.VISIBLE);
                holder.tvEmpty2.setText("已下架");
            } else if (goods[1].getRealStock() <= 0) {
                holder.tvEmpty2.setVisibility(View.VISIBLE);
                holder.tvEmpty2.setText("已售完");
            } else {
                holder.tvEmpty2.setVisibility(View.GONE);
            }
            switch (goods[1].getDeliveryType()){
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
            holder.tvSaleVolume2.setText("热度 "+goods[1].getTotalSales());
            holder.tvStockCount2.setText("库存 "+goods[1].getRealStock());
            holder.tvProductName2.setText(goods[1].getGoodsName());
            holder.tvPrice2.setText("¥ " + BBCUtil.getLoginPrice(activity,
                    BBCUtil.isEmpty(goods[1].getAppPrice()) ? "" : goods[1].getAppPrice(),holder.tv_nologin_tip2));

            // The right-half event uses index position * 2 + 2; for example, row 3 logs
            // selectedproduct8_click.
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(activity,"selectedproduct"+(position*2+2)+"_click");
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra("productId", goods[1].getGoodsNo());
                    BBCUtil.start(activity, intent);

                }
            });
            if (goods[1].getIfPreSell() == 1) {
                holder.ivPreSell2.setVisibility(View.VISIBLE);


            } else {
                holder.ivPreSell2.setVisibility(View.GONE);

            }
            if(goods[1].getNewDiscount()>0&&goods[1].getNewDiscount()<1){
                holder.tvDiscount2.setVisibility(View.VISIBLE);
                holder.tvDiscount2.setText("新店专享"+ BBCUtil.getDoubleFormat(goods[1].getNewDiscount()*10000/1000)+"折");
            }else{
                holder.tvDiscount2.setVisibility(View.GONE);
            }

        } else {
            // INVISIBLE keeps the right half's space, so the left product stays at half width. Its
            // stale contents are hidden rather than cleared.
            holder.rl2.setVisibility(View.INVISIBLE);
        }

        return view;
    }



    /**
     * Views of one two-product row: unnumbered or 1-suffixed fields belong to the left product,
     * 2-suffixed fields to the right, and ll_title and tvTitle to the section header.
     */
    public class ViewHolder{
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

        @BindView(R.id.tv_discount1)
        TextView tvDiscount1;
        @BindView(R.id.tv_discount2)
        TextView tvDiscount2;
        @BindView(R.id.ll_title)
        LinearLayout ll_title;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_ys_tag1)
        ImageView ivPreSell;
        @BindView(R.id.iv_ys_tag2)
        ImageView ivPreSell2;
        @BindView(R.id.iv_special_price)
        ImageView ivSpecialPrice;
        @BindView(R.id.iv_special_price2)
        ImageView ivSpecialPrice2;
        @BindView(R.id.tv_nologin_tip)
        TextView tv_nologin_tip;
        @BindView(R.id.tv_nologin_tip2)
        TextView tv_nologin_tip2;

        /**
         * ButterKnife.bind fills every annotated field from the given row view through
         * NewUserProductAdapter$ViewHolder_ViewBinding, so each id must exist in
         * child_newuser_product.
         */
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
