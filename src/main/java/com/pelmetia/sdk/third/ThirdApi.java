/*
 * Bridges the platform's ISYApi calls to KyzhLib and reports each outcome to SYSDK's callback,
 * with status 1 for success and 2 for failure. initSdk must run first: it splits the channel_param
 * config into the three KyzhLib keys, starts KyzhLib.init on the UI thread and registers the
 * account listeners. The init callbacks set initSuccess or initFailed, and login reads these flags
 * to go ahead, fail or poll again. When KyzhLib reports an account switch, a LoginInfo is cached
 * and canAutoLogin is set, so the next login call returns that account without opening the login
 * screen.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

/**
 * 第三方API
 */
public class ThirdApi implements ISYApi {
    private static final String TAG = "yiyun";
    /**
     * Gates every showLog call; when it is false nothing is written to Logcat.
     */
    private boolean isShowLog = true;
    private String app_id;
    private String login_key;
    private String pay_key;
    /**
     * Both init flags stay false until KyzhLib answers, and only then can login leave its polling
     * branch.
     */
    private boolean initSuccess;
    private boolean initFailed;
    /**
     * Holds the account from the last switch or login; login uses it and clears it only on the
     * auto-login path.
     */
    private LoginInfo loginInfo;
    /**
     * Bound to the main looper, so the delayed login retry runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the account-switch listener, which makes the next login a one-shot replay of
     * loginInfo.
     */
    private boolean canAutoLogin;


    /**
     * Each call asks SYSDK for its current activity and logs the activity's class, so the methods
     * here use that activity rather than the one passed to them.
     */
    private Activity getActivity() {
        Activity activity = SYSDK.getInstance().getActivity();
        showLog("activity:" + activity.getClass().getName());
        return activity;
    }

    private void showLog(String content) {
        if (isShowLog) {
            Log.d(TAG, content);
        }
    }

