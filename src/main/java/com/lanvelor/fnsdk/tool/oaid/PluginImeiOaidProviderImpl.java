/*
 * Provider stub: init and isVali each log a marker line and return false, and getImeiOaid returns
 * at once.
 */
package com.lanvelor.fnsdk.tool.oaid;

import android.app.Activity;
import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.oaidProvider.IImeiOaidCallback;
import com.lanvelor.fnsdk.core.oaidProvider.IImeiOaidProvider;

public class PluginImeiOaidProviderImpl implements IImeiOaidProvider{


    @Override
    public boolean init(Context ctx) {
        LogUtil.i("==========PluginImeiOaidProviderImpl init===============");

        return false;
    }

    @Override
    public boolean isVali() {
        LogUtil.i("==========PluginImeiOaidProviderImpl isVali false===============");
        return false;
    }

    /**
     * The callback is never invoked, so no IMEI or OAID value is delivered through it.
     */
    @Override
    public void getImeiOaid(Activity activity, IImeiOaidCallback callback) {
    }

}
