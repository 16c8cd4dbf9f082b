package com.welvolor.android.ui;

import android.content.DialogInterface;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.event.BRValueListener;
import com.welvolor.android.utils.BRShared;

/**
 * The user protocol: agree or refuse. When it closes, the answer goes to the given listener; with
 * none, an agreement is stored and the answer is reported to the game as success or cancel.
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
            return;
        }
        if (agreed) {
            BRShared.getInstance().setAgreed(true);
        }
        SdkContext.getInstance().protocolEnd(agreed ? BRSdkState.success("") : BRSdkState.cancel(""));
    }
}
