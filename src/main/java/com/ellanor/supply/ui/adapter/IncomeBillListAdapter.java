/*
 * Shows UserIncome records as list rows with a type label, a status, a signed amount, the balance
 * and a date, and asks its owner for more rows when the last row of a full page is drawn. getView
 * reuses rows through a ViewHolder kept in each row's tag, fills it from the record's type and
 * stat codes, and then runs the paging check. addUserIncometList appends a fetched page and
 * redraws. Paging relies on the list size being a multiple of 20 and on currP, which remembers the
 * last position that sent a request.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserIncome;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeBillListAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserIncome> userIncomeList;
	private Handler handler;
	/**
	 * Last position that sent a load-more message, so redrawing the same last row does not send
	 * the request again.
	 */
	private int currP = 0;

	public IncomeBillListAdapter(Context mContext, List<UserIncome> userIncomeList, Handler handler) {
		this.mContext = mContext;
		this.userIncomeList = userIncomeList;
		this.handler = handler;
		// A null list becomes an empty one so getCount and addUserIncometList work; a non-null
		// list is stored as given, not copied.
		if (this.userIncomeList == null) {
			this.userIncomeList = new ArrayList<UserIncome>();
		}
	}

	@Override
	public int getCount() {
		return userIncomeList.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public UserIncome getItem(int position) {
		return userIncomeList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// The holder was attached by setTag below when the row was first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_income_billitem, arg2, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		final UserIncome incomeBill = userIncomeList.get(position);
		if (incomeBill != null) {
			// Types 1 to 4 are income, withdrawal, freeze and unfreeze. The sign follows the
			// effect on the balance: a failed withdrawal of 50 shows "+" plus the formatted 50
			// with a failed status. Pending or failed income has no sign. For an unknown type or
			// stat nothing is set here, so a recycled row keeps the previous record's label,
			// status or amount.
			switch (incomeBill.getType()) {
			case 1:
				holder.tv_incomebill_itemname.setText("收入");
				switch (incomeBill.getStat()) {
				case 1:
					holder.tv_status.setText("（成功）");
					holder.tv_incomebill_itemvalue
							.setText("+" + BBCUtil.getTaxFormat(incomeBill.getAmount()));
					break;
				case 2:
					holder.tv_status.setText("（处理中）");
					holder.tv_incomebill_itemvalue
							.setText( BBCUtil.getTaxFormat(incomeBill.getAmount()));
					break;
				case 3:
					holder.tv_status.setText("（失败）");
					holder.tv_incomebill_itemvalue
							.setText( BBCUtil.getTaxFormat(incomeBill.getAmount()));
					break;
				default:
					break;
				}
				break;
			case 2:
				holder.tv_incomebill_itemname.setText("提现");
				switch (incomeBill.getStat()) {
				case 1:
					holder.tv_status.setText("（成功）");
					holder.tv_incomebill_itemvalue
							.setText("-"+ BBCUtil.getTaxFormat(incomeBill.getAmount()));
					break;
				case 2:
					holder.tv_status.setText("（处理中）");
					holder.tv_incomebill_itemvalue
							.setText("-" + BBCUtil.getTaxFormat(incomeBill.getAmount()));
					break;
				case 3:
					holder.tv_status.setText("（失败）");
					holder.tv_incomebill_itemvalue.setText("+" + BBCUtil.getTaxFormat(incomeBill.getAmount()));
					break;
				default:
					break;
				}
				break;
			case 3: //冻结
				// The status is cleared because a recycled row may still show a status from a type
				// 1 or 2 record.
				holder.tv_status.setText("");
				holder.tv_incomebill_itemname.setText("冻结");
				holder.tv_incomebill_itemvalue
						.setText("-" + BBCUtil.getTaxFormat(incomeBill.getAmount()));
				break;
			case 4: //解冻
				holder.tv_status.setText("");
				holder.tv_incomebill_itemname.setText("解冻");
				holder.tv_incomebill_itemvalue
						.setText("+" +BBCUtil.getTaxFormat(incomeBill.getAmount()));
				break;
			default:
				break;
			}
			// The balance is shown as returned by getCurrentBalance, without the getTaxFormat
			// formatting used for the amount.
			holder.tv_incomebill_itemyue
					.setText("余额：" + incomeBill.getCurrentBalance());
			holder.tv_incomebill_date.setText(DateUtil.timeStamp2Date(incomeBill.getCreateTime(), "yyyy-MM-dd"));
		}
		/*
		* 刷新数据 */
		if (getCount() % 20 == 0 && position == getCount() - 1) {
			// 刷新列表
			if (position != currP) {
				// Only reached when the list holds whole 20-row pages and the last row is drawn at
				// a new position. With 40 rows, drawing position 39 after currP was 19 sends
				// message 1 once and stores 39; with 45 rows nothing is sent. With a null handler
				// currP is not updated and no request is sent.
				if (null != handler) {
					handler.sendEmptyMessage(1);
					currP = position;
				}
			}
		}
		return convertView;
	}

	public void addUserIncometList(List<UserIncome> list) {
		// list must not be null, since addAll throws NullPointerException on null.
		userIncomeList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * ButterKnife.bind fills the five fields through IncomeBillListAdapter$ViewHolder_ViewBinding.
	 * The fields are package-private so that class can assign them.
	 */
	static class ViewHolder {
		@BindView(R.id.tv_incomebill_itemname) TextView tv_incomebill_itemname;
		@BindView(R.id.tv_incomebill_itemyue) TextView tv_incomebill_itemyue;
		@BindView(R.id.tv_incomebill_date) TextView tv_incomebill_date;
		@BindView(R.id.tv_incomebill_itemvalue) TextView tv_incomebill_itemvalue;
		@BindView(R.id.tv_status) TextView tv_status;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
