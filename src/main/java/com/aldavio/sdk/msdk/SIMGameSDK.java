/*
 * The single entry point the game calls. initSDK loads the game's config from the server, then
 * creates the Platform by reflection and starts it, and every later call is handed to that
 * Platform. The back-to-login and switch-account listeners are kept here, so ones set before
 * initSDK, or before a re-init creates a new Platform, still reach it. Game calls such as login
 * and pay need the Platform to exist; lifecycle calls skip it while it is absent.
 */
package com.aldavio.sdk.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldavio.sdk.analytics.EventReporter;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

/**
 * The game's entry: loads the game's config, creates the Platform named by the meta-data setting
 * aldavio_platform (GameSDK by default; read at each initSDK) and hands every call to it.
 */
public class SIMGameSDK {

    private static SIMGameSDK instance;

    private Platform platform;
    private GetGameConfig gameConfig;
    private SIMResultListener backToLoginListener;
    private SIMResultListener switchAccountListener;

    /**
     * Synchronized so threads racing on the first call still share one instance.
     */
    public static synchronized SIMGameSDK getInstance() {
        if (instance == null) {
            instance = new SIMGameSDK();
        }
        return instance;
    }

    /**
     * The listener goes to the Platform's constructor, so init's success comes from the Platform.
     * A config failure or a missing Platform class reaches it here as onFail.
     */
    public void initSDK(final Activity activity, final String appKey, final SIMResultListener listener) {
        EventReporter.getInstance().init(activity);
        final GetGameConfig config = new GetGameConfig(activity, appKey);
        config.load(new SIMResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                // Set only once the config reply succeeded; a failed load leaves any earlier
                // config in place.
                gameConfig = config;
                String name = GameUtils.getMetaData(activity, "aldavio_platform", "GameSDK");
                try {
                    // The class name is Platform's package plus ".gamesdk." plus the setting, so
                    // the default is com.aldavio.sdk.msdk.api.gamesdk.GameSDK. The class needs a
                    // public constructor taking Context, InitParams and SIMResultListener, or the
                    // lookup throws.
                    platform = (Platform) Class.forName(Platform.class.getPackage().getName() + ".gamesdk." + name)
                            .getConstructor(android.content.Context.class, InitParams.class, SIMResultListener.class)
                            .newInstance(activity, new InitParams(), listener);
                } catch (ReflectiveOperationException e) {
                    LogUtil.w("no platform " + name + ": " + e);
                    // The Platform from an earlier initSDK, if any, stays in use in this case.
                    listener.onFail(-1, "no platform " + name);
                    return;
                }
                // The kept listeners are handed over before init, so the new Platform already has
                // them when init answers.
                if (backToLoginListener != null) {
                    platform.setBackToLoginListener(backToLoginListener);
                }
                if (switchAccountListener != null) {
                    platform.setSwitchAccountListener(switchAccountListener);
                }
                platform.init();
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code, msg);
            }
        });
    }

    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    /** Kept, and handed to each Platform created later. */
    public void setBackToLoginListener(SIMResultListener listener) {
        backToLoginListener = listener;
        // A Platform that exists already gets the listener at once as well.
        if (platform != null) {
            platform.setBackToLoginListener(listener);
        }
    }

    /** Kept, and handed to each Platform created later. */
    public void setSwitchAccountListener(SIMResultListener listener) {
        switchAccountListener = listener;
        if (platform != null) {
            platform.setSwitchAccountListener(listener);
        }
    }

    /**
     * Needs the Platform that initSDK's config reply creates, as do the game calls below; the
     * Activity is not passed on.
     */
    public void login(Activity activity, SIMResultListener listener) {
        platform.login(listener);
    }

    public void changeAccount(Activity activity, SIMResultListener listener) {
        platform.changeAccount(activity, listener);
    }

    public void pay(Activity activity, MPayInfo payInfo, SIMResultListener listener) {
        platform.pay(activity, payInfo, listener);
    }

    public void certification(Activity activity, SIMResultListener listener) {
        platform.certification(activity, listener);
    }

    public void createRoleInfo(HashMap<String, String> roleInfo) {
        platform.createRoleInfo(roleInfo);
    }

    public void enterGameInfo(HashMap<String, String> roleInfo) {
        platform.enterGameInfo(roleInfo);
    }

    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        platform.upgradeRoleInfo(roleInfo);
    }

    public void exit(Activity activity, SIMResultListener listener) {
        platform.exit(activity, listener);
    }

    // The lifecycle calls below do nothing before the config reply has created the platform.
    // Platform has no onStart, onRestart or onNewIntent: these calls are only logged.
    public void onStart() {
        LogUtil.w("onStart");
    }

    public void onRestart() {
        LogUtil.w("onRestart");
    }

    public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if (platform != null) {
            platform.onPause();
        }
    }

    public void onStop() {
        if (platform != null) {
            platform.onStop();
        }
    }

    public void onDestroy() {
        if (platform != null) {
            platform.onDestroy();
        }
    }

    /**
     * Forwarded only once a Platform exists; results arriving before that reach no Platform.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Only logged: Platform has no onNewIntent.
    public void onNewIntent(Intent intent) {
        LogUtil.w("onNewIntent");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
