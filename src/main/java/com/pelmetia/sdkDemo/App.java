/*
 * Application subclass that initializes KyzhSdk after the base HQUApplication setup runs.
 */
package com.pelmetia.sdkDemo;

import com.kyzh.sdk2.init.KyzhSdk;
import com.aldavio.sdk.msdk.api.gamesdk.HQUApplication;

public class App extends HQUApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        KyzhSdk.init(this);
    }
}
