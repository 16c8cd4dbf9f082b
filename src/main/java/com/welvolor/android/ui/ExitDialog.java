package com.welvolor.android.ui;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.core.SdkContext;

/**
 * Asks whether to leave the game; the answer is reported as success or cancel.
 */
public class ExitDialog extends BRDialog {

    public ExitDialog() {
        text("确定退出游戏吗？");
        button(R.id.welvolor_ok, "退出", v -> answer(BRSdkState.success("")));
        button(R.id.welvolor_cancel, "取消", v -> answer(BRSdkState.cancel("")));
        setCancelable(false);
    }

    private void answer(BRSdkState state) {
        dismiss();
        SdkContext.getInstance().exit(state);
    }
}
