/*
 * Supplies the header row of the cart's invalid-goods section as an OrderContent item. It shows
 * the count set through setTotal and sends message 2 to the owner's handler when the clear text is
 * tapped. The row itself takes no item click; only the clear text reacts.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CartResult;
import com.ellanor.supply.myinterface.OrderContent;

/**
 * @类说明：购物车 失效商品头部 (count of invalid goods and the clear button)
 */
public class CartInvalidTop implements OrderContent {

    private Handler handler;
    /**
     * Built by the owner with a single PostModel that holds every invalid item.
     */
    private CartResult cartResult;
    /**
     * Starts at 0. The owner must call setTotal before the row is drawn; for example, setTotal(3)
     * shows 失效商品(3).
     */
    private int total;

    /**
     * The handler receives what 2 when 清空失效商品 is tapped.
     */
    public CartInvalidTop(CartResult cartResult, Handler handler) {
        this.cartResult = cartResult;
        this.handler = handler;
    }

    public CartResult getCartResult() {
        return cartResult;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
        ViewHolder viewHolder;
        // A recycled view reuses its holder, so the two text views are looked up only once per
        // inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayout(), null);
            viewHolder.tvTotal = (TextView) convertView.findViewById(R.id.tv_invalid_total);
            viewHolder.tvClear = (TextView) convertView.findViewById(R.id.tv_invalid_clear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTotal.setText("失效商品(" + total + ")");
        // The listener is replaced on every bind, so a recycled row always reports to this item's
        // handler.
        viewHolder.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner asks for confirmation before it deletes the invalid items.
                handler.sendEmptyMessage(2);
            }
        });
        return convertView;
    }

    @Override
    public boolean isClickable() {
        // Tells the list that the header row takes no item click.
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.child_cart_invalid_top;
    }

    class ViewHolder {
        TextView tvTotal;
        TextView tvClear;
    }
}
