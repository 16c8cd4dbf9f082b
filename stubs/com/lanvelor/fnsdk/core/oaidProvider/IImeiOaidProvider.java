/*
 * Stand-in for the outside FN aggregating SDK's IMEI/OAID provider interface (what the oaid tool
 * plug-in implements).
 */
package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;

public interface IImeiOaidProvider {
    boolean init(Context ctx);

    boolean isVali();

    void getImeiOaid(Activity activity, IImeiOaidCallback callback);
}
