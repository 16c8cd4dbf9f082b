/*
 * Base for the SDK's dialogs, which stack views top to bottom in a padded vertical LinearLayout
 * instead of inflating a layout. Subclasses add views through add, text and button in their
 * constructors, then callers show the dialog with display.
 */
package com.welvolor.android.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvolor.android.R;
import com.welvolor.android.core.SdkLifecycle;

/**
 * The SDK's dialogs: a plain column of views built in code, on the current Activity.
 */
abstract class BRDialog extends Dialog {

    private final LinearLayout root;

    BRDialog() {
        // Built on SdkLifecycle.getActivity(), so a dialog must be created while an Activity is
        // being tracked.
        super(SdkLifecycle.getActivity());
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in pixels, not dp.
        root.setPadding(40, 40, 40, 40);
        setContentView(root);
    }

    <V extends View> V add(V view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    TextView text(String text) {
        // Every text view gets the same welvolor_message id.
        TextView view = add(new TextView(getContext()), R.id.welvolor_message);
        view.setText(text);
        return view;
    }

    Button button(int id, String label, View.OnClickListener listener) {
        Button button = add(new Button(getContext()), id);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Subclasses override this to do work before showing, or instead of showing, as the login
     * dialogs do.
     */
    public void display() {
        show();
    }
}
