/*
 * Lists the SKUs of a product for bulk price change, with one edit box per SKU. Typed prices are
 * stored directly on each GoodsSku as tmpProfit, setPrice writes one price into all of them, and
 * getUpdatePriceList collects the positive ones. onTouch and the index field decide where the
 * keyboard and focus go, so the box last touched gets focus back when its row is rebound.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类说明：批量改价适配器
 */
public class ChangePriceAdapter extends BaseAdapter implements View.OnTouchListener {
    private LayoutInflater inflater;
    private List<GoodsSku> skuList;
    /**
     * Reused by getUpdatePriceList; each call clears it first, so a list returned earlier changes
     * when the method is called again.
     */
    private List<Map<String, Object>> priceList = new ArrayList<>();
    /**
     * skuId of the SKU whose edit box was last touched, or -1 when no row is waiting to take focus
     * back.
     */
    private int index = -1;
    private Activity activity;

    public ChangePriceAdapter(List<GoodsSku> skuList, Activity activity) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (skuList != null) {
            this.skuList = skuList;
        } else {
            this.skuList = new ArrayList<>();
        }
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return skuList.size();
    }

    @Override
    public GoodsSku getItem(int i) {
        return skuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds one map per SKU with goodsId, skuId and price, the price taken from tmpProfit. SKUs
     * whose tmpProfit is empty or not above zero are skipped; tmpProfit values "", "0" and "3.5"
     * yield a single entry with price "3.5".
     */
    public List<Map<String, Object>> getUpdatePriceList() {
        priceList.clear();
        for (GoodsSku goodsSku : skuList) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (BBCUtil.isEmpty(goodsSku.getTmpProfit()) || !(Double.parseDouble(goodsSku.getTmpProfit()) > 0)) {
                continue;
            }
            map.put("goodsId", goodsSku.getGoodsId());
            map.put("skuId", goodsSku.getSkuId());
            map.put("price", goodsSku.getTmpProfit());
            priceList.add(map);
        }
        return priceList;
    }

    /**
     * 一键改价
     *
     * @param exPrice 一口价
     */
    public void setPrice(String exPrice) {
        // Writes the same price string into every SKU's tmpProfit, then redraws so each edit box
        // shows it.
        for (GoodsSku goodsSku : skuList) {
            goodsSku.setTmpProfit(exPrice);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.child_change_price, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both the row and its edit box report touches to onTouch, which decides whether the
        // keyboard is shown or hidden.
        view.setOnTouchListener(this);
        holder.editText.setOnTouchListener(this);
        final GoodsSku goodsSku = getItem(position);

        // The edit box's tag points at the SKU bound now, so the text watcher writes into that SKU
        // even after the row has been recycled.
        holder.editText.setTag(goodsSku);
        holder.tvUnit.setText(goodsSku.getSkuName());//规格

        holder.tvProfit.setText(BBCUtil.getTaxFormat(goodsSku.getProfit()) + "元");//利润
        holder.tvPrice.setText(BBCUtil.getTaxFormat(goodsSku.getSaleToC()) + "元");//售价

        ViewHolder viewHolder = holder;
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A blank box stores "" so getUpdatePriceList skips this SKU.
                if(TextUtils.isEmpty(viewHolder.editText.getText().toString().trim())){
                    ((GoodsSku) viewHolder.editText.getTag()).setTmpProfit("");
                    return;
                }

                // A leading dot is not allowed; the whole text is cleared.
                if (editable.toString().startsWith(".")) {
                    editable.clear();
                    return;
                }
                if (editable.toString().contains(".")) {
                    // 保证小数点后面的数据是两位数
                    if (editable.toString().endsWith(".") && editable.toString().indexOf(".") != editable.toString().lastIndexOf(".")) {
                        // A second dot typed at the end is removed, so "1.2." becomes "1.2".
                        editable.delete(editable.length() - 1, editable.length());
                    }
                    // With the dot at index 1 in "1.234", length 5 minus 1 gives 4, which is above
                    // 3, so the character before the last is deleted, leaving "1.24".
                    if (editable.length() - editable.toString().indexOf(".") > 3) {
                        editable.delete(editable.length() - 2, editable.length() - 1);
                    }
                }
                // 保存值变动后的值
                ((GoodsSku) viewHolder.editText.getTag()).setTmpProfit(editable.toString());
            }
        });
        // Only a positive stored price is put back into the box; an empty or zero value shows an
        // empty box.
        if (!BBCUtil.isEmpty(goodsSku.getTmpProfit()) && Double.parseDouble(goodsSku.getTmpProfit()) > 0) {
            holder.editText.setText(goodsSku.getTmpProfit() + "");
        } else {
            holder.editText.setText("");
        }
        // When a touch has set index, rebinding that SKU's row gives its box focus with the cursor
        // at the end, then resets index so later binds leave focus alone.
        if (index == goodsSku.getSkuId()) {
            holder.editText.requestFocus();
            holder.editText.setSelection(holder.editText.getText().length());
            index = -1;
        }
        return view;
    }

    /**
     * Touching an edit box makes it focusable, forces the keyboard up and records its SKU in
     * index; touching elsewhere on a row makes that row's box unfocusable and hides the keyboard.
     * Returning false lets the touch still reach the view's own handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view instanceof CleanableEditText) {
            CleanableEditText editText = (CleanableEditText) view;
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            index = ((GoodsSku) view.getTag()).getSkuId();
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.editText.setFocusable(false);
            holder.editText.setFocusableInTouchMode(false);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    class ViewHolder {
        @BindView(R.id.et_new_profit)
        CleanableEditText editText;
        @BindView(R.id.tv_lirun)
        TextView tvProfit;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
