package com.ellanor.supply.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Both helpers cast to the caller's target type without checking, so a wrong type fails at the
 * assignment with ClassCastException.
 */
public class ViewFindUtils {
    /**
     * <!-- Require ViewFindUtils -->
     * private TextView tvName;
     * ...
     * tvName = ViewFindUtils.find(getView(), R.id.tv_name);
     * or
     * tvName = ViewFindUtils.hold(getView(), R.id.tv_name);
     * ...
     * tvName.setText("xx");
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int viewId) {
        return (T) parent.findViewById(viewId);
    }

    /**
     * <!-- Require ViewFindUtils -->
     * private TextView tvName;
     * ...
     * tvName = ViewFindUtils.hold(getView(), R.id.tv_name);
     * or
     * tvName = ViewFindUtils.find(getView(), R.id.tv_name);
     * ...
     * tvName.setText("xx");
     *
     * @return Save to parent.setTag(), you need to confirm that parent.getTag() to nothing
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View parent, int viewId) {
        // The parent's tag must be null or a SparseArray; any other tag throws ClassCastException
        // here.
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (null == viewHolder) {
            viewHolder = new SparseArray<View>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // A lookup that returns null is stored but looked up again on the next call, since a null
        // entry reads the same as a missing one.
        if (null == childView) {
            childView = parent.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }
}
