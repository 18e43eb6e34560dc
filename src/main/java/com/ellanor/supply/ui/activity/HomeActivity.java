/*
 * Keeps one Fragment per tab in fragments, indexed by the TAB_ constants, and records the tab on
 * screen in currentIndex. click is the single entry for tab changes: it is called from the bar,
 * from fragments through HomeI and after a login result. It filters out repeats and gated tabs,
 * and showTab then runs the transaction and restyles the bar and the status bar. The cart badge
 * and the status-bar colour update apart from tab changes. After a restart, the fragments are
 * found again by their "tab"+index tags instead of being created anew.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.PushData;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.ui.fragment.CartFragment;
import com.ellanor.supply.ui.fragment.ClassifyFragment;
import com.ellanor.supply.ui.fragment.CloudStoreFragment;
import com.ellanor.supply.ui.fragment.MyNysoFragment;
import com.ellanor.supply.ui.fragment.NewHomeFragment;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import okhttp3.Request;

/**
 * Home screen: the five tabs (goods sources, categories, cloud store, cart, me) over a bottom bar.
 * Tabs are created on first use and then hidden and shown; the cart tab reloads its list each
 * time it is shown again (goods may have been added elsewhere). The cloud store and the cart need
 * a login, and the cloud store is shown only once the store is activated. The cart tab carries the
 * cart count, refreshed on resume and on the "updateCartNum" broadcast. The debug shake that opens
 * the host switcher is wired by BaseFragmentActivity for this class.
 */
public class HomeActivity extends BaseFragmentActivity implements HomeI {

    /**
     * Each value is an index into both tabs and fragments and also the tag suffix, so this order
     * must match the tabs array built in onCreate.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CLASSIFY = 1;
    private static final int TAB_CLOUD = 2;
    private static final int TAB_CART = 3;
    private static final int TAB_MINE = 4;

    /**
     * Marks the login result that onActivityResult answers by reopening loginIndex.
     */
    private static final int REQ_LOGIN = 100;

