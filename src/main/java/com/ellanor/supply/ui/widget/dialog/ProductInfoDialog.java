/*
 * Builds a plain-text summary of a product once, at construction, and puts it in a dialog that
 * showDialog opens at the bottom at full width. getInfo walks the product fields and then each
 * SKU, calling line for every name and value pair. line drops pairs whose value is empty, so the
 * text holds only filled fields. The text is never rebuilt, so changes made to the product after
 * construction do not appear.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.util.BBCUtil;

/**
 * 商品信息: brand, origin, delivery, heat and stock of the product, then each SKU with its
 * codes and stock. Opened from the bottom with showDialog.
 */
public class ProductInfoDialog {
    private Activity context;
    private GoodsStandard product;
    private Dialog overdialog;

    public ProductInfoDialog(Activity context, GoodsStandard product) {
        this.context = context;
        this.product = product;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_product_info, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_product_info_detail);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvInfo.setText(getInfo());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
    }

    /**
     * One "name：value" line per field; empty fields are left out.
     */
    private String getInfo() {
        StringBuilder sb = new StringBuilder();
        line(sb, "品牌", product.getBrandName());
        line(sb, "国家", product.getCountryOrigin());
        //1保税区邮  2香港直邮  4海外直邮  5国内发货
        switch (product.getDeliveryType()) {
            // Delivery types other than 1, 2, 4 and 5 add no delivery line at all.
            case 1:
                line(sb, "发货方式", "保税区邮");
                break;
            case 2:
                line(sb, "发货方式", "香港直邮");
                break;
            case 4:
                line(sb, "发货方式", "海外直邮");
                break;
            case 5:
                line(sb, "发货方式", "国内发货");
                break;
        }
        // These values are turned into text with String.valueOf and shown as that text, so a stock
        // of 0 still gives the line 库存：0.
        line(sb, "热度", String.valueOf(product.getTotalSales()));
        line(sb, "库存", String.valueOf(product.getRealStock()));
        if (product.getSkuList() != null) {
            for (GoodsSku sku : product.getSkuList()) {
                // This newline follows the one that ends the previous line, leaving an empty line
                // before each SKU block. Example: brand X, delivery 2, 10 sales, 5 in stock and
                // one SKU named A give 品牌：X, 发货方式：香港直邮, 热度：10, 库存：5, then an empty line, then 规格：A
                // and that SKU's other filled fields.
                sb.append("\n");
                line(sb, "规格", sku.getSkuName());
                line(sb, "SKU编码", sku.getSkuNo());
                line(sb, "条形码", sku.getBarCode());
                line(sb, "保质期", sku.getValidDay());
                line(sb, "库存", String.valueOf(sku.getRealStock()));
            }
        }
        return sb.toString();
    }

    private void line(StringBuilder sb, String name, String value) {
        // The full-width colon matches the Chinese labels. Every line, the last one included, ends
        // with a newline.
        if (!BBCUtil.isEmpty(value)) {
            sb.append(name).append("：").append(value).append("\n");
        }
    }

    /**
     * 从底部显示dialog
     */
    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }
}
