/*
 * Shows a centred dialog at 80% of the screen width that lists, in a horizontal row, the goods
 * that can no longer be bought, with their count in the tip text. Cancel only closes it. OK hands
 * the still-buyable list back by sending the caller's what on the caller's handler, then closes.
 * Nothing else is returned, so the caller's handleMessage must cast obj back to a list of
 * TradeGoods.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.ui.adapter.DownProductAdapter;

import java.util.List;

/**
 * 再次购买: some goods of the order are off sale or sold out. The dialog shows their pictures and,
 * on 确定, sends the caller's message (what) with the goods that can still be bought as obj. It
 * shows itself when constructed.
 */
public class OrderDownProductDialog {
    private Activity context;
    private Dialog overdialog;
    private Handler handler;
    private int what;
    /**
     * Shown in the row and counted in the tip. It must be non-null because its size is read at
     * once.
     */
    private List<TradeGoods> unBuyProduct;
    /**
     * Never read here. It is sent unchanged as the message object, the same list reference the
     * caller passed in.
     */
    private List<TradeGoods> canBuyProduct;

    public OrderDownProductDialog(Activity context, Handler handler, int what, List<TradeGoods> unBuyProduct, List<TradeGoods> canBuyProduct) {
        this.context = context;
        this.handler = handler;
        this.what = what;
        this.unBuyProduct = unBuyProduct;
        this.canBuyProduct = canBuyProduct;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_order_down_product, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_order_down_tip);
        RecyclerView rvProduct = (RecyclerView) view.findViewById(R.id.rv_order_down_product);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel_btn);
        Button btnOk = (Button) view.findViewById(R.id.dialog_ok_btn);

        // Example: three goods give 以下3件商品已下架或售罄，是否继续购买其他商品？. An empty list still opens the
        // dialog, with 0 in the text.
        tvTip.setText("以下" + unBuyProduct.size() + "件商品已下架或售罄，是否继续购买其他商品？");
        rvProduct.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvProduct.setAdapter(new DownProductAdapter(context, unBuyProduct));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage sets this handler as the message's target, so sendMessage delivers
                // to it. The message is queued before the dialog closes.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = canBuyProduct;
                handler.sendMessage(message);
                cancelDialog();
            }
        });

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        showDialog();
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            Display display = context.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }
}
