package com.aldavio.sdk.msdk.module;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the content of the game's login action in a dialog; a forced one (action type 2) can only
 * be closed by its button.
 */
public class LoginActionHandler {

    public static void handle(Context context, String content, boolean force) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setTag("content");
        text.setText(content);
        layout.addView(text);
        Button ok = new Button(context);
        ok.setTag("ok");
        ok.setText("确定");
        ok.setOnClickListener(v -> dialog.dismiss());
        layout.addView(ok);
        dialog.setContentView(layout);
        dialog.setCancelable(!force);
        dialog.show();
    }
}
