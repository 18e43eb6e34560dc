/*
 * Builds the home screen list: it first shows whatever home JSON was cached under the key "HOME",
 * then fetches fresh data in a fixed chain of three requests. The chain is the main home info
 * (cached and parsed by handleJson), then the new-theme and daily-card lists, then a paged
 * hot-product list. All three steps feed one HomeAdapter, which the first step to find it null
 * creates and the others update in place, so the steps work whatever the adapter's state.
 * Pull-to-refresh and showWebviewLoading restart the chain from initData, while handler message 2
 * loads only the next hot-product page. A broadcast named TIME_TASK asks the adapter to refresh
 * its time display.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.model.dao.EveryDayCardModel;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.LinkData;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.myinterface.CacheResultListener;
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.ui.activity.GgtzListActivity;
import com.ellanor.supply.ui.activity.SearchActivity;
import com.ellanor.supply.ui.adapter.HomeAdapter;
import com.ellanor.supply.ui.widget.LoadingHeader;
import com.ellanor.supply.ui.widget.MyListView;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.ui.widget.dialog.NewUserDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CacheUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 *
 */
@Deprecated
public class HomeFragment extends BaseFragment
{
    @BindView(R.id.iv_home_title_bg)
    ImageView iv_home_title_bg;
    @BindView(R.id.lv_source_list)
    MyListView lvSourceList;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout rotateHeaderWebViewFrame;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_notice_dot)
    TextView tvNoticeDot;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_back_to_top)
    ImageView ivBackTop;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    private List<CoreAnnouncement> notice;
    private boolean hasNew;
    private List<GoodsStandard> specList;
    /**
     * Banner height in pixels, set to 430/750 of the screen width; getScrollY adds it once the
     * first row has scrolled away.
     */
    private float headerHeight;
    private float minHeaderHeight;

    /**
     * Footer row that is attached to the list when a hot-product page comes back with fewer than
     * 20 items, and detached otherwise.
     */
    private View footView;
    /**
     * Hot-product page number: initData resets it to 0 and loadHotProductList increments it before
     * each request, so the first request after a refresh asks for page 1.
     */
    private int page = 1;
    private List<Subject> subjects;
    /**
     * Themes from the second request, which are appended to the adapter rather than replacing its
     * subjects.
     */
    private List<Subject> subjects2;

    private HomeAdapter homeAdapter;
    private List<Subject> adInfos;
    private List<LinkData> linkDatas;
    private List<GoodsStandard> hotList;
    private SpecialSale specialSale;

    /**
     * Supplies the view the guide dialog is built on; it must be set through setHomeI before any
     * home JSON is parsed, because handleJson calls it on every parse.
     */
    private HomeI homeI;

    private List<Subject> newThemes;
    private Subject newSubject;
    private Subject nestTheme;
    /**
     * Merged daily card built by getEveryDayCardModel; it stays null until the second request
     * succeeds, and an adapter created earlier receives that null.
     */
    private EveryDayCardModel everyDayCardModel;




    @Override
    protected void initAllMembersView( Bundle savedInstanceState )
    {
        double displayWidth = BBCUtil.getDisplayWidth( getActivity() );
        // Keeps the banner at a 750:430 aspect; for example a 1080-pixel-wide screen gives
        // 1080*430/750 = 619.2, which is truncated to 619.
        headerHeight = (int)( displayWidth * 430 / 750 );
        // Registered here and unregistered in onDestroy, so the adapter's time text keeps
        // refreshing for as long as the fragment lives.
        getContext().registerReceiver( receiver, new IntentFilter( "TIME_TASK" ) );
        // From Lollipop on, the status bar is made translucent, so the top bar is pushed down by
        // the status-bar height and the title background grows by the same amount to stay behind
        // it.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            StatusBarUtils.translateStatusBar( getActivity() );
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
            params.setMargins( 0, StatusBarUtils.getStatusHeight( getContext() ), 0, 0 );

            ViewGroup.LayoutParams params2 = iv_home_title_bg.getLayoutParams();
            params2.height += StatusBarUtils.getStatusHeight( getContext() );
        }
        minHeaderHeight = getResources().getDimension( R.dimen.tabs_height );
        footView = LayoutInflater.from( getContext() ).inflate( R.layout.child_common_foot, null );
        initPtrFrame();
        initGridView();
        // Cached home JSON, if any, is shown at once so the screen has content while the network
        // request runs.
        CacheUtil.handleCache( getContext(), "HOME", true, new CacheResultListener() {
            @Override
            public void cacheResult( boolean isOk, final String data ) {
                if( isOk )
                {
                    try {
                        Log.d( "0.0","读取了缓存数据" );
                        handleJson( data );
                    } catch( Exception e ) {
                        // Cache that fails to parse is treated like no cache, which leads to a
                        // visible refresh below.
                        isOk = false;
                        e.printStackTrace();
                    }
                }
                final boolean b = isOk;
                // Waits 100 ms before starting network work: with good cache the fetch runs
                // silently through initData, and without it autoRefresh shows the loading header,
                // whose onRefreshBegin then calls initData.
                rotateHeaderWebViewFrame.postDelayed( new Runnable() {
                    @Override
                    public void run()
                    {
                        if( b )
                            initData();
                        else
                            rotateHeaderWebViewFrame.autoRefresh();
                    }
                }, 100 );
            }
        } );
    }

    private void initPtrFrame()
    {

        LoadingHeader header = new LoadingHeader(getContext());
        rotateHeaderWebViewFrame.setHeaderView(header);
        rotateHeaderWebViewFrame.addPtrUIHandler(header);
        rotateHeaderWebViewFrame.disableWhenHorizontalMove(true);
        rotateHeaderWebViewFrame.setLastUpdateTimeRelateObject(this);
        // Pulling the header down runs the full fetch chain; the pull is allowed only while the
        // list is scrolled to its top, as the library's default check decides.
        rotateHeaderWebViewFrame.setPtrHandler( new PtrHandler() {
            @Override
            public void onRefreshBegin( PtrFrameLayout frame )
            {
                initData();
            }

            @Override
            public boolean checkCanDoRefresh( PtrFrameLayout frame, View content, View header )
            {
                return PtrDefaultHandler.checkContentCanBePulledDown( frame, content, header );
            }
        } );

        // Resistance 1.7 slows the drag, and the refresh fires once the header is pulled to 1.2
        // times its height; setPullToRefresh(false) makes it fire on release rather than during
        // the pull.
        rotateHeaderWebViewFrame.setResistance( 1.7f );
        rotateHeaderWebViewFrame.setRatioOfHeaderHeightToRefresh( 1.2f );
        rotateHeaderWebViewFrame.setDurationToClose( 200 );
        rotateHeaderWebViewFrame.setDurationToCloseHeader( 1000 );
        rotateHeaderWebViewFrame.setPullToRefresh( false );
        // The header stays open while loading until initData's onAfter calls refreshComplete.
        rotateHeaderWebViewFrame.setKeepHeaderWhenRefresh( true );
    }

    /**
     * The null check matters because the adapter is cleared in onDetach and does not exist before
     * the first data arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive( Context context, Intent intent )
        {
            //刷新时间显示
            if( homeAdapter != null )
                homeAdapter.setTime();

        }
    };


    /**
     * Parses one home-info result object into the fields and hands them to the adapter, creating
     * the adapter on first use with null for the second theme list and the hot products, which
     * later requests fill in. Any parse failure is thrown to the caller and leaves the fields
     * parsed before it already set.
     */
    private void handleJson( String data ) throws Exception
    {
        // activityList is itself an object whose "list" member holds the products.
        specList = JsonParseUtil.parseProductList3( JsonParseUtil.getStringValue( JsonParseUtil.getStringValue( data, "activityList" ), "list" ) );
        notice = JsonParseUtil.getAnnouncementList2( data, "noticeList" );
        linkDatas = JsonParseUtil.getHotKeyList( JsonParseUtil.getStringValue( data, "linkDate" ) );
        specialSale = JsonParseUtil.parseSpecialSale( JsonParseUtil.getStringValue( data, "activity" ) );
        adInfos = JsonParseUtil.getSubjectList( JsonParseUtil.getStringValue( data, "subject" ) );
        hasNew = JsonParseUtil.getBooleanValue( data, "hasNew" );
        subjects = JsonParseUtil.getSubjectList( JsonParseUtil.getStringValue( data, "theme" ) );
        newThemes = JsonParseUtil.getSubjectList( JsonParseUtil.getStringValue( data, "newTheme" ) );
        newSubject = JsonParseUtil.parseSubject( JsonParseUtil.getStringValue( data, "newSubject" ) );
        nestTheme = JsonParseUtil.parseSubject( JsonParseUtil.getStringValue( data, "nestTheme" ) );
        if( homeAdapter == null )
        {
            homeAdapter = new HomeAdapter( adInfos, subjects, null, linkDatas, null, notice, specialSale, specList, newSubject, nestTheme, newThemes, everyDayCardModel, getActivity(), handler );
            lvSourceList.setAdapter( homeAdapter );
        }else{
            homeAdapter.refershData( adInfos, subjects, null, linkDatas, null, notice, specialSale, specList, newSubject, nestTheme, newThemes );
        }
        if( hasNew )
            tvNoticeDot.setVisibility( View.VISIBLE );
        else
            tvNoticeDot.setVisibility( View.GONE );
        // The footer is removed here; loadHotProductList decides again whether it belongs.
        lvSourceList.removeFooterView( footView );
        llTop.setVisibility( View.VISIBLE );
        
        // The new-user dialog needs both the application's isShow flag and the ifNewRegister flag
        // in the data, and it is skipped if the stored date string shows it already appeared
        // today.
        if( FarmApplication.isShow  && JsonParseUtil.getBooleanValue( data, "ifNewRegister" ))
        {
            int startCount = FarmApplication.getInstance().getSpUtil().getInt( context, "preferences_bbc", "newuserStartCount" );
            String startDate = FarmApplication.getInstance().getSpUtil().getString( context, "preferences_bbc", "newuserStartDate" );
            
            if(!DateUtil.getNowDateStr().equals( startDate ))
            {
                // A count of 0 or less starts the count at 1, counts 1 and 2 are incremented, and
                // from 3 on nothing is shown, so the dialog appears on at most three days; for
                // example, count 2 with yesterday's date shows it and stores 3.
                if(startCount <= 0)
                {
                    new NewUserDialog( getActivity(), newSubject );
                    FarmApplication.getInstance().getSpUtil().putInt( context, "preferences_bbc", "newuserStartCount", 1 );
                    FarmApplication.getInstance().getSpUtil().putString( context, "preferences_bbc", "newuserStartDate", DateUtil.getNowDateStr() );
                }else if( startCount < 3 ){
                    new NewUserDialog( getActivity(), newSubject );
                    FarmApplication.getInstance().getSpUtil().putInt( context, "preferences_bbc", "newuserStartCount", startCount + 1 );
                    FarmApplication.getInstance().getSpUtil().putString( context, "preferences_bbc", "newuserStartDate", DateUtil.getNowDateStr() );
                }
            }
        }

        // New registrants get a two-step guide (the first image pair, then the second through
        // setNextDialog); everyone else sees only the second pair.
        if( JsonParseUtil.getBooleanValue( data, "ifNewRegister" ))
        {
            GuideDialog guideDialog = new GuideDialog( getActivity(), homeI.getGuideView(), R.mipmap.guide1, R.mipmap.guide12 );
            guideDialog.setNextDialog( R.mipmap.guide2, R.mipmap.guide22 );
            BBCUtil.addDialog( getContext(), guideDialog, 1 );
        }else{
            GuideDialog guideDialog = new GuideDialog( getActivity(), homeI.getGuideView(), R.mipmap.guide2, R.mipmap.guide22 );
            BBCUtil.addDialog( getContext(), guideDialog, 1 );
        }
        iv_home_title_bg.setVisibility( View.VISIBLE );
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that a later parse or callback creates a new adapter instead of updating the
        // one bound to the old list.
        homeAdapter = null;
    }

    /**
     * 获取网络数据缓存到本地并填充到UI
     */
    public void initData()
    {
        // Requests are tagged with this fragment so onDestroy can cancel them.
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/index/indexInfoPartOne.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse( String data )
            {
                try {
                    if( JsonParseUtil.isSuccessResponse( data ) )
                    {
                        // Reset here because the chain ends in loadHotProductList, whose increment
                        // then requests page 1 again.
                        page = 0;
                        String resultJson = JsonParseUtil.getResultJson( data );
                        // Only the result part is cached, which is the same shape handleJson reads
                        // back at start-up.
                        CacheUtil.cacheData( getContext(), "HOME", resultJson, true );
                        handleJson( resultJson );
                    }else{
                        ToastUtil.show( getActivity(), JsonParseUtil.getMsgValue( data ) );
                    }
                    // The chain moves on to the theme request whether this step succeeded, failed
                    // or threw.
                    getSubjectList();
                } catch( Exception e ) {
                    e.printStackTrace();
                    Log.e("0.0", e.toString());
                    getSubjectList();
                }
            }

            @Override
            public void onAfter()
            {
                super.onAfter();
                // Ends the refresh animation once this first request finishes; the two later
                // requests in the chain do not hold it open.
                rotateHeaderWebViewFrame.refreshComplete();

            }
        });
    }


    private void getSubjectList()
    {
        // Second step: the new-theme list and the daily goods cards, which are appended to the
        // existing adapter or used to create it.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/index/indexInfoNewTheme.shtml", null, this, new HttpCallback(){

            @Override
            public void onResponse(String data) {
                try {
                    if (JsonParseUtil.isSuccessResponse(data)) {
                        String resultJson = JsonParseUtil.getResultJson(data);
                        subjects2 = JsonParseUtil.getSubjectList(JsonParseUtil.getStringValue(resultJson,"themeNewList"));
                        List<EveryDayCardModel> list = JsonParseUtil.getEveryDayCardModel(JsonParseUtil.getStringValue(resultJson,"dayGoodsList"));
                        // The daily cards are merged into one model before they are handed to the
                        // adapter.
                        everyDayCardModel = getEveryDayCardModel(list);
                        if (homeAdapter != null) {
                            homeAdapter.addSubjectList(subjects2);
                            homeAdapter.addEveryDayCardModel(everyDayCardModel);
                        } else {
                            homeAdapter = new HomeAdapter(adInfos, subjects, subjects2, linkDatas, null, notice, specialSale, specList, newSubject, nestTheme, newThemes, everyDayCardModel, getActivity(), handler);
                            lvSourceList.setAdapter(homeAdapter);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(data));
                    }
                    // Moves on to the hot-product page whatever the outcome of this step.
                    loadHotProductList();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadHotProductList();
                }
            }
        });
    }

    /**
     * Loads the next hot-product page of 20; it is reached both at the end of the refresh chain
     * and from handler message 2.
     */
    private void loadHotProductList()
    {
        // The page number advances before the request is sent, whatever the request's result.
        page++;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "page", page );
        map.put( "pageSize", "20" );
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/index/getHotListSeven.shtml", map, this, new HttpCallback() {
            @Override
            public void onResponse( String data )
            {
                try {
                    if( JsonParseUtil.isSuccessResponse( data ) )
                    {
                        List<GoodsStandard> list = JsonParseUtil.parseProductList3( JsonParseUtil.getStringValue( JsonParseUtil.getResultJson( data ), "list" ) );
                        // A full page of 20 removes the footer; a shorter, empty or null page
                        // shows it, so 13 items, for example, adds the footer.
                        if( list != null && list.size() == 20 ) {
                            lvSourceList.removeFooterView( footView );
                        } else {
                            lvSourceList.addFooterView( footView );
                        }
                        if( homeAdapter != null ) {
                            homeAdapter.addProductList( list );
                        } else {
                            homeAdapter = new HomeAdapter( adInfos, subjects, null, linkDatas, list, notice, specialSale, specList, newSubject, nestTheme, newThemes, everyDayCardModel, getActivity(), handler );
                            lvSourceList.setAdapter( homeAdapter );
                        }
                    }else{
                        ToastUtil.show( getActivity(), JsonParseUtil.getMsgValue( data ) );
                    }
                } catch( Exception e ) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initGridView()
    {
        lvSourceList.setNestParent( rotateHeaderWebViewFrame );
        lvSourceList.setOnScrollListener( new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( AbsListView absListView, int scrollState )
            {
                // State 1 is SCROLL_STATE_TOUCH_SCROLL: when the finger starts dragging, any
                // focused view loses focus.
                if( 1 == scrollState )
                {
                    View currentFocus = getActivity().getCurrentFocus();
                    if( currentFocus != null )
                        currentFocus.clearFocus();
                }
            }

            @Override
            public void onScroll( AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount )
            {
                // The back-to-top button shows once the first row has scrolled out of view.
                if( firstVisibleItem > 0 )
                    ivBackTop.setVisibility( View.VISIBLE );
                else
                    ivBackTop.setVisibility( View.GONE );
            }
        } );
    }


    /**
     * Estimates the total scroll offset by assuming every row is as tall as the first visible one,
     * and adds the banner height once position 0 is gone; for example position 3, top -40 and a
     * row height of 200 give 40 + 600 + headerHeight.
     */
    public float getScrollY(AbsListView gridView){
        View firstChild = gridView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int top = firstChild.getTop();
        float headerH = 0;
        if( firstVisiblePosition >= 1 )
            headerH = headerHeight;
        return -top + firstVisiblePosition * firstChild.getHeight() + headerH;
    }


    @OnClick({ R.id.ll_search, R.id.rl_notice, R.id.iv_back_to_top })
    public void onClick( View view )
    {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back_to_top:
                // Smooth-scrolls over 300 ms, then setSelection(0) after the same delay places the
                // list exactly at the top if the smooth scroll stopped short.
                lvSourceList.smoothScrollToPositionFromTop(0, 0, 300);
                lvSourceList.postDelayed( new Runnable() {
                    @Override
                    public void run()
                    {
                        lvSourceList.setSelection( 0 );
                    }
                }, 300 );
                break;
            case R.id.rl_notice:
                MobclickAgent.onEvent( getContext(), "noticeright_click" );
                intent.setClass( getActivity(), GgtzListActivity.class );
                BBCUtil.start( getActivity(), intent );
                break;
            case R.id.ll_search:
                MobclickAgent.onEvent( getContext(), "search_click" );
                intent.setClass( getActivity(), SearchActivity.class );
                BBCUtil.start( getActivity(), intent );
                break;
        }
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.fragment_home;
    }

    /**
     * Starts a visible refresh after 100 ms, which runs initData through onRefreshBegin.
     */
    @Override
    public void showWebviewLoading()
    {// 显示刷新数据
        rotateHeaderWebViewFrame.postDelayed( new Runnable() {
            @Override
            public void run()
            {
                rotateHeaderWebViewFrame.autoRefresh();
            }
        }, 100 );
    }
    

    /**
     * Must be called before any data is parsed, because handleJson uses homeI for the guide
     * dialog.
     */
    public void setHomeI( HomeI homeI )
    {
        this.homeI = homeI;
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in initAllMembersView and cancels any pending requests tagged
        // with this fragment.
        getContext().unregisterReceiver( receiver );
        HttpU.getInstance().cancelTag( this );
    }

    /**
     * With cached home data on disk the no-network panel is hidden, since the cached content is
     * already on screen; the base error view appears only when there is no cache.
     */
    @Override
    public void showNetWorkError()
    {
        if( rlNoNetwork != null )
        {
            if( CacheUtil.isCacheData( getContext(), "HOME", true ) )
                rlNoNetwork.setVisibility( View.GONE );
            else
                super.showNetWorkError();
        }
    }


    /**
     * Flattens the daily cards into one model holding the keywords joined by commas and the first
     * goods item of each card; for example, cards with keywords "fruit" and "veg" give
     * "fruit,veg". A null or empty list returns a new model with nothing set.
     */
    public EveryDayCardModel getEveryDayCardModel(List<EveryDayCardModel> list)
    {
        EveryDayCardModel model = new EveryDayCardModel();
        List<GoodsStandard> listGs = new ArrayList<>();
        if (list != null && list.size() > 0)
        {

            String keyWords = "";
            for(EveryDayCardModel item : list)
            {
                keyWords += item.getKeyWords() + ",";
                // Cards without goods add their keywords but no item, so the goods list can be
                // shorter than the card count.
                if (item.getGoodsList() != null && item.getGoodsList().size() > 0)
                {
                    listGs.add(item.getGoodsList().get(0));
                }
            }
            if (!BBCUtil.isEmpty(keyWords))
            {
                // Drops the trailing comma the loop leaves after the last keyword.
                keyWords = keyWords.substring(0, keyWords.length() - 1);
            }
            model.setKeyWords(keyWords);
            model.setGoodsList(listGs);
        }
        return model;
    }


    /**
     * Passed to the adapter; message 2 requests the next hot-product page, and other codes are
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg )
        {
            if(msg.what == 2)
            {
                loadHotProductList();
            }
        }
    };
}
