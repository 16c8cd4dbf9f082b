/*
 * Connects the game's Platform contract to the MCApiFactory SDK. initPlatform registers the
 * logout, login and real-name callbacks and then starts SDK init; login and account change go
 * through startlogin or loginout, and pay, exit, role uploads and lifecycle events go to the same
 * API. Three flags, shared by the entry methods and the logout callback, decide whether a finished
 * logout leads straight into a new login or sends the game back to its login screen. The
 * extra_param from the last login is attached to every later order. Most calls cast context to
 * Activity, so it must be one.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

/**
 * 冰火
 */
public class Fan extends Platform {

    /**
     * Set just before this class starts a logout itself. When that logout succeeds, the callback
     * clears the flag and opens the login screen again instead of telling logoutListener.
     */
    private boolean islogout = false;
    /**
     * Set by the first successful login and never cleared in this class, so every later
     * loginPlatform call logs out first and then logs in again.
     */
    private boolean isLogin = false;
    /**
     * True after a logout that the game did not ask for, which means the SDK is already logged
     * out; the next login or account change then calls startlogin directly. A successful login
     * clears it.
     */
    private boolean isSwitch = false;
    /**
     * Holds the listener given to setBackToLoginListener; only the logout callback calls it.
     */
    private SIMResultListener logoutListener;
    /**
     * Static, so every instance shares it. It starts empty, takes its value from the last
     * successful login, and goes into each OrderInfo in payPlatform.
     */
    private static String extra_param = "";

    public Fan(Context context, InitParams initParams, SIMResultListener initListener) {
        super(context, initParams, initListener);
    }

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;

