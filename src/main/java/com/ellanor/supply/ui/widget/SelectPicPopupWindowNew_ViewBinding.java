/*
 * Connects the three buttons in SelectPicPopupWindowNew's layout to its takePhoto, showPicture and
 * cancel methods. It sets no fields on the target, only click listeners. It keeps each view so
 * unbind can remove that listener, and unbind works only once.
 */
package com.ellanor.supply.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class SelectPicPopupWindowNew_ViewBinding implements Unbinder {
  private SelectPicPopupWindowNew target;

  private View openCameraView;
  private View chooseImgView;
  private View cancelView;

  public SelectPicPopupWindowNew_ViewBinding(final SelectPicPopupWindowNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the button is missing from the inflated layout, naming the method
    // in the message.
    view = Utils.findRequiredView(source, R.id.btn_open_camera, "method 'takePhoto'");
    openCameraView = view;
    // The debouncing listener keeps a rapid double tap from calling PhotoUtil twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_img, "method 'showPicture'");
    chooseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openCameraView.setOnClickListener(null);
    openCameraView = null;
    chooseImgView.setOnClickListener(null);
    chooseImgView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