    /**
     * initSdk reads indexes 0, 1 and 2, so the value needs at least three comma-separated parts;
     * for example, "a,b,c" yields app_id a, login_key b and pay_key c.
     */
    private String[] getParams() {
        String param = String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("channel_param"));//app_id,login_key,pay_key
        showLog("third api param loaded");
        return param.split(",");
    }

    @Override
    public void initSdk(Context activity) {
        // The passed Context is not used; the keys are read and KyzhLib is started on the SDK
        // activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each getParams call splits the config again, so all three reads work from the
                // same value.
                app_id = getParams()[0];
                login_key = getParams()[1];
                pay_key = getParams()[2];
                KyzhLib.init(getActivity(), app_id, login_key, pay_key, true, true, new InitListener() {

                    @Override
                    public void success() {
                        initSuccess = true;
                        initFailed = false;
                        showLog("初始化成功");
                        SYSDK.getInstance().getCallBack().initSdk("初始化成功", 1);


                    }

                    @Override
                    public void error() {
                        initSuccess = false;
                        initFailed = true;
                        showLog("初始化失败");
                        SYSDK.getInstance().getCallBack().initSdk("初始化失败", 2);
                    }
                });

                // The listeners are registered right after init is requested, without waiting for
                // its callback.
                setListeners();
            }
        });
    }

    /**
     * Shared by setChangeAmountListener, switchAccount and logout, so all three report success as
     * logout status 1 with the same message.
     */
    LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void success() {
            showLog("执行切换账号");
            SYSDK.getInstance().getCallBack().logout("切换账号", 1);
        }

        @Override
        public void error(String msg) {
            showLog("切换失败,msg:" + msg);
            SYSDK.getInstance().getCallBack().logout("切换失败", 2);
        }
    };

    /**
     * Registers three KyzhLib listeners whose results all go to the callback's logout method,
     * which tells the game to return to its login state.
     */
    private void setListeners() {
        KyzhLib.setChangeAmountListener(logoutListener);

        // Deleting the account also ends the session, so success is reported as a logout with
        // status 1.
        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                showLog("注销成功");
                SYSDK.getInstance().getCallBack().logout("注销成功", 1);
            }

            @Override
            public void error(String msg) {
                showLog("注销失败");
                SYSDK.getInstance().getCallBack().logout("注销失败", 2);
            }
        });
        KyzhLib.setChangeSmallListener(new AccountListener() {
            @Override
            public void success(String userName, String token) {
                // The LoginInfo token is filled with userName, the same way login fills it.
                loginInfo = new LoginInfo();
                loginInfo.setToken(userName);
                // Reporting a logout here makes the game call login again, and that call then
                // returns this cached account directly.
                canAutoLogin = true;
                showLog("切换账号成功");
                SYSDK.getInstance().getCallBack().logout("切换账号", 1);
            }

            @Override
            public void error(String msg) {
                showLog("切换账号失败,msg:" + msg);
                SYSDK.getInstance().getCallBack().logout("切换账号失败", 2);
            }
        });
    }


    @Override
    public void login(Activity activity) {
        if (initSuccess) {
            showLog("初始化成功,开始调用登录");
            // For example, after a switch sets canAutoLogin and loginInfo, the next call reports
            // loginInfo with status 1 and clears both, so a second call opens the KyzhLib login
            // screen.
            if (canAutoLogin && loginInfo != null) {
                showLog("切换账号，自动登录");
                SYSDK.getInstance().getCallBack().login(loginInfo, 1);
                canAutoLogin = false;
                loginInfo = null;
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KyzhLib.startLogin(new AccountListener() {
                            @Override
                            public void success(String userName, String token) {
                                showLog("登录成功");
                                // The login result is cached, but canAutoLogin stays false, so
                                // later login calls do not replay this value.
                                loginInfo = new LoginInfo();
                                loginInfo.setToken(userName);
                                SYSDK.getInstance().getCallBack().login(loginInfo, 1);
                            }

                            @Override
                            public void error(String msg) {
                                showLog("登录失败,msg:" + msg);
                                SYSDK.getInstance().getCallBack().login("登录失败", 2);
                            }
                        });
                    }
                });
            }
        } else if (initFailed) {
            showLog("初始化失败，无法登录");
            SYSDK.getInstance().getCallBack().login("初始化失败", 2);
        } else {
            showLog("初始化未成功，开始等待");
            // Retries every 2000 ms on the main looper until init answers; after an init error
            // the login fails.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry reads the SDK activity again instead of reusing the original
                    // argument.
                    login(getActivity());
                }
            }, 2000);
        }
    }


    @Override
    public void switchAccount(Activity activity) {
        showLog("切换账号");
        // Switching account only logs out here; the result reaches the game through logoutListener
        // as a logout.
        KyzhLib.logOut(logoutListener);
    }

    @Override
    public void logout(Activity activity) {
        showLog("注销");
        // Uses the same call and listener as switchAccount, so a logout reports the message 切换账号
        // on success.
        KyzhLib.logOut(logoutListener);

    }

    @Override
    public void pay(SYOrderInfo orderInfo, Activity activity) {
        // The try covers only reading the order and posting the runnable; an exception thrown
        // later inside the runnable on the UI thread is not caught here.
        try {
            showLog("开始支付," + orderInfo.toString());
            // Copied into locals before posting, so the anonymous runnable can capture them.
            String cpOrderId = orderInfo.getCpOrderId();//订单号
            String serverId = orderInfo.getServerId();//服务器id
            String amount = orderInfo.getMoney();//支付金额
            String charid = orderInfo.getRoleId();//角色id
            String extinfo = orderInfo.getExtString();//扩展字段

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KyzhLib.startPay(getActivity(), cpOrderId, serverId, amount, charid, extinfo, new PayListener() {
                        @Override
                        public void success(String orderId) {
                            showLog("支付成功");
                            // The callback receives the order id from orderInfo, not the orderId
                            // argument that KyzhLib passes to success.
                            SYSDK.getInstance().getCallBack().pay(1, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
                        }

                        @Override
                        public void error(String msg) {
                            showLog("支付失败");
                            SYSDK.getInstance().getCallBack().pay(2, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
                        }
                    });
                }
            });
        } catch (Exception e) {
            showLog("创建支付订单出错,msg:" + e.getMessage());
            SYSDK.getInstance().getCallBack().pay(2, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
        }

    }

    @Override
    public void submitRoleInfo(SYRoleInfo roleInfo, Activity activity) {
        // As in pay, only the reads and the post are guarded; results from KyzhLib.pushRoleInfo
        // arrive through its listener.
        try {
            showLog("上传角色信息，" + roleInfo.toString());
            String role_name = roleInfo.getRoleName();
            String charid = roleInfo.getRoleId();
            String level = roleInfo.getRoleLevel();
            String power = roleInfo.getFightValue();
            String serverid = roleInfo.getServerId();
            String servername = roleInfo.getServerName();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KyzhLib.pushRoleInfo(role_name, charid, level, power, serverid, servername, new GuestLoginListener() {
                        @Override
                        public void success() {
                            showLog("上传角色信息成功");
                            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息成功", 1);
                        }

                        @Override
                        public void error(String msg) {
                            showLog("上传角色信息失败,msg:" + msg);
                            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息失败", 2);
                        }
                    });
                }
            });
        } catch (Exception e) {
            showLog("上传角色信息出错,msg:" + e.getMessage());
            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息出错", 2);
        }
    }

    /**
     * Reports exit with status 1 at once; KyzhLib is not called, and this code shows no
     * confirmation.
     */
    @Override
    public void exit(Activity activity) {
        showLog("退出");
        SYSDK.getInstance().getCallBack().exit("退出", 1);
    }


    /**
     * This method and the lifecycle hooks below do nothing, so no activity event reaches KyzhLib
     * from here.
     */
    @Override
    public void showFloatWindow(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
        //渠道Application或Activity回调
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
