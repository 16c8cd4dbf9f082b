/*
 * Holds the Application process-wide and relays SDK results to the game. BRApplication calls
 * attach in onCreate to store the Application in a static field. Each result method passes its
 * arguments unchanged to the single registered Listener. The listener starts as an empty
 * implementation, so results reported before setListener are dropped rather than failing.
 */
package com.welvolor.android.core;

import android.app.Application;

import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.event.BRValueListener;
import com.welvolor.android.ui.BRUIPermission;

/**
 * Holds the Application and carries the SDK's results to the game.
 */
public class SdkContext {

    private static final SdkContext instance = new SdkContext();
    /**
     * Null until attach runs, and getContext returns that null before then.
     */
    private static Application context;
    /**
     * Every Listener method has a default, so this anonymous instance does nothing for each
     * callback.
     */
    private Listener listener = new Listener() {
    };

    /**
     * What the game hears; it registers one with setListener.
     */
    public interface Listener {

        /**
         * The default no-ops let a game override only the callbacks it cares about.
         */
        default void onProtocolEnd(BRSdkState state) {
        }

        default void onInit(BRSdkState state) {
        }

        default void onLogin(BRSdkState state, BRSdkUser user) {
        }

        default void onUpRole(BRSdkState state, BRSdkRole role) {
        }

        default void onPayment(BRSdkState state, BRSdkPay pay) {
        }

        default void onLogout(BRSdkState state) {
        }

        default void onExit(BRSdkState state) {
        }

        /**
         * The game asks for the permissions and hands the ones granted to answer.
         */
        default void onRequestPermissions(BRUIPermission.Permission[] permissions, BRValueListener<BRUIPermission.Permission[]> answer, boolean force) {
        }
    }

    public static SdkContext getInstance() {
        return instance;
    }

    public static Application getContext() {
        return context;
    }

    public static void attach(Application application) {
        context = application;
    }

    /**
     * Replaces any earlier listener, so only one listener hears results at a time; passing null
     * makes every later report throw NullPointerException.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void protocolEnd(BRSdkState state) {
        listener.onProtocolEnd(state);
    }

    public void init(BRSdkState state) {
        listener.onInit(state);
    }

    public void login(BRSdkState state, BRSdkUser user) {
        listener.onLogin(state, user);
    }

    public void upRole(BRSdkState state, BRSdkRole role) {
        listener.onUpRole(state, role);
    }

    public void payment(BRSdkState state, BRSdkPay pay) {
        listener.onPayment(state, pay);
    }

    public void logout(BRSdkState state) {
        listener.onLogout(state);
    }

    public void exit(BRSdkState state) {
        listener.onExit(state);
    }

    /**
     * The game must call answer with the permissions it obtained; nothing here waits for that call
     * or times it out.
     */
    public void requestPermissions(BRUIPermission.Permission[] permissions, BRValueListener<BRUIPermission.Permission[]> answer, boolean force) {
        listener.onRequestPermissions(permissions, answer, force);
    }
}
