/*
 * Builds the header row for one delivery group in the cart: a label with the group's delivery name
 * and a select-all checkbox. The checkbox state lives in isCheckAll, which the owning screen can
 * read and set through the accessors. Each click flips that state and posts it to the shared
 * Handler, so the receiver can check or uncheck that group's items.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CartResult;
import com.ellanor.supply.myinterface.OrderContent;

/**
 * @类说明：购物车 商品仓库选择
 */
public class CartItemTop implements OrderContent {

    /**
     * Starts true, so a new header shows its group as fully selected until a click or setCheckAll
     * changes it.
     */
    private boolean isCheckAll = true;

    private Handler handler;
    private CartResult cartResult;

    public CartItemTop(CartResult cartResult, Handler handler) {
        this.handler = handler;
        this.cartResult = cartResult;
    }

    public CartResult getCartResult() {
        return cartResult;
    }

    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    @Override
    public View getView(Context context, View convertView, final LayoutInflater inflater) {
        // A recycled convertView already carries its ViewHolder in its tag, so the lookups by id
        // happen only when a row is first inflated.
        ViewHolder viewHolder;
        final  ViewHolder finalHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayout(), null);
            viewHolder.cbAll = (CheckBox) convertView.findViewById(R.id.cb_check_all);
            viewHolder.tvWms = (TextView) convertView.findViewById(R.id.tv_warehouse_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Needed because the click listener below can only capture a final local, while viewHolder
        // is assigned in two branches.
        finalHolder = viewHolder;

        viewHolder.tvWms.setText(cartResult.getDeliveryName());
        // Set on every bind so a recycled row shows this group's state rather than the state of
        // the group it showed before.
        viewHolder.cbAll.setChecked(isCheckAll);
        viewHolder.cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckAll = !isCheckAll;
                if(isCheckAll){
                    finalHolder.cbAll.setChecked(false);
                }else{
                    finalHolder.cbAll.setChecked(true);
                }

                // Message what 4 carries the new select-all state as a Boolean in obj and the
                // group's delivery type in arg1, so the receiver knows which group to change.
                Message message = handler.obtainMessage();
                message.what = 4;
                message.obj = isCheckAll;
                message.arg1 = cartResult.getDeliveryType();
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.child_cart_top;
    }

    class ViewHolder{
        CheckBox cbAll;
        TextView tvWms;
    }
}
