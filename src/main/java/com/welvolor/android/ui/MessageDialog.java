package com.welvolor.android.ui;

import com.welvolor.android.R;
import com.welvolor.android.event.BRValueListener;

/**
 * A message with up to two buttons; each hands the dialog to its listener, which decides what
 * happens to it.
 */
public class MessageDialog extends BRDialog {

    private MessageDialog(String message) {
        text(message);
        setCancelable(false);
    }

    public static MessageDialog create(String message) {
        return new MessageDialog(message);
    }

    public MessageDialog positive(int resId, BRValueListener<MessageDialog> listener) {
        button(R.id.welvolor_ok, getContext().getString(resId), v -> listener.onValue(this));
        return this;
    }

    public MessageDialog negative(int resId, BRValueListener<MessageDialog> listener) {
        button(R.id.welvolor_cancel, getContext().getString(resId), v -> listener.onValue(this));
        return this;
    }
}
