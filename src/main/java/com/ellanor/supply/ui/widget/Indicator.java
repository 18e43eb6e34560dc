/*
 * Draws a tab-bar indicator for a pager with two tabs on screen: a small triangle pointing down
 * and a sliding background child, both following the page position. The caller feeds page and
 * offset to scroll. scroll sets the shared translation and, when there are more children than
 * visible tabs, scrolls the whole bar. onSizeChanged sizes the triangle from the width, onMeasure
 * sizes child 1 and picks up child 2, and dispatchDraw uses both before the children draw.
 */
package com.ellanor.supply.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;

import java.util.List;

/**
 * Description: 自定义指示器 <br/>
 */
public class Indicator extends FrameLayout {
    private Context context;
    /**
     * 指示器三角形的高度
     */
    private int mTriangleHeight;
    /**
     * 指示器三角形的宽度
     */
    private int mTriangleWidth;
    /**
     * 指示器三角形底边宽度占单个Tab宽度的比值
     */
    private static final float RADIO_TRIANGEL = 1.0f / 6;
    /**
     * 指示器的底边偏移量
     */
    private int mBottomOffset;
    /**
     * 指示器路径
     */
    private Path mPath;
    public ViewPager mViewPager;
    private Paint mPaint;
    private Paint mPaint2;
    private int mColor;
    private List<String> mTabTitles;
    private View mTabBg;
    private LinearLayout llTab;
    private ImageView arrow;
    private int mWidth;
    private int mHeight = 0;
    private int mTop;
    //内部item的数量
    private int mChildCount;
    /**
     * Tabs visible on screen at once; every tab width here is the view or screen width divided by
     * it.
     */
    private int mTabVisibleCount = 2;
    private int mTabWidth;
    private int mTabHeight;
    /**
     * Pixel offset of the current page from the first, set by scroll and read by dispatchDraw for
     * both the triangle and the background.
     */
    private float mTranslationX;
    private int mInitTranslationX;
    private int mInitTranslationX2;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        this.context = context;

        //获取指示器颜色
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Indicator, 0, 0);
        mColor = a.getColor(0, 0xFFFFFF);
        a.recycle();

        mTabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        // Casts the context to Activity, so this view must be inflated with an Activity context.
        mTabWidth = BBCUtil.getDisplayWidth((Activity) context) / mTabVisibleCount;
        //指示器底边偏移量，用于我们绘制在tabBar上边框
        mBottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        //初始化指示器画笔工具
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.orgRed));
        mPaint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with radius 3.
        mPaint.setPathEffect(new CornerPathEffect(3));
        mPaint2 = new Paint();
        mPaint2.setColor(context.getResources().getColor(R.color.orgRed));
        mPaint2.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildCount = getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTop = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // mHeight is 0, so the measured height stays what FrameLayout computed.
        int measuredHeight = mTop + mHeight;
        // Needs at least one child from inflation, since mChildCount divides here; child 1 must be
        // the sliding background and child 2 a LinearLayout.
        mWidth = measuredWidth / mChildCount;
        setMeasuredDimension(measuredWidth, measuredHeight);

        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) getChildAt(1).getLayoutParams();
        mLayoutParams.width = measuredWidth / mTabVisibleCount;
        mLayoutParams.height = mTabHeight;

        mTabBg = getChildAt(1);

        mTabBg.setLayoutParams(mLayoutParams);
        llTab = (LinearLayout) getChildAt(2);
    }

    public void scroll(int position, float positionOffset) {
        // E.g. width 1080 at position 1, offset 0.5: 540 × 1.5 = 810 px; the width is divided as
        // an int before the multiply.
        mTranslationX = getWidth() / mTabVisibleCount * (position + positionOffset);
        int tabWidth = BBCUtil.getDisplayWidth((Activity) context) / mTabVisibleCount;
        // 滑动超出可见Tab范围时，容器跟随滚动
        if (positionOffset > 0 && position >= (mTabVisibleCount - 1) && getChildCount() > mTabVisibleCount) {
            if (mTabVisibleCount != 1) {
                scrollTo(tabWidth * (position - (mTabVisibleCount - 1)) + (int) (tabWidth * positionOffset), 0);
            } else {
                scrollTo(tabWidth * (position) + (int) (tabWidth * positionOffset), 0);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //初始化三角形大小
        mTriangleWidth = (int) ((w / mTabVisibleCount) * RADIO_TRIANGEL);
        //初始化三角形轮廓
        initTriangle();
        //初始画笔的偏移位置
        mInitTranslationX = getWidth() / mTabVisibleCount / 2 - mTriangleWidth / 2;
        // The value above centres the triangle in the first tab (270 - 45 = 225); this one is a
        // full tab width, 540, used as the background's width.
        mInitTranslationX2 = getWidth() / mTabVisibleCount;
    }

    /**
     * 初始化指示器的三角形路径
     */
    private void initTriangle() {
        mPath = new Path();
        //绘制一个尖角朝下的三角形
        mTriangleHeight = (int) ((mTriangleWidth / 2) / Math.sqrt(2));
        mPath.moveTo(0, -mTriangleHeight);
        mPath.lineTo(mTriangleWidth, -mTriangleHeight);
        mPath.lineTo(mTriangleWidth / 2, 0);
        mPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        //移动画布到当前需要移动的位置
        canvas.translate(mInitTranslationX + mTranslationX, getHeight() - mBottomOffset / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        //底部View自定义
        mTabBg.layout((int) mTranslationX, 0, (int) (mTranslationX + mInitTranslationX2), mTabHeight);
        super.dispatchDraw(canvas);
    }

}
