/*
 * Abstract fragment base that inflates a layout chosen by the subclass, binds its views through
 * ButterKnife, and offers a shared loading overlay and no-network overlay that subclasses can
 * toggle. onCreateView inflates the layout, binds it, stores the host activity in context, and
 * makes both overlays swallow touches. Only then does it call initAllMembersView, so subclass
 * setup always runs with views already bound. Each onResume runs checkNet, which shows the
 * no-network overlay and a toast while offline. The reload button hides that overlay and starts
 * the loading overlay once the network is back.
 */
package com.ellanor.supply.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.PermissionTipPopupWindow;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;

public abstract class BaseFragment extends Fragment {

    /**
     * Root of the inflated layout, set in onCreateView and returned to the framework.
     */
    protected View mRootView;
    /**
     * Result of ButterKnife.bind; its unbind() sets the bound view fields back to null and throws
     * if it is called a second time.
     */
    protected Unbinder unbinder;
    /**
     * Host activity as read in onCreateView; it stays null until the view is created.
     */
    protected Context context;

    /**
     * These four overlay views are looked up as optional, so any of them is null when the subclass
     * layout lacks that id.
     */
    @BindView(R.id.no_network)
    RelativeLayout rlNoNetwork;
    @BindView(R.id.btn_reload)
    Button btn_reload;
    @BindView(R.id.iv_loading)
    ImageView loading;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;

    protected ProgressDialog pd;
    /**
     * Replaced by each showPermissionTip run that finds the fragment still attached.
     */
    protected PermissionTipPopupWindow pop;

    /**
     * Layout resource that onCreateView inflates for the subclass.
     */
    public abstract int getContentViewId();

    protected void showPermissionTip(final String tip){

        // Delayed by 600 ms on a Handler of the calling thread; getActivity() is read when it
        // runs, and a fragment no longer attached by then shows no tip.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) return;
                pop = new PermissionTipPopupWindow(getActivity(), tip);
                // The activity's decor view is the anchor passed to the popup.
                View v = getActivity().getWindow().getDecorView();
                pop.showTip(v);
            }
        }, 600);
    }

    /**
     * Called at the end of onCreateView with the saved-instance bundle; bound fields and context
     * are already set by then.
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing the container still lets the root's layout params resolve.
        mRootView = arg0.inflate(getContentViewId(), arg1, false);
        unbinder = ButterKnife.bind(this, mRootView);
        context = getActivity();
        if (rlNoNetwork != null) {
            // Returning true consumes every touch, so taps do not reach the content underneath
            // while the overlay is showing.
            rlNoNetwork.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (rl_loading != null) {
            rl_loading.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        initAllMembersView(arg2);
        Log.d("0.0","当前页面class："+this.getClass());
        return mRootView;
    }

    public void showWaitDialog() {
        if (rl_loading != null && loading != null) {
            // The animation is loaded on every call, and the linear interpolator keeps the spin
            // rate constant through each cycle.
            final Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            rl_loading.post(new Runnable() {
                @Override
                public void run() {
                    loading.startAnimation(operatingAnim);
                }
            });
            // This runs before the posted runnable, so the animation starts on an overlay that is
            // already visible.
            rl_loading.setVisibility(View.VISIBLE);
        }
    }

    public void dismissWaitDialog() {
        if (rl_loading != null && loading != null) {
            // The spin is cleared before the overlay is hidden, so no animation keeps running on a
            // gone view.
            loading.clearAnimation();
            rl_loading.setVisibility(View.GONE);
        }


    }

    /**
     * This is a modal dialog separate from the overlay; its handle is kept in pd for the caller to
     * dismiss.
     */
    public void showWaitDialog(String title, String msg) {
        pd = ProgressDialog.show(getActivity(), title, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume re-shows the offline overlay each time the user returns while
        // the network is still down.
        checkNet();
    }

    /**
     * Attached only to the reload button by showNetWorkError; the id check makes it ignore any
     * other view.
     */
    private View.OnClickListener btnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_reload) {
                // When the network is back, the overlay is hidden and the loading overlay is
                // shown; a subclass must clear it with cancelWebviewLoading. While still offline,
                // only a toast appears and the overlay stays.
                if (BBCUtil.isNetworkAvailable(getActivity())) {
                    rlNoNetwork.setVisibility(View.GONE);
                    showWebviewLoading();
                } else {
                    ToastUtil.show(getContext(), R.string.net_tip_nonetwork);
                }
            }

        }
    };

    /**
     * Returns true with no UI change when online; otherwise it shows the toast and the overlay and
     * returns false.
     */
    protected boolean checkNet() {
        if (BBCUtil.isNetworkAvailable(getActivity())) {
            return true;
        }
        ToastUtil.show(getActivity(), R.string.net_tip_nonetwork);
        showNetWorkError();
        return false;
    }

    public void showNetWorkError() {
        if (rlNoNetwork != null) {
            rlNoNetwork.setVisibility(View.VISIBLE);
            // Setting the listener again on each call just replaces it with the same instance.
            btn_reload.setOnClickListener(btnClick);
        }
    }

    /**
     * showWebviewLoading and cancelWebviewLoading are plain aliases for the overlay show and
     * dismiss.
     */
    public void showWebviewLoading() {
        showWaitDialog();
    }

    public void cancelWebviewLoading() {
        dismissWaitDialog();
    }

}
