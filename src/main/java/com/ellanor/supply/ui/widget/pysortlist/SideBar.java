/*
 * Draws a vertical column of letters centred in the view and turns touches into letter callbacks.
 * letterHeight and columnTop are used both by onDraw to place each letter and by
 * dispatchTouchEvent to map a finger's y position to an index, so drawing and hit testing always
 * agree. choose holds the touched index. That letter is drawn bold in the highlight colour, and
 * the bar gets a light tint while a finger is on it.
 */
package com.ellanor.supply.ui.widget.pysortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引条：竖排的字母居中显示，手指按到或滑到哪个字母就回调哪个字母
 */
public class SideBar extends View {

    /** Letters shown until setWords: A to Z and "#", as the brand list's keys. */
    private List<String> words = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"));

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of the touched letter, -1 when no finger is on the bar. */
    private int choose = -1;
    private final float maxLetterHeight;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        maxLetterHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
    }

    /**
     * 设置显示的字母（只显示有数据的字母）
     */
    public void setWords(List<String> words) {
        // The list is stored as given. Clearing choose drops a highlight whose index may not exist
        // in the new list.
        this.words = words;
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    /**
     * Letters share the height evenly, at most 20dp each; the column is centred vertically.
     */
    private float letterHeight() {
        // For a 1200-pixel bar with 27 letters and a 40-pixel cap (20dp at density 2), 1200 / 27 ≈
        // 44.4 is capped to 40, so the column is 1080 pixels tall.
        return Math.min((float) getHeight() / words.size(), maxLetterHeight);
    }

    private float columnTop() {
        // In that example the column starts (1200 − 1080) / 2 = 60 pixels down.
        return (getHeight() - letterHeight() * words.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (words.isEmpty()) {
            return;
        }
        float letterHeight = letterHeight();
        float top = columnTop();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < words.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF5A5A") : Color.parseColor("#666666"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Since ascent is negative, this puts the middle of the text at the middle of the
            // letter's cell.
            float baseline = top + letterHeight * i + (letterHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(words.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (words.isEmpty()) {
            return true;
        }
        // In the example above, y = 150 gives floor(90 / 40) = 2, the third letter (C in the
        // default list). y = 30 gives floor(−0.75) = −1, which is ignored; a plain int cast would
        // have turned it into 0 and selected the first letter.
        int index = (int) Math.floor((event.getY() - columnTop()) / letterHeight());
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight without a callback.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Only a move onto another letter calls back again.
                if (index != choose && index >= 0 && index < words.size()) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(words.get(index));
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the bar keeps the whole gesture once it receives the down
        // event.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
