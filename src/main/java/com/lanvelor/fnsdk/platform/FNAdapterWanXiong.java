/*
 * Connects the FN SDK adapter interface to the channel's SIMGameSDK singleton. init starts the
 * channel SDK and registers a back-to-login hook. login, switchUser and pay each run on the UI
 * thread and turn channel Bundles into SsjjFNUser or MPayInfo values. Login caches the channel
 * token, and the role-logging methods cache role and server fields; pay and roleInfoReport read
 * that cached state later. Activity lifecycle callbacks and permission results go to the
 * superclass first and are then forwarded to the channel SDK.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps session state from the latest login and role events. Fields start as empty strings, with
 * role level "1", until those events arrive.
 */
public class FNAdapterWanXiong extends SsjjFNAdapter {
    /**
     * Holds the last activity passed to init, login or pay. showPlatformExitDialog passes it to
     * the channel exit call, so it is null until one of those methods has run.
     */
    private Activity mActivity;
    private String mUid = "";
    private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);

    /**
     * Holds the channel login token that toUser captures; each payment sends it as the access
     * token.
     */
    private String mToken = "";
    /**
     * Set when the channel asks to return to the login screen. The next login call clears it and
     * performs an account change instead of a fresh login.
     */
    private boolean mNeedChangeAccount = false;
    /**
     * Holds the platform order id joined to the paying user's uid with an underscore.
     */
    private String mFNSDKOrderId = "";
    private String mRoleId = "";
    private String mRoleName = "";
    /**
     * Pay parses this as the role level and falls back to 0 when it is not an integer.
     */
    private String mRoleLevel = "1";
    private String mServerId = "";
    private String mServerName = "";

    /**
     * Copies this channel's game id, platform id and tag into the shared FNConfig fields as soon
     * as the adapter is built; toUser later reads the ids back from FNConfig.
     */
    FNAdapterWanXiong() {
        FNConfig.fn_gameId = FNConfigWanXiong.fn_gameId;
        FNConfig.fn_platformId = FNConfigWanXiong.fn_platformId;
        FNConfig.fn_platformTag = FNConfigWanXiong.fn_platformTag;
    }


    @Override
    public boolean isSurportFunc(String name) {
        // Supports switching users and the platform exit dialog, plus the two keys that invoke
        // handles.
        return isIn(name,
                SsjjFNTag.FUNC_switchUser,
                SsjjFNTag.FUNC_showPlatformExitDialog,
                "onRequestPermissionsResult", "onConfigurationChanged");
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // All channel setup runs on the UI thread. The initListener callbacks come from the
        // channel SDK and are skipped when the listener is null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().logAppOpen(activity);
                SsjjFNSplashManager.showSplash(activity);

                final SIMGameSDK sdk = SIMGameSDK.getInstance();
                sdk.initSDK(activity, FNConfigWanXiong.appKey, new SIMResultListener() {
                    @Override
                    public void onSuccess(Bundle data) {
                        if (initListener != null) {
                            initListener.onSucceed();
                        }
                    }

                    @Override
                    public void onFail(int i, String msg) {
                        if (initListener != null) {
                            // The failure text joins the channel code and message, e.g. code 2
                            // with msg "net" gives "code: 2, msg: net".
                            initListener.onFailed("code: " + i + ", msg: " + msg);
                        }
                    }
                });
                // 渠道要求回到登录界面时，通知游戏登出，下次登录走切换帐号
                sdk.setBackToLoginListener(new SIMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (mUserListener != null) {
                            mUserListener.onLogout();
                        }
                        // The flag is set after the logout notice, so the game's next login call
                        // goes through switchUser.
                        mNeedChangeAccount = true;
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        });
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        // Replaces the default listener created in the field initializer. Passing null makes every
        // callback site skip its notification, because each one checks for null.
        mUserListener = userListener;
    }

    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The platform log entry is recorded before either login path is taken.
                SsjjFNLogManager.getInstance().logBeforeLogin();

                mActivity = activity;

                if (!mNeedChangeAccount) {
                    SIMGameSDK.getInstance().login(activity, new SIMResultListener() {
                        @Override
                        public void onSuccess(Bundle data) {
                            // toUser also stores the token in mToken as a side effect, and pay
                            // needs that token later.
                            SsjjFNUser user = toUser(data);
                            mUid = user.uid;
                            if (mUserListener != null) {
                                mUserListener.onLoginSucceed(user);
                            }
                        }

                        @Override
                        public void onFail(int i, String msg) {
                            if (mUserListener != null) {
                                mUserListener.onLoginFailed("code: " + i + ", msg: " + msg);
                            }
                        }
                    });
                } else {
                    // Clearing the flag first means only the first login after a back-to-login
                    // event becomes an account change.
                    mNeedChangeAccount = false;
                    switchUser(activity);
                }
            }
        });
    }

    /**
     * Reads each login field in its own try block, so a failure on one key leaves that value empty
     * without losing the others. Null or empty values become empty strings.
     */
    private SsjjFNUser toUser(Bundle data) {
        JSONObject ext = new JSONObject();
        String userName = "";
        try {
            userName = data.getString("login_username");
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String uid = "";
        try {
            uid = data.getString("login_userid");
            if (TextUtils.isEmpty(uid)) {
                uid = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String token = "";
        try {
            token = data.getString("login_token");
            if (TextUtils.isEmpty(token)) {
                token = "";
            }
            // The token is cached here, so both a login and an account change refresh it.
            mToken = token;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String appid = "";
        try {
            appid = data.getString("appid");
            if (TextUtils.isEmpty(appid)) {
                appid = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String cchid = "";
        try {
            cchid = data.getString("cchid");
            if (TextUtils.isEmpty(cchid)) {
                cchid = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Packs the login fields, together with FNConfig's platform and game ids, into JSON text
        // that becomes user.ext.
        try {
            ext.put("uid", uid);
            ext.put("name", userName);
            ext.put("sdkVersion", "1.0.0");
            ext.put("fnpid", FNConfig.fn_platformId);
            ext.put("fngid", FNConfig.fn_gameId);
            ext.put("access_token", token);
            ext.put("appid", appid);
            ext.put("cchid", cchid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SsjjFNUser user = new SsjjFNUser();
        user.uid = uid;
        user.name = userName;
        user.ext = ext.toString();
        return user;
    }

    @Override
    public void logout(final Activity activity) {
        // Only posts an empty task to the UI thread; the channel SDK is not called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void switchUser(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful change updates mUid and reports onSwitchUser rather than
                // onLoginSucceed. A failure is only logged.
                SIMGameSDK.getInstance().changeAccount(activity, new SIMResultListener() {
                    @Override
                    public void onSuccess(Bundle data) {
                        SsjjFNUser user = toUser(data);
                        mUid = user.uid;
                        if (mUserListener != null) {
                            mUserListener.onSwitchUser(user);
                        }
                    }

                    @Override
                    public void onFail(int i, String msg) {
                        LogUtil.i("切换帐号失败 code: " + i + ", mgs: " + msg);
                    }
                });
            }
        });
    }

    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;

                // Builds the pass-through text from three markers, e.g. callbackInfo "cb",
                // serverId "7" and uid "u9" give "c__cbs__7u__u9". It is sent as the callback
                // field of the JSON in the order request.
                String callbackInfo = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
                final String extInfo;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("callback", callbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extInfo = jsonObject.toString();
                // Requests a platform order id. Both outcomes switch back to the UI thread before
                // they touch the listener or the channel SDK.
                SsjjFNLogManager.getInstance().getOrderId(productInfo, extInfo, new SsjjFNOrderListener() {
                    @Override
                    public void onException(final SsjjFNException e) {
                        Log.d("fnsdk", "order fail: " + e.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed("下单失败！\n" + e.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCompleted(final Bundle values) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: orderId "123" and uid "u9" give "123_u9", and splitting
                                // on the underscore recovers "123", as long as the order id
                                // contains no underscore of its own.
                                mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;
                                String orderId = mFNSDKOrderId.split("_")[0];
                                // 透传参数为 orderId 拼接回调信息
                                String callbackInfo = orderId + "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
                                int amount;
                                try {
                                    // The price must be an integer string. A value such as "6.0"
                                    // throws, and the payment is abandoned through
                                    // listener.onFailed.
                                    amount = Integer.valueOf(productInfo.price);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    listener.onFailed("金额格式不正确，price=" + productInfo.price);
                                    return;
                                }

                                MPayInfo info = new MPayInfo();
                                info.setDmoney(amount); // 充值金额
                                info.setDoid(orderId); // 商家侧订单号
                                info.setDrid(productInfo.roleId); // 角色id
                                info.setDrname(productInfo.roleName); // 角色名称
                                try {
                                    // The role level comes from the value cached by the logging
                                    // calls, not from productInfo.
                                    info.setDrlevel(Integer.parseInt(mRoleLevel)); // 角色等级
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                    info.setDrlevel(0);
                                }
                                info.setDsid(productInfo.serverId); // 游戏的服id
                                // The server name is also cached state, and only logCreateRole or
                                // logEnterGame fill it.
                                info.setDsname(mServerName); // 游戏的服名称
                                info.setProductName(productInfo.productName); // 商品名字
                                info.setRoleType(""); // 角色职业类型
                                info.setRoleGender(""); // 角色性别
                                info.setPartyId(""); // 工会id
                                info.setPartyName(""); // 工会名字
                                info.setPartyRank(""); // 工会职位
                                try {
                                    // A missing or non-numeric count falls back to one item.
                                    info.setProductNum(Integer.parseInt(productInfo.productCount)); // 商品数量
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                    info.setProductNum(1);
                                }
                                info.setProductId(productInfo.productId); // 商品的id
                                info.setProductDesc(productInfo.productDesc); // 商品描述
                                info.setDext(callbackInfo); // 厂商扩展字段
                                info.setAccess_token(mToken); // 登录 token

                                // Channel pay results are only logged; the pay listener is not
                                // called from these callbacks.
                                SIMGameSDK.getInstance().pay(activity, info, new SIMResultListener() {
                                    @Override
                                    public void onSuccess(Bundle bundle) {
                                        LogUtil.i("渠道支付接口调用返回成功");
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        LogUtil.i("渠道支付接口调用失败！code: " + i + ", msg: " + s);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void logLoginFinish(String uid) {
        // A null or blank uid keeps the uid from the last login, but the raw value is still passed
        // to the log manager.
        if (uid != null && uid.trim().length() > 0) {
            mUid = uid;
        }
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }

    @Override
    public void logSelectServer(String roleLevel, String roleId, String serverId) {
        // Only the level and server id are cached here; the role id and server name keep their
        // earlier values.
        mRoleLevel = roleLevel;
        mServerId = serverId;
        //serverName在其它接口里传才有的
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, roleId, serverId);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);

        // Reports with the values just cached, so the channel sees the new role and server.
        roleInfoReport(CREATE_ROLE);
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        mRoleLevel = roleLevel;
        mServerId = serverId;
        //serverName在其它接口里传才有的
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);

        roleInfoReport(LEVEL_UP);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mRoleLevel = roleLevel;
        mServerId = serverId;
        mServerName = serverName;

        roleInfoReport(ENTER_GAME);
    }

    /**
     * Selectors that tell roleInfoReport which channel report call to make.
     */
    private final int CREATE_ROLE = 1;
    private final int ENTER_GAME = 2;
    private final int LEVEL_UP = 3;

    /**
     * Builds the role report from the cached fields, so it reflects whatever the latest logging
     * calls set. Balance and vip are always "0". Any other value of what builds the map but makes
     * no channel call.
     */
    private void roleInfoReport(int what) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roleId", mRoleId); // 角色 id
        map.put("roleName", mRoleName); // 角色名
        map.put("roleLevel", mRoleLevel); // 角色等级
        map.put("serverId", mServerId); // 游戏区组 id
        map.put("serverName", mServerName); // 游戏区组名称
        map.put("balance", "0"); // 玩家余额
        map.put("vip", "0"); // vip 等级
        map.put("partyName", "无"); // 工会名称
        map.put("extra", ""); // 扩展数据
        // timeCreate is the time of this report in milliseconds, not a stored role creation time.
        map.put("timeCreate", System.currentTimeMillis() + ""); // 角色创建时间（毫秒时间戳）
        // Only level-up reports carry the current time; all other reports send "-1".
        if (what == LEVEL_UP) {
            map.put("timeLevelUp", System.currentTimeMillis() + ""); // 角色等级升级时间（毫秒时间戳）
        } else {
            map.put("timeLevelUp", "-1"); // 角色等级升级时间（毫秒时间戳）
        }
        switch (what) {
            case CREATE_ROLE:
                SIMGameSDK.getInstance().createRoleInfo(map);
                break;
            case ENTER_GAME:
                SIMGameSDK.getInstance().enterGameInfo(map);
                break;
            case LEVEL_UP:
                SIMGameSDK.getInstance().upgradeRoleInfo(map);
                break;
        }
    }

    /**
     * Completes at once without contacting the channel SDK; the channel's exit flow is in
     * showPlatformExitDialog.
     */
    @Override
    public void exit(SsjjFNExitListener exitListener) {
        // 直接回调退出游戏成功
        exitListener.onCompleted();
    }

    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        // Uses the cached activity. onExit is called only when the channel reports success, and a
        // failure is ignored.
        SIMGameSDK.getInstance().exit(mActivity, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                listener.onExit();
            }

            @Override
            public void onFail(int i, String s) {

            }
        });

    }

    /***活动周期函数*****************/
    @Override
    public void onStart() {
        // Each lifecycle hook calls the superclass first and then forwards to the channel SDK.
        super.onStart();
        SIMGameSDK.getInstance().onStart();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        SIMGameSDK.getInstance().onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
        SIMGameSDK.getInstance().onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        SIMGameSDK.getInstance().onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
        SIMGameSDK.getInstance().onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        SIMGameSDK.getInstance().onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SIMGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SIMGameSDK.getInstance().onNewIntent(intent);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved state is not forwarded to the channel SDK.
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean invoke(Activity activity, String key, SsjjFNParams params, SsjjFNListener listener) {
        boolean result = false;
        // This key is matched without regard to case, while the configuration key below must match
        // exactly. requestCode defaults to 0 when it is absent, and permissions and grantResults
        // are cast straight from params.
        if (key.equalsIgnoreCase("onRequestPermissionsResult")) {
            int requestCode = params.get("requestCode", Integer.valueOf(0)).intValue();
            String[] permissions = (String[]) params.getObj("permissions");
            int[] grantResults = (int[]) params.getObj("grantResults");
            SIMGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            result = true;
        }
        if (key.equals("onConfigurationChanged")) {
            // The configuration object is read but not forwarded, yet the key is still reported as
            // handled.
            params.getObj("configuration");
            result = true;
        }
        // Returns true only for the two recognised keys.
        return result;
    }
}
