/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is enabled and not
 * empty, and empties the field when a tap ends over that icon. init picks the icon once, every
 * text or enabled change re-runs updateClearIcon, and onTouchEvent tests the lifted finger against
 * the icon's area.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end. The icon shows while the field is enabled and holds
 * text; tapping it empties the field. A drawableRight given in the layout is used as the icon.
 */
public class CleanableEditText extends EditText {

    /**
     * The icon placed in the right slot; it comes from the layout or from a system close icon and
     * always has bounds set after init.
     */
    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right-hand one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
            // setCompoundDrawables draws nothing without bounds, so the default icon gets a 20dp
            // square.
            clearDrawable.setBounds(0, 0, size, size);
        } else if (clearDrawable.getBounds().isEmpty()) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        // onTextChanged already runs inside the super constructor, before init.
        if (clearDrawable == null) {
            return;
        }
        boolean show = isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? clearDrawable : null;
        // Skips the call when the slot already holds the wanted drawable, so unchanged keystrokes
        // do not re-set the drawables.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    /**
     * A finger lifted over the icon clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawables()[2] == clearDrawable) {
            // The hit zone spans the icon's width and ends at the right padding: width 300,
            // paddingRight 12 and a 60 px icon give x from 228 to 288.
            int right = getWidth() - getPaddingRight();
            int left = right - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
            }
        }
        // The event always goes on to the EditText as well, so the usual touch handling runs even
        // after a clear.
        return super.onTouchEvent(event);
    }
}