    /**
     * The callbacks are registered before init starts. The finish code from init is not checked,
     * so initListener gets success whatever the code is.
     */
    @Override
    protected void initPlatform() {
        LogUtil.w("冰火-SDK初始化");
        //实现登录回调接口
        loginCallback = new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult gpUserResult) {
                // Only codes 1 and -1 are handled; for any other code loginListener gets no
                // answer.
                switch (gpUserResult.getmErrCode()) {
                    case 1:
                        // A successful login ends the switch state, so the next loginPlatform call
                        // logs out first instead of calling startlogin directly.
                        isLogin = true;
                        isSwitch = false;
                        int ageStatus = gpUserResult.getAgeStatus();
                        String birthday = gpUserResult.getBirthday();
                        String uid = gpUserResult.getAccountNo();
                        String token = gpUserResult.getToken();
                        extra_param = gpUserResult.getExtra_param();

                        // ageStatus and birthday are only logged; uid, token and extra_param go on
                        // to the server step.
                        loginToServer(uid, token, extra_param);
                        LogUtil.w("sdk登录成功,userid = " + uid + "，ageStatus = " + ageStatus + "， birthday = " + birthday);
                        break;
                    case -1:
                        // On failure the floating view is stopped and the game gets code 203 with
                        // the SDK code appended, for example "登陆失败-1".
                        MCApiFactory.getMCApi().stopFloating(context);
                        loginListener.onFail(203, "登陆失败" + gpUserResult.getmErrCode());
                        break;
                }
            }
        };

        //SDK注销回调
        logoutCallback = new LogoutCallback() {

            @Override
            public void logoutResult(String s) {
                LogUtil.w("sdk注销回调：result = " + s);

                // An empty or null result is ignored. "1" means the logout succeeded; any other
                // value is only logged.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if ( "1".equals(s)){
                    //注销成功
                    LogUtil.w("sdk注销回调：注销成功");
                    // This logout was started by loginPlatform or changeAccount: the flag is
                    // cleared and login opens at once, so the login callback answers the
                    // loginListener stored by that caller.
                    if (islogout) {
                        islogout = false;
                        MCApiFactory.getMCApi().startlogin((Activity) context);
                    } else {
                        // This logout started inside the SDK: isSwitch is set so the next login
                        // skips loginout, and the game is sent back to its login screen through
                        // logoutListener.
                        isSwitch = true;
                        MCApiFactory.getMCApi().stopFloating(context);
                        logoutListener.onSuccess(new Bundle());
                    }
                } else {
                    //注销失败
                    LogUtil.w("sdk注销回调：注销失败");
                }
            }
        };
        //注册注销回调监听
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        //注册登录回调接口
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);

        //实现实名认证回调接口
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(new RealNameAuthenticationCallback() {

            @Override
            public void authenticationResult(AuthenticationResult result) {
                // Nothing here reaches the game; both paths only write to the log.
                int ageStatus = result.AgeStatus;
                String birthday = result.UserBirthday;

                LogUtil.w("sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + birthday);
                if (ageStatus == 2){
                    LogUtil.w("sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + birthday);
                }
            }
        });

        MCApiFactory.getMCApi().init(context, true, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(int code) {
                initListener.onSuccess(new Bundle());
            }
        });
    }

    /**
     * Posts to the UI thread and builds a JSON map with the keys user_id, token and extra_param.
     * It passes that map to the inherited loginSuccessCallback together with the stored
     * loginListener; the extra MLoginListener given there ignores its data.
     */
    private void loginToServer(final String uid, final String token, final String extra_param) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> loginInfo = new HashMap<>();
                loginInfo.put("user_id", uid);
                loginInfo.put("token", token);
                loginInfo.put("extra_param", extra_param);

                String pdataLogin = GameUtils.mapToJson(loginInfo);

                loginSuccessCallback(context, pdataLogin, loginListener, new MLoginListener() {
                    @Override
                    public void data(String data, String uinfo) {

                    }
                });
            }
        });
    }

    @Override
    protected void loginPlatform(final SIMResultListener loginListener) {
        // Stored before the SDK call because the login callback reads this field later, when the
        // result arrives.
        this.loginListener = loginListener;
        LogUtil.w("---------------->开始调用冰火-SDK的登录");
        // Three cases. In switch state it calls startlogin. If already logged in it sets islogout
        // and calls loginout, and the logout callback then starts the login. If never logged in it
        // calls startlogin.
        if (isSwitch) {
            MCApiFactory.getMCApi().startlogin((Activity) context);
        } else {
            if (isLogin) {
                islogout = true;
                MCApiFactory.getMCApi().loginout((Activity) context);
            } else {
                MCApiFactory.getMCApi().startlogin((Activity) context);
            }
        }
    }

    /**
     * Unlike loginPlatform, this does not check isLogin: outside switch state it always logs out
     * first, even if no login has happened yet.
     */
    @Override
    public void changeAccount(Context context, SIMResultListener resultListener) {
        super.changeAccount(context, resultListener);
        // Replaces loginListener, so the result of the next login goes to the caller of
        // changeAccount.
        this.loginListener = resultListener;
        if (isSwitch) {
            MCApiFactory.getMCApi().startlogin((Activity) context);
        } else {
            islogout = true;
            MCApiFactory.getMCApi().loginout((Activity) context);
        }
    }

    @Override
    public void showWebDialog(String s) {

    }

    /**
     * 个人信息
     */
    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void pay(Context context, MPayInfo payInfo, SIMResultListener payResultListener) {
        super.pay(context, payInfo, payResultListener);
    }

    @Override
    protected void payPlatform(Context context, MPayInfo payInfo, String orderInfo,
                               final SIMResultListener yqResultListener) {
        LogUtil.w("冰火-快打支付" + payInfo.getDmoney());

        // The orderInfo argument is not read. The order id moid is sent as extendInfo, and the
        // extra_param stored at login is attached.
        String roleid = payInfo.getDrid();
        String rolename = payInfo.getDrname();
        String rolelevel = payInfo.getDrlevel() + "";
        // The platform takes the amount in hundredths of the money value, for example 6.5 becomes
        // 650.
        int money = (int) Math.round(payInfo.getDmoney() * 100); // 充值金额 * 100
        String serverid = payInfo.getDsid();
        String serverName = payInfo.getDsname();
        String productName = payInfo.getProductName(); // 商品名称
        String productDesc = payInfo.getProductDesc();
        String attach = payInfo.getMoid(); // 订单号
        OrderInfo info = new OrderInfo();
        info.setProductName(productName);
        info.setProductDesc(productDesc);
        info.setAmount(money);
        info.setServerName(serverName);
        info.setGameServerId(serverid);
        info.setRoleName(rolename);
        info.setRoleId(roleid);
        info.setRoleLevel(rolelevel);
        info.setGoodsReserve("");
        info.setExtra_param(extra_param);
        info.setExtendInfo(attach);


        MCApiFactory.getMCApi().pay(context, info, new PayCallback() {
            @Override
            public void callback(String s) {
                // An empty or null result returns without calling the listener. "0" means paid;
                // any other string fails with code 203 and that string as the message.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                LogUtil.w(s);
                if ("0".equals(s)) {
                    //支付成功
                    LogUtil.w("sdk支付回调：支付成功");
                    yqResultListener.onSuccess(new Bundle());
                } else {
                    //支付失败
                    LogUtil.w("sdk支付回调：支付失败");
                    yqResultListener.onFail(203, s);
                }
            }
        });
    }

    /**
     * 退出游戏（Exit）
     *
     * @param context 调用者上下文
     */
    @Override
    public void exit(Context context, SIMResultListener yqResultListener) {
        super.exit(context, yqResultListener);
        MCApiFactory.getMCApi().exitDialog(context, new IGPExitObsv() {

            /**
             * 退出回调，用户在退出弹窗中点击确定按钮后结果码为1。
             */
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                // Only code 1, the confirm button, goes on; any other result leaves the game
                // running and yqResultListener is not called.
                if (exitResult.mResultCode != 1) {
                    return;
                }

                LogUtil.w("退出回调:点击了退出程序确认弹窗中确定按钮");
                // Steps in order: stop the floating view, tell the game, finish the Activity, then
                // System.exit(0) ends the process, so nothing queued after this runs.
                MCApiFactory.getMCApi().stopFloating(context);
                yqResultListener.onSuccess(new Bundle());

                ((Activity) context).finish();

                System.exit(0);
            }
        });
    }

    @Override
    public void setContext(Context context) {

    }

    /**
     * Each lifecycle method calls super and then hands the event to the SDK; onResume, onStop and
     * onPause cast context to Activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.w("GAMESDK--> onDestroy");
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.w("GAMESDK--> onResume");
        MCApiFactory.getMCApi().onResume((Activity) context);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.w("GAMESDK--> onStop");
        MCApiFactory.getMCApi().onStop((Activity) context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MCApiFactory.getMCApi().onPause((Activity) context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setBackToLoginListener(SIMResultListener loginListener) {
        super.setBackToLoginListener(loginListener);
        // Kept in this class because the logout callback calls logoutListener directly.
        this.logoutListener = loginListener;
    }

    @Override
    public void setSwitchAccountListener(SIMResultListener loginListener) {
        super.setSwitchAccountListener(loginListener);
    }

    /**
     * All listed keys are read, but RoleInfo gets only server id and name and role id, name and
     * level, and combat is fixed at "0". The upload result is only logged: "1" is success,
     * anything else is failure.
     */
    @Override
    public void enterGameInfo(HashMap<String, String> userInfo) {
        super.enterGameInfo(userInfo);
        String serverid = userInfo.get("serverId");
        String serverName = userInfo.get("serverName");
        String roleId = userInfo.get("roleId");
        String roleName = userInfo.get("roleName");
        String roleLevel = userInfo.get("roleLevel");
        String balance = userInfo.get("balance");// 元宝，游戏中的金币
        String vip = userInfo.get("vip");
        if (TextUtils.isEmpty(vip)) {

        }
        String partyName = userInfo.get("partyName"); // 公会名称，没有为空
        if (TextUtils.isEmpty(partyName)) {

        }
        // 创建时间
        String createTime = userInfo.get("timeCreate");
        if (TextUtils.isEmpty(createTime)) {

        }
        // 更新时间
        String upLoadTime = userInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(upLoadTime)) {

        }
        RoleInfo info = new RoleInfo();
        info.setServerId(serverid);
        info.setServerName(serverName);
        info.setRoleName(roleName);
        info.setRoleId(roleId);
        info.setRoleLevel(roleLevel);
        info.setRoleCombat("0");

        MCApiFactory.getMCApi().uploadRole(info, new UploadRoleCallBack() {
            @Override
            public void onUploadComplete(String s) {
                if ("1".equals(s)) {
                    //上传角色成功
                    LogUtil.w("sdk上传角色回调：上传角色成功");
                } else {
                    //上传角色失败
                    LogUtil.w("sdk上传角色回调：上传角色失败");
                }
            }
        });
    }

    /**
     * Sends the same upload as enterGameInfo, so the SDK receives identical data for role creation
     * and entering the game.
     */
    @Override
    public void createRoleInfo(HashMap<String, String> userInfo) {
        super.createRoleInfo(userInfo);
        String serverid = userInfo.get("serverId");
        String serverName = userInfo.get("serverName");
        String roleId = userInfo.get("roleId");
        String roleName = userInfo.get("roleName");
        String roleLevel = userInfo.get("roleLevel");
        String balance = userInfo.get("balance");// 元宝，游戏中的金币
        String vip = userInfo.get("vip");
        if (TextUtils.isEmpty(vip)) {

        }
        String partyName = userInfo.get("partyName"); // 公会名称，没有为空
        if (TextUtils.isEmpty(partyName)) {

        }
        // 创建时间
        String createTime = userInfo.get("timeCreate");
        if (TextUtils.isEmpty(createTime)) {

        }
        // 更新时间
        String upLoadTime = userInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(upLoadTime)) {

        }
        RoleInfo info = new RoleInfo();
        info.setServerId(serverid);
        info.setServerName(serverName);
        info.setRoleName(roleName);
        info.setRoleId(roleId);
        info.setRoleLevel(roleLevel);
        info.setRoleCombat("0");

        MCApiFactory.getMCApi().uploadRole(info, new UploadRoleCallBack() {
            @Override
            public void onUploadComplete(String s) {
                if ("1".equals(s)) {
                    //上传角色成功
                    LogUtil.w("sdk上传角色回调：上传角色成功");
                } else {
                    //上传角色失败
                    LogUtil.w("sdk上传角色回调：上传角色失败");
                }
            }
        });
    }

    /**
     * A level-up sends the same RoleInfo fields as enterGameInfo, with the level taken from
     * roleLevel.
     */
    @Override
    public void upgradeRoleInfo(HashMap<String, String> userInfo) {
        super.upgradeRoleInfo(userInfo);
        String serverid = userInfo.get("serverId");
        String serverName = userInfo.get("serverName");
        String roleId = userInfo.get("roleId");
        String roleName = userInfo.get("roleName");
        String roleLevel = userInfo.get("roleLevel");
        String balance = userInfo.get("balance");// 元宝，游戏中的金币
        String vip = userInfo.get("vip");
        if (TextUtils.isEmpty(vip)) {

        }
        String partyName = userInfo.get("partyName"); // 公会名称，没有为空
        if (TextUtils.isEmpty(partyName)) {

        }
        // 创建时间
        String createTime = userInfo.get("timeCreate");
        if (TextUtils.isEmpty(createTime)) {

        }
        // 更新时间
        String upLoadTime = userInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(upLoadTime)) {

        }
        RoleInfo info = new RoleInfo();
        info.setServerId(serverid);
        info.setServerName(serverName);
        info.setRoleName(roleName);
        info.setRoleId(roleId);
        info.setRoleLevel(roleLevel);
        info.setRoleCombat("0");

        MCApiFactory.getMCApi().uploadRole(info, new UploadRoleCallBack() {
            @Override
            public void onUploadComplete(String s) {
                if ("1".equals(s)) {
                    //上传角色成功
                    LogUtil.w("sdk上传角色回调：上传角色成功");
                } else {
                    //上传角色失败
                    LogUtil.w("sdk上传角色回调：上传角色失败");
                }
            }
        });
    }
}
