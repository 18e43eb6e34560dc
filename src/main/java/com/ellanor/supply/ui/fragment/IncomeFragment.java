/*
 * Shows a paged list of UserIncome records for one income type, and the type is chosen by the
 * index passed to newInstance. onAttach keeps the host activity and casts it to
 * ScrollableFragmentListener. onCreate then reads the index and reports the attachment, and
 * onDetach reports the detachment and cancels every request tagged with this fragment.
 * initAllMembersView calls showWebviewLoading, which loads page 1 and replaces the adapter. The
 * adapter receives the handler, and a message with what equal to 1 fetches the next page and
 * appends it. isViewBeingDragged hands drag detection for lv_income to AbsListViewDelegate, so the
 * host can coordinate its scrolling.
 */
package com.ellanor.supply.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.ellanor.supply.R;
import com.ellanor.supply.delegate.AbsListViewDelegate;
import com.ellanor.supply.model.dao.UserIncome;
import com.ellanor.supply.myinterface.ScrollableFragmentListener;
import com.ellanor.supply.myinterface.ScrollableListener;
import com.ellanor.supply.ui.activity.IncomeBilldetailActivity;
import com.ellanor.supply.ui.adapter.IncomeBillListAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * ClassName: IncomeFragment <br/>
 * Function: 收益明细管理.<br/>
 */
