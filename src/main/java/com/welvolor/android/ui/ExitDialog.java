package com.welvolor.android.ui;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.event.BRValueListener;

/**
 * Asks whether to leave the game; the answer goes to the given reporter as success or cancel.
 */
public class ExitDialog extends BRDialog {

    private final BRValueListener<BRSdkState> reporter;

    public ExitDialog(BRValueListener<BRSdkState> reporter) {
        this.reporter = reporter;
        text("确定退出游戏吗？");
        button(R.id.welvolor_ok, "退出", v -> answer(BRSdkState.success("")));
        button(R.id.welvolor_cancel, "取消", v -> answer(BRSdkState.cancel("")));
        setCancelable(false);
    }

    private void answer(BRSdkState state) {
        dismiss();
        reporter.onValue(state);
    }
}
