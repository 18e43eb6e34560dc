package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserAmount;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a paged list of account amount records: date, serial number, trade number with reason, and
 * amount. Each row reuses its ViewHolder through the convert view's tag, and addUserAmountList
 * appends further pages. When the last row of a list whose size is a multiple of 20 is drawn,
 * message 1 goes to the caller's Handler, at most once per position.
 */
public class BillListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<UserAmount> amounts;

    private Handler handler;

    public BillListAdapter(Activity context, List<UserAmount> amounts, Handler handler) {
        this.handler = handler;
        this.mContext = context;
        // A non-null list is kept, not copied, so later appends also change the caller's list.
        if (amounts != null)
            this.amounts = amounts;
        else
            this.amounts = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public UserAmount getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder record;


        if (convertView != null) {
            record = (ViewHolder) convertView
                    .getTag();
        } else {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.listview_bill_item, parent, false);
            record = new ViewHolder(convertView);
            convertView.setTag(record);
        }

        UserAmount up = getItem(position);

        record.tv_amount.setText(up.getAmount());
        record.tv_billitem_date.setText(up.getCreateTime());
        record.tv_order_no.setText(up.getSerialNumber());
        // With trade number T1 and reason R the cell reads T1(R). Without a trade number it reads
        // (R).
        if (!BBCUtil.isEmpty(up.getTradeNo())) {
            record.tv_kuanxiang.setText(up.getTradeNo() + "(" + up.getReason() + ")");
        } else {
            record.tv_kuanxiang.setText("(" + up.getReason() + ")");
        }
        // With 20 records, drawing position 19 sends message 1 and stores 19 in currP, so
        // scrolling back to that row does not send it again. With 25 records nothing is sent.
        if(getCount()%20==0){
            if(position==(getCount()-1)){
                if(position!=currP){
                    handler.sendEmptyMessage(1);
                    currP = position;
                }
            }
        }
        return convertView;
    }
    
    /**
     * Last position that sent message 1; starts at 0.
     */
    private int currP;

    static class ViewHolder {
        @BindView(R.id.tv_billitem_date)
        TextView tv_billitem_date;
        @BindView(R.id.tv_order_no)
        TextView tv_order_no;
        @BindView(R.id.tv_kuanxiang)
        TextView tv_kuanxiang;
        @BindView(R.id.tv_amount)
        TextView tv_amount;

        public ViewHolder(View view) {
            super();
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The list must not be null. Each call appends and redraws every row.
     */
    public void addUserAmountList( List<UserAmount> amounts){
        this.amounts.addAll(amounts);
        notifyDataSetChanged();
    }
}