public class IncomeFragment extends BaseFragment implements
		ScrollableListener {
	@BindView(R.id.lv_income)
	ListView lv_income;// 收益列表
	@BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;// 暂无记录
	@BindView(R.id.tv_notdata)
	TextView tv_notdata;// 暂无记录

	private IncomeBillListAdapter incomeBillListAdapter;
	/**
	 * The host activity, captured in onAttach; it is used to open detail pages, build adapters,
	 * make requests and show toasts, and goDetail does nothing while it is null.
	 */
	private Activity father;
	private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
	/**
	 * The argument key used by newInstance to store the fragment index and by onCreate to read it
	 * back.
	 */
	protected static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";
	protected int mFragmentIndex;
	/**
	 * The page number last requested: initIncomeDetail sets it to 1 and loadIncomeDetail adds 1
	 * before each request.
	 */
	protected int pageIndex;
	/**
	 * This is null when the host does not implement ScrollableFragmentListener, because the cast
	 * failure in onAttach is caught; the attach and detach notifications are then skipped.
	 */
	protected ScrollableFragmentListener scrollListener;
	/**
	 * Creates the fragment with its index stored in the arguments, so the index survives when the
	 * fragment is recreated; the index later selects the "type" request parameter.
	 */
	public static IncomeFragment newInstance(int fragmentIndex) {
		IncomeFragment incomeFragment = new IncomeFragment();
		Bundle args = new Bundle();
		args.putInt(BUNDLE_FRAGMENT_INDEX, fragmentIndex);
		incomeFragment.setArguments(args);
		return incomeFragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			// If the key is missing, the index defaults to 0, which requests the list with an
			// empty type.
			mFragmentIndex = args.getInt(BUNDLE_FRAGMENT_INDEX, 0);
		}
		// onAttach has run before onCreate, so scrollListener is already set here when the host
		// implements the interface.
		if (null != scrollListener) {
			scrollListener.onFragmentAttached(this, mFragmentIndex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_income;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		showWebviewLoading();
		tv_notdata.setText("暂无明细记录");
	}

	@Override
	public void showWebviewLoading() {
		super.showWebviewLoading();
		// Every call starts again from page 1 and replaces the adapter, so any pages loaded
		// earlier are discarded.
		initIncomeDetail();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			father = this.getActivity();
			scrollListener = (ScrollableFragmentListener) context;
		} catch (final ClassCastException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看收益明细详情
	 */
	@OnItemClick(R.id.lv_income)
	public void goDetail(int  position ){
		if(null != father){
			Intent it = new Intent(father,IncomeBilldetailActivity.class);
			// The clicked position is resolved through the adapter, and a null item stops before
			// any activity is started.
			UserIncome red = incomeBillListAdapter.getItem(position);
			if(red == null){
				return;
			}
			it.putExtra("UserIncome", red);
			BBCUtil.start(father, it);
		}
	}

	
    /**
     * 销毁Fragment.
     */
    @Override
    public void onDetach() {
        if (null != scrollListener) {
            scrollListener.onFragmentDetached(this, mFragmentIndex);
        }
        // Requests made here pass IncomeFragment.this as their tag, so this cancels every load
        // still in flight for this fragment.
        HttpU.getInstance().cancelTag(this);
        super.onDetach();

        // 解除引用
        scrollListener = null;
    }

	@Override
	public boolean isViewBeingDragged(MotionEvent event) {
		return mAbsListViewDelegate.isViewBeingDragged(event, lv_income);
	}
	
	
	/**
     * 初始化收益明细.
     */
    private void initIncomeDetail() {
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("pageSize", 20);
		// Index 0 sends an empty type, and any other index is sent as the number itself; for
		// example, index 2 sends type 2.
		params.put("type", mFragmentIndex==0?"":mFragmentIndex);
        HttpU.getInstance().post(father, Constants.HOST+"/member/income/queryIncomeList.shtml ",
                params, IncomeFragment.this, new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
							if (JsonParseUtil.isSuccessResponse(response)) {
                                List<UserIncome> incomeList = JsonParseUtil.getUserIncome(response);
                                // A new adapter is built on every successful first-page load and
                                // is given the handler, which the adapter uses to ask for more
                                // pages.
                                incomeBillListAdapter = new IncomeBillListAdapter(father, incomeList, handler);
                                lv_income.setAdapter(incomeBillListAdapter);
                                // The no-data panel is shown when the list is null or empty and
                                // hidden otherwise.
                                if (null == incomeList || incomeList.size() == 0) {
                                	rl_nodata.setVisibility(View.VISIBLE);
                                } else {
                                    rl_nodata.setVisibility(View.GONE);
                                }
                            } else {
								final String msg = JsonParseUtil.getMsgValue(response);
                                ToastUtil.show(father, msg);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A failure while parsing or binding also shows the no-data panel,
                            // while a response marked as unsuccessful only shows a toast with its
                            // message.
                            rl_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // The wait dialog opens in onBefore and closes in onAfter, so it stays up
                        // for the whole first-page request.
                        dismissWaitDialog();
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        showWaitDialog();
                    }
                });
    }
	
    /**
     * 加载更多
     */
    private void loadIncomeDetail() {
        // The page is advanced before the request is sent; for example, after the first load of
        // page 1, the first load-more asks for page 2 with the same pageSize of 20.
        pageIndex += 1;
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("pageSize", 20);
		params.put("type", mFragmentIndex==0?"":mFragmentIndex);
        // No onBefore or onAfter is overridden here, so loading later pages shows no wait dialog.
        HttpU.getInstance().post(father, Constants.HOST+"/member/income/queryIncomeList.shtml ",
                params, IncomeFragment.this, new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (JsonParseUtil.isSuccessResponse(response)) {
                                List<UserIncome> incomeList = JsonParseUtil.getUserIncome(response);
                                if (null != incomeBillListAdapter) {
                                	// New records are appended to the existing adapter rather than
                                	// replacing it, so the earlier pages stay visible.
                                	incomeBillListAdapter.addUserIncometList(incomeList);
                                } else {
                                	incomeBillListAdapter = new IncomeBillListAdapter(father, incomeList, handler);
                                }
                            } else {
								final String msg = JsonParseUtil.getMsgValue(response);
								ToastUtil.show(father, msg);
							}
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }
    
	/**
	 * Receives messages from IncomeBillListAdapter; a message with what equal to 1 loads the next
	 * page, and any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (1 == msg.what) {
				//加载更多明细
				loadIncomeDetail();
			}  
		};
	};
}
