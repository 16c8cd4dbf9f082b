/*
 * Adapts OkHttp's Callback so request results reach subclasses on the main thread, optionally
 * behind a loading dialog. The constructors decide whether there is a dialog. onResponse and
 * onFailure post work to the main thread, dismiss that dialog first, and then call the overridable
 * onSuccess or onFailure(Throwable, String). Inside onSuccess, subclasses call checkSuccess to
 * turn the body into ResponseData, and errors handed to the worker's failure hook are forwarded to
 * onFailure(Throwable, String). checkNetwork is a separate check that swaps the loading dialog for
 * an offline message dialog.
 */
package com.welvolor.android.event;

import android.content.DialogInterface;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.welvolor.android.R;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.data.ResponseData;
import com.welvolor.android.error.BRResponseException;
import com.welvolor.android.ui.LoadingDialog;
import com.welvolor.android.ui.MessageDialog;
import com.welvolor.android.ui.ProtocolDialog;
import com.welvolor.android.utils.BRLogger;
import com.welvolor.android.utils.BRUtils;

import java.io.IOException;

import org.json.JSONException;

public abstract class BRHttpListener implements Callback {

    /**
     * Null when the listener is built with no message or an empty one, or with a null dialog;
     * every dialog helper checks for that first.
     */
    private LoadingDialog dialog;

    /**
     * The cast selects the String constructor, because a bare null would match both it and the
     * LoadingDialog constructor and would not compile. The result is a listener with no dialog.
     */
    public BRHttpListener() {
        this((String) null);
    }

    /**
     * A non-empty message creates and displays the dialog at once. A null or empty message leaves
     * no dialog.
     */
    public BRHttpListener(String message) {
        if (BRUtils.isNotEmpty(message)) {
            dialog = new LoadingDialog(message);
            dialog.display();
        }
    }

    /**
     * The given dialog is stored but not displayed here. It is still dismissed when the result
     * arrives.
     */
    public BRHttpListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog only while it is showing; hideDialog and showDialog act whether or not
     * it is showing.
     */
    protected void dismissDialog() {
        if (BRUtils.isNotEmpty(dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hideDialog() {
        if (BRUtils.isNotEmpty(dialog)) {
            dialog.hide();
        }
    }

    public void showDialog() {
        if (BRUtils.isNotEmpty(dialog)) {
            dialog.show();
        }
    }

    private String getStringRes(int resId) {
        return SdkContext.getContext().getString(resId);
    }

    /**
     * Returns true and does nothing else when the network is available. Otherwise it hides and
     * dismisses the loading dialog, opens a message dialog with a detect button and a retry
     * button, and returns false; retry goes to the caller's listener.
     */
    public boolean checkNetwork(BRValueListener<MessageDialog> listener) {
        if (!BRUtils.isNetworkAvailable()) {
            hideDialog();
            BRLogger.d("..........................................." + dialog);
            if (BRUtils.isNotEmpty(dialog)) {
                dialog.dismiss();
            }
            // The offline text depends on BRUtils.isMiChannel.
            String message = BRUtils.isMiChannel() ? getStringRes(R.string.welvolor_mi_disconnect) : getStringRes(R.string.welvolor_disconnect_error);
            MessageDialog.create(message)
                    .positive(R.string.welvolor_detect_text, new BRValueListener<MessageDialog>() {
                        @Override
                        public void onValue(MessageDialog dialog) {
                            onDetect(dialog);
                        }

                        // Detect hides the message dialog while a ProtocolDialog is up. That
                        // dialog's onDismiss shows the message dialog again, so the user returns
                        // to the same offline choice.
                        public void onDetect(final MessageDialog dialog) {
                            dialog.hide();
                            new ProtocolDialog() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    super.onDismiss(dialogInterface);
                                    dialog.show();
                                }
                            }.display();
                        }
                    })
                    .negative(R.string.welvolor_retry_text, listener)
                    .display();
            BRLogger.d("..........................................." + (BRUtils.isNotEmpty(dialog) && dialog.isShowing()));
            return false;
        }
        return true;
    }

    /**
     * Final, so subclasses handle results only through onSuccess. The dialog is dismissed before
     * onSuccess runs; dismissing again on the failure path is harmless because dismissDialog
     * checks isShowing.
     */
    @Override
    public final void onResponse(Call call, final Response response) throws IOException {
        BRUtils.mainThread(new BRUtils.Worker() {

            @Override
            public void onRunning() throws Throwable {
                dismissDialog();
                BRHttpListener.this.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error) {
                dismissDialog();
                BRHttpListener.this.onFailure(error, BRUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * Transport failures skip onSuccess and go straight to onFailure(Throwable, String), with a
     * message from BRUtils.getErrorMessage.
     */
    @Override
    public final void onFailure(Call call, final IOException exception) {
        BRUtils.mainThread(new BRUtils.Worker() {

            @Override
            protected void onRunning() throws Throwable {
                dismissDialog();
                BRHttpListener.this.onFailure(exception, BRUtils.getErrorMessage(exception));
            }

            // An error raised while this listener handles a failure goes to the worker's default
            // handling, not back into onFailure(Throwable, String).
            @Override
            protected void onFailure(Throwable error) {
                dismissDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * Reads the whole body as text, and an OkHttp body can be read only once, so callers must not
     * read it again afterwards. The parsed ResponseData is returned only when isSuccess holds;
     * otherwise BRResponseException is thrown carrying it.
     */
    protected ResponseData checkSuccess(Response response) throws Throwable {
        String responseText = "";
        ResponseData data;
        try {
            responseText = response.body().string();
            data = new ResponseData(responseText);
            if (!data.isSuccess()) {
                throw new BRResponseException(data);
            }
        } catch (IOException e) {
            // A read failure and a parse failure each become a plain Throwable whose message is a
            // localized string resource; the raw text is logged first.
            BRUtils.logResponse(responseText);
            throw new Throwable(getStringRes(R.string.welvolor_response_error));
        } catch (JSONException e) {
            BRUtils.logResponse(responseText);
            BRLogger.e(e, "Parsing failed");
            throw new Throwable(getStringRes(R.string.welvolor_analyze_failed));
        }
        return data;
    }

    protected void onSuccess(Response response) throws Throwable {
    }


    /**
     * By default the message is toasted unless it is exactly "Canceled", and the error is always
     * logged. An override loses the toast unless it calls super.
     */
    protected void onFailure(Throwable error, String message) {
        if (!TextUtils.equals(message, "Canceled")) {
            BRUtils.shortToast(message);
        }
        BRLogger.e(error, "Response error");
    }
}
