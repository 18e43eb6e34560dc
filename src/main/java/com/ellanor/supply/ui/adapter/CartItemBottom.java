/*
 * Cart summary row that totals product price, tax and shipping over every checked, on-sale (status
 * 1), in-stock line of the shared CartResult, and shows these totals in a recycled view. Every fee
 * method walks each PostModel's car list again on each call, so results always follow the current
 * check flags and counts. Tax depends on the shipping fee and on getPostBL, which shares that fee
 * among lines by weight. getAllFee adds the three totals together.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CartResult;
import com.ellanor.supply.model.dao.PostModel;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.util.BBCUtil;

import java.math.BigDecimal;
import java.util.List;

public class CartItemBottom implements OrderContent {
    private CartResult cartResult;
    public CartItemBottom(CartResult cartResult) {
        this.cartResult = cartResult;
    }


    public CartResult getCartResult() {
        return cartResult;
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
        ViewHolder holder;
        // A recycled row already carries its holder in the view tag, so the view lookups run only
        // when a row is first inflated.
        if(convertView == null) {
            convertView = inflater.inflate(getLayout(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

         holder.tv_post_all_fee.setText("代发费：¥"+BBCUtil.getTaxFormat(getAllPostFee()));
         holder.tv_tax_all_fee.setText("税费总额：¥"+BBCUtil.getTaxFormat(getAllTaxFee()));
         holder.tvTotalPrice.setText("商品总额：¥"+BBCUtil.getTaxFormat(getAllProductFee()));

         // The ll_wms_je block shows only when the product total is above zero, which is when some
         // selectable line is checked.
         if(getAllProductFee()>0){
             holder.ll_wms_je.setVisibility(View.VISIBLE);
         }else{
             holder.ll_wms_je.setVisibility(View.GONE);
         }

        return convertView;
    }

    /**
     * Counts units, not lines: two checked sellable lines with counts 2 and 3 give 5.
     */
    public Integer getTotal(){
        int total=0;
        List<PostModel> list = cartResult.getDtoList();
        for(PostModel pm:list){
            List<TradeGoodsCar> cars = pm.getCarList();
            for(TradeGoodsCar car:cars){
                if(car.getRealStock()>0&&car.getStatus()==1){
                    if(car.isCheck())
                        total += car.getCount();
                }
            }
        }
        return total;
    }

    /**
     * Only lines with saleType other than 1 and deliveryCode 1 are taxed. Each adds taxRate ×
     * (price1 × count + post fee × weight share); e.g. rate 0.1, price1 20, count 2, fee 10, share
     * 0.5 gives 0.1 × (40 + 5) = 4.5. The fee and the share are recomputed for every taxed line.
     */
    public Double getAllTaxFee(){
        Double result = 0.;
        Log.e("0.0","重新计算费用");
        List<PostModel> list = cartResult.getDtoList();
        for(PostModel pm:list){
            List<TradeGoodsCar> cars = pm.getCarList();
            for(TradeGoodsCar car:cars){
                if(car.isCheck()&&car.getSaleType()!=1&&car.getDeliveryCode()==1&&car.getStatus()==1&&car.getRealStock()>0)
                    result += car.getTaxRate()*(car.getPrice1()*car.getCount()+getAllPostFee()*getPostBL(car)); //代发费按商品重量占比分摊
            }
        }
        return result;
    }

    /**
     * Each line uses BBCUtil.getPriceByCount for its count, not price1, times that count. Unlike
     * tax and weight, saleType is not filtered here.
     */
    public Double getAllProductFee(){
        Double result = 0.;
        List<PostModel> list = cartResult.getDtoList();
        for(PostModel pm:list){
            List<TradeGoodsCar> cars = pm.getCarList();
            for(TradeGoodsCar car:cars){
                if(car.isCheck()&&car.getStatus()==1&&car.getRealStock()>0)
                    result += BBCUtil.getPriceByCount(car,car.getCount()).doubleValue()*car.getCount();
            }
        }
        return result;
    }

    /**
     * Returns the item's share of the total weight of checked, sellable lines whose saleType is
     * not 1, rounded by getDoubleRoundOf4. For example, a 2 kg item with count 3 against a 10 kg
     * total gives 0.6. The item itself is not tested against these filters, and a total weight of
     * 0 returns 0.
     */
    public double getPostBL(TradeGoodsCar item){
        double sumweight = 0;
        List<PostModel> list = cartResult.getDtoList();
        for(PostModel pm:list){
            List<TradeGoodsCar> cars = pm.getCarList();
            for(TradeGoodsCar car:cars){
                if (car.isCheck() && car.getSaleType() != 1 && car.getStatus() == 1 && car.getRealStock() > 0){
                    sumweight += car.getWeight()*car.getCount();
                }
            }
        }
        double itemweight = item.getWeight()*item.getCount();
        if(sumweight>0){
            BigDecimal b = new BigDecimal(itemweight/sumweight);
            return BBCUtil.getDoubleRoundOf4(b);
        }
        return 0;
    }

    /**
     * With nextHeavy 0 the flat first fee is returned whatever the weight. Otherwise weight is
     * summed across all PostModels, not only pm. Example: firstHeavy 1, firstFee 5, nextHeavy 0.5,
     * nextFee 2 and weight 2.2 give ceil(1.2 / 0.5) = 3 steps, so 5 + 6 = 11.
     */
    public Double getModelPostFee(PostModel pm){
        double fee = Double.valueOf(pm.getFirstFee());
        if (pm.getNextHeavy() != 0) {
            double nextFee=pm.getNextFee();
            double sumweight = 0;
            for (PostModel model : cartResult.getDtoList()) {
                List<TradeGoodsCar> cars = model.getCarList();
                for (TradeGoodsCar car : cars) {
                    if (car.isCheck() && car.getSaleType() != 1 && car.getStatus() == 1 && car.getRealStock() > 0)
                        sumweight += car.getWeight() * car.getCount();
                }
            }
            // With no qualifying weight there is no shipping charge, and weight within the first
            // bracket pays only the first fee.
            if (sumweight == 0) fee = 0;
            else if (sumweight > 0 && sumweight <= pm.getFirstHeavy()) fee = Double.valueOf(pm.getFirstFee());
            else fee += Math.ceil((sumweight - pm.getFirstHeavy()) / pm.getNextHeavy()) * nextFee;
        }
        return fee;
    }

    public Double getAllPostFee(){
        // Uses only the first PostModel's rules and throws if the dto list is empty.
        return getModelPostFee(cartResult.getDtoList().get(0)); //自动计算只返回第一个费用
    }

    public Double getAllFee(){
        return getAllProductFee()+getAllTaxFee()+getAllPostFee();
    }

    @Override
    public int getLayout() {
        return R.layout.child_cart_bottom;
    }




    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Holds one row's bound views; getView stores it as the view tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_product_all_fee)
        TextView tvTotalPrice;
        @BindView(R.id.tv_tax_all_fee)
        TextView tv_tax_all_fee;
        @BindView(R.id.tv_post_all_fee)
        TextView tv_post_all_fee;
        @BindView(R.id.ll_wms_je)
        LinearLayout ll_wms_je;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