    private TextView[] tabs;
    private TextView tvCartNum;
    private ImageView ivGuide;
    /**
     * A slot stays null until that tab is first shown; createTab fills it once and it is reused
     * after that.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab is shown yet. The first showTab then has nothing to hide, and click treats
     * no tab as the current one.
     */
    private int currentIndex = -1;
    /**
     * The tab asked for before the login screen opened; shown when the login succeeds.
     */
    private int loginIndex;
    /**
     * Banner colour of the goods-sources tab; the status bar takes it while that tab shows.
     */
    private String statusBarColor;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also refreshes the badge while
     * the screen is in the background.
     */
    private BroadcastReceiver cartNumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCartNum();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_home);

        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        tvCartNum = (TextView) findViewById(R.id.tv_cart_num);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_classify),
                (TextView) findViewById(R.id.tv_tab_cloud),
                (TextView) findViewById(R.id.tv_tab_cart),
                (TextView) findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy gives each listener its own fixed index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(index);
                }
            });
        }
        registerReceiver(cartNumReceiver, new IntentFilter("updateCartNum"));

        // After a restart the fragment manager has brought the old tabs back. Each is found by its
        // tag, given this activity as HomeI again, and hidden, so that only the tab shown below is
        // visible.
        if (savedInstanceState != null) {
            FragmentTransaction ft = fManager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = fManager.findFragmentByTag("tab" + i);
                if (fragments[i] instanceof NewHomeFragment) {
                    ((NewHomeFragment) fragments[i]).setHomeI(this);
                } else if (fragments[i] instanceof CloudStoreFragment) {
                    ((CloudStoreFragment) fragments[i]).setHomeI(this);
                } else if (fragments[i] instanceof CartFragment) {
                    ((CartFragment) fragments[i]).setHomeI(this);
                }
                if (fragments[i] != null) {
                    ft.hide(fragments[i]);
                }
            }
            ft.commitAllowingStateLoss();
        }
        // currentIndex is still -1 here. The home tab is therefore shown even when it was
        // restored, and only made visible if it already exists.
        showTab(TAB_HOME);
        openIntent(getIntent());
    }

    /**
     * A push or a tapped splash advert (flag "1") carries pushData to open. The "type" extra names
     * an entry of FarmApplication.menuList: "2" (订单) opens the orders, from the "me" tab.
     */
    private void openIntent(Intent intent) {
        if ("1".equals(intent.getStringExtra("flag"))) {
            PushData pushData = (PushData) intent.getSerializableExtra("pushData");
            if (pushData != null) {
                openPushData(pushData);
            }
        }
        // The orders screen opens on top of the "me" tab, so leaving it lands there. TAB_MINE
        // needs no login, so this switch always goes through.
        if ("2".equals(intent.getStringExtra("type"))) {
            click(TAB_MINE);
            BBCUtil.start(this, new Intent(this, OrderListActivity.class));
        }
    }

    /**
     * Type "1" is a theme of goods (id is the theme id), "0" a link.
     */
    private void openPushData(PushData pushData) {
        // Example: a push of type "1" with id 12 opens BannerDetailActivity with a Subject whose
        // theme id is 12.
        if ("1".equals(pushData.getType())) {
            Subject theme = new Subject();
            theme.setType(1);
            theme.setThemeId(pushData.getId());
            theme.setTitle(pushData.getTitle());
            theme.setImgUrl(pushData.getImgUrl());
            Intent intent = new Intent(this, BannerDetailActivity.class);
            intent.putExtra("theme", theme);
            BBCUtil.start(this, intent);
        } else if ("0".equals(pushData.getType()) && !BBCUtil.isEmpty(pushData.getUrl())) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", pushData.getUrl());
            intent.putExtra("title", pushData.getTitle());
            BBCUtil.start(this, intent);
        }
    }

    /**
     * Switches to tab index (TAB_HOME … TAB_MINE). The cloud store and the cart ask for a login
     * first; the cloud store also checks its activation.
     */
    @Override
    public void click(int index) {
        // Out-of-range indexes and the tab already shown are ignored, which also stops a second
        // tap from reloading the cart list.
        if (index < 0 || index >= tabs.length || index == currentIndex) {
            return;
        }
        if ((index == TAB_CLOUD || index == TAB_CART) && !BBCUtil.isLogin(this)) {
            // onActivityResult calls click with this index after a successful login, so the tab
            // goes through every check again.
            loginIndex = index;
            BBCUtil.startResult(this, new Intent(this, LoginActivity.class), REQ_LOGIN);
            return;
        }
        // The cloud tab is shown only from the activation reply, never straight from here, so
        // every tap on it makes a new request.
        if (index == TAB_CLOUD) {
            checkActivated();
            return;
        }
        showTab(index);
    }

    private void showTab(int index) {
        FragmentTransaction ft = fManager.beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            ft.hide(fragments[currentIndex]);
        }
        // A first visit adds the fragment under tag "tab"+index, which the restore path in
        // onCreate relies on; later visits only show it.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.fl_home_content, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
            if (index == TAB_CART) {
                // Only a cart fragment that already exists gets the reload broadcast; a newly
                // added one is not sent it.
                sendBroadcast(new Intent("UPDATE_CART_LIST"));
            }
        }
        // A reply (activation check) may arrive after the state was saved.
        ft.commitAllowingStateLoss();
        // Set before the restyle, since showStatusBarColor reads currentIndex.
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorOrg : R.color.colorBlack2));
        }
        showStatusBarColor();
    }

    /**
     * The tabs that call back into HomeI get it before they are added, since they use it while
     * building their views.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_HOME:
                NewHomeFragment homeFragment = new NewHomeFragment();
                homeFragment.setHomeI(this);
                return homeFragment;
            case TAB_CLASSIFY:
                return new ClassifyFragment();
            case TAB_CLOUD:
                CloudStoreFragment cloudStoreFragment = new CloudStoreFragment();
                cloudStoreFragment.setHomeI(this);
                return cloudStoreFragment;
            case TAB_CART:
                CartFragment cartFragment = new CartFragment();
                cartFragment.setHomeI(this);
                return cartFragment;
            default:
                return new MyNysoFragment();
        }
    }

    /**
     * The cloud store tab opens only for an activated store (remembered in pref isActivated);
     * otherwise the page about opening a cloud store is shown.
     */
    private void checkActivated() {
        // The activation flag is written to the same preference file the guide screen uses, under
        // Constants.isActivated. It then decides between showing the tab and opening the info
        // page.
        HttpU.getInstance().post(this, Constants.HOST + "/member/user/getActivated.shtml", null, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        // The flag is read from the reply's "result" key itself, not from an
                        // object inside it.
                        boolean activated = JsonParseUtil.getBooleanValue(json, "result");
                        PreferencesUtil.putBoolean(HomeActivity.this, "preferences_bbc", Constants.isActivated, activated);
                        if (activated) {
                            showTab(TAB_CLOUD);
                        } else {
                            BBCUtil.start(HomeActivity.this, new Intent(HomeActivity.this, CloudStoreInfoActivity.class));
                        }
                    } else {
                        ToastUtil.show(HomeActivity.this, JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the cart count on the cart tab, capped at "99+"; hidden at zero or when logged out.
     */
    private void getCartNum() {
        // When logged out, the badge is hidden without making a request.
        if (!BBCUtil.isLogin(this)) {
            tvCartNum.setVisibility(View.GONE);
            return;
        }
        HttpU.getInstance().post(this, Constants.HOST + "/member/car/carCount.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        // Example: 7 shows "7", 150 shows "99+", and 0 hides the badge. A failed
                        // reply leaves the badge as it was.
                        int result = JsonParseUtil.getIntValue(json, "result");
                        if (result > 0) {
                            tvCartNum.setText(result > 99 ? "99+" : String.valueOf(result));
                            tvCartNum.setVisibility(View.VISIBLE);
                        } else {
                            tvCartNum.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showStatusBarColor() {
        // mStatusBar comes from the base class and may be null; colour changes are then skipped.
        if (mStatusBar == null) {
            return;
        }
        // Any other tab, or a colour that is not usable, gets white. Going to the cart turns the
        // bar white, and coming back to home restores the stored banner colour.
        if (currentIndex == TAB_HOME && BBCUtil.isColorStr(statusBarColor)) {
            mStatusBar.setBackgroundColor(Color.parseColor(statusBarColor));
        } else {
            mStatusBar.setBackgroundResource(R.color.colorWhite);
        }
    }

    /**
     * The goods-sources tab reports the colour of the banner it shows.
     */
    @Override
    public void setStatusBar(String color) {
        // An invalid string is ignored, so the last valid colour stays.
        if (BBCUtil.isColorStr(color)) {
            statusBarColor = color;
            showStatusBarColor();
        }
    }

    /**
     * While a banner is dragged the bar blends from the current banner colour to the next one.
     */
    @Override
    public void scrollingBar(String color, float offset, boolean isChange) {
        if (currentIndex == TAB_HOME && mStatusBar != null && BBCUtil.isColorStr(color)) {
            // The blend starts from statusBarColor, the last colour setStatusBar accepted; offset
            // and isChange go to BBCUtil.colorOffset unchanged.
            mStatusBar.setBackgroundColor(BBCUtil.colorOffset(statusBarColor, color, offset, isChange));
        }
    }

    @Override
    public ImageView getGuideView() {
        // Lets the fragments reach the guide image overlay through HomeI.
        return ivGuide;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after adding goods elsewhere.
        getCartNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login leaves the current tab in place, and loginIndex is simply kept.
        if (requestCode == REQ_LOGIN && resultCode == RESULT_OK) {
            click(loginIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(cartNumReceiver);
        HttpU.getInstance().cancelTag(this);
    }
}
