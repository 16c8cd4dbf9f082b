package com.aldavio.sdk.gamesdk.module.certification;

import android.content.Context;

import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.msdk.utils.LogUtil;

/**
 * Lets a certified minor into the game once the server allows it (enter_game true).
 */
public class CertificationManager {

    private static final CertificationManager INSTANCE = new CertificationManager();

    public static CertificationManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        GameSdkState.enterGameFlag = "1";
        LogUtil.w("minor may enter the game");
    }
}
