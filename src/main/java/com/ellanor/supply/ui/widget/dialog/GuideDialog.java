/*
 * Shows a full-screen guide picture in a dialog and, at the same time, lights up a separate
 * ImageView owned by the screen, walking through at most two steps. The constructor sets the first
 * pair of pictures, and setNextDialog stores a second pair that the first tap swaps in. show makes
 * the screen's view visible and the dismiss listener hides it again, so both pictures appear and
 * vanish together.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ellanor.supply.R;

/**
 * Feature guide over the screen: the dialog shows the guide picture and the screen's own guide
 * view shows the second picture while the dialog is up. A tap goes to the next step set with
 * setNextDialog, or closes the guide. It does not show itself; BBCUtil.addDialog shows it once.
 */
public class GuideDialog extends Dialog {
    private ImageView guideView;
    private ImageView ivGuide;
    /**
     * A resource id of 0 means there is no next step. The click listener resets both values to 0
     * after using them, so the following tap closes the guide.
     */
    private int nextGuideRes;
    private int nextTipRes;

    public GuideDialog(Context context, ImageView guideView, int guideRes, int tipRes) {
        super(context, R.style.dialog_lhp);
        this.guideView = guideView;
        ivGuide = new ImageView(context);
        ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(ivGuide);
        setImages(guideRes, tipRes);
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after setNextDialog(a, b), the first tap shows a and b and the second
                // tap dismisses. Without setNextDialog, the first tap dismisses.
                if (nextGuideRes != 0) {
                    setImages(nextGuideRes, nextTipRes);
                    nextGuideRes = 0;
                    nextTipRes = 0;
                } else {
                    dismiss();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // guideView may be null; in that case only the dialog picture is shown and set.
                if (GuideDialog.this.guideView != null) {
                    GuideDialog.this.guideView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The step shown after the first tap.
     */
    public void setNextDialog(int guideRes, int tipRes) {
        nextGuideRes = guideRes;
        nextTipRes = tipRes;
    }

    private void setImages(int guideRes, int tipRes) {
        ivGuide.setImageResource(guideRes);
        if (guideView != null) {
            guideView.setImageResource(tipRes);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
        }
    }
}
