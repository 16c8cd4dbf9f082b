package com.welvolor.android.ui;

/**
 * Shows a message while a request runs.
 */
public class LoadingDialog extends BRDialog {

    public LoadingDialog(String message) {
        text(message);
        setCancelable(false);
    }
}
