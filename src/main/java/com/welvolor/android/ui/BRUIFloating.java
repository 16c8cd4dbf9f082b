/*
 * Keeps a single SDK label over the current Activity's content, placed at the start edge and
 * centred vertically, and shows or hides it.
 */
package com.welvolor.android.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvolor.android.R;
import com.welvolor.android.core.SdkLifecycle;

/**
 * The floating SDK button over the current Activity's content.
 */
public class BRUIFloating {

    private static final BRUIFloating instance = new BRUIFloating();
    /**
     * Belongs to the Activity it was created on, and is kept across calls so that showing it again
     * on the same Activity reuses it.
     */
    private TextView view;

    public static BRUIFloating getInstance() {
        return instance;
    }

    /**
     * Showing puts the button on the current Activity first if it is not there yet.
     */
    public void setVisible(boolean visible) {
        Activity activity = SdkLifecycle.getActivity();
        // A new label is made only when showing and either none exists or the tracked Activity has
        // changed; the old label stays in its old Activity.
        if (visible && (view == null || view.getContext() != activity)) {
            view = new TextView(activity);
            view.setId(R.id.welvolor_floating);
            view.setText("SDK");
            // android.R.id.content is the FrameLayout that holds the Activity's content, which is
            // why FrameLayout params with gravity apply.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        // Hiding before the first show finds view null and does nothing.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
