package com.welvolor.android.ui;

import android.content.DialogInterface;

import com.welvolor.android.R;
import com.welvolor.android.event.BRValueListener;

/**
 * The user protocol: agree or refuse. When it closes, the answer goes to the given listener; with
 * none, it only closes.
 */
public class ProtocolDialog extends BRDialog implements DialogInterface.OnDismissListener {

    private boolean agreed;
    private final BRValueListener<Boolean> answer;

    public ProtocolDialog() {
        this(null);
    }

    public ProtocolDialog(BRValueListener<Boolean> answer) {
        this.answer = answer;
        text("请阅读并同意《用户协议》与《隐私政策》后继续。");
        button(R.id.welvolor_ok, "同意", v -> {
            agreed = true;
            dismiss();
        });
        button(R.id.welvolor_cancel, "不同意", v -> dismiss());
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (answer != null) {
            answer.onValue(agreed);
        }
    }
}
