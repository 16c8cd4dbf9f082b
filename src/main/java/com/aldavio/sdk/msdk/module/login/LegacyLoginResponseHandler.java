/*
 * Processes a login HTTP reply. On 200 it decodes uinfo, stores the token and identity through
 * LoginDataConfig, and sets nickname and binding flags in GameSdkState. It then runs any pending
 * login action, saves a returned password, applies the real-name checks and starts the heartbeat.
 * Finally it reports success to both listeners. Any other status, or a JSON error, reports code
 * 203 to the SIMResultListener, and isLoggedIn is set only after every earlier step has succeeded.
 */
package com.aldavio.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.heartbeat.HeartbeatManager;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.LoginActionHandler;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.StringDecoder;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.ZipString;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyLoginResponseHandler {

  /**
   * listener may be null. loginListener is called only inside the listener != null branch, so it
   * must be non-null whenever listener is.
   */
  public static void handleLoginResponse(Context context, HttpResult response,
                                         SIMResultListener listener, MLoginListener loginListener) {
    switch (response.getCode()) {
      case 200:
        try {
          JSONObject resJson = new JSONObject(response.getBody());
          // uinfo arrives encoded. StringDecoder yields the JSON text parsed below, while
          // LoginDataConfig stores the still-encoded string.
          String uinfoDe =
              new StringDecoder(context).decode(resJson.getString("uinfo"));
          LogUtil.w("login uinfo ===> received");
          JSONObject uinfo = new JSONObject(uinfoDe);
          // All eight keys, age included, are read with getString, which throws JSONException if
          // one is missing. The reply then goes to onFail(203) before anything is stored.
          String uid = uinfo.getString("uid");
          String uname = uinfo.getString("uname");
          String vname = uinfo.getString("vname");
          String utype = uinfo.getString("utype");
          String bindInfo = uinfo.getString("bind_info");
          String nickname = uinfo.getString("nick_name");
          String identify = uinfo.getString("identify");
          String age = uinfo.getString("age");
          LoginDataConfig.setLoginToken(context, resJson.getString("access_token"));
          LoginDataConfig.setLoginUid(context, uid);
          LoginDataConfig.setLoginUname(context, uname);
          LoginDataConfig.setLoginUinfo(context, resJson.getString("uinfo"));
          LoginDataConfig.setLoginUtype(context, utype);
          //保存用户名
          GameSdkState.nickName = nickname;
          //保存用户是否绑定手机号和身份证
          if (!(bindInfo.equals("") || bindInfo == "")) {
            JSONObject binds = uinfo.getJSONObject("bind_info");
            if (!binds.isNull("mobile")) {
              GameSdkState.isBindMobile = true;
            } else {
              GameSdkState.isBindMobile = false;
            }
            if (!binds.isNull("idcard")) {
              GameSdkState.isBindIdCard = true;
            } else {
              GameSdkState.isBindIdCard = false;
            }
            //绑定qq信息
            if (binds.isNull("qq")) {
              GameSdkState.bindQq="";
            } else {
              GameSdkState.bindQq=binds.getString("qq");
            }
          } else {
            // GameSdkState is static, so resetting here keeps bindings from an earlier login from
            // carrying over.
            GameSdkState.isBindMobile = false;
            GameSdkState.isBindIdCard = false;
            GameSdkState.bindQq="";
          }

          // Action type "1" passes false as the third argument and type "2" passes true. Any other
          // type, or empty data, does nothing. The raw loginActionData string is passed as it is.
          if (GameSdkState.loginActionType.equals("1") && !GameSdkState.loginActionData.equals("")) {
            LoginActionHandler.handle(context, GameSdkState.loginActionData, false);
          } else if (GameSdkState.loginActionType.equals("2") && !GameSdkState.loginActionData.equals("")) {
            LoginActionHandler.handle(context, GameSdkState.loginActionData, true);
          }

          // An account is saved only when the reply carries pwd. vname becomes the stored account
          // name, the password is stored through ZipString, and the bean also goes to
          // AccountStore.
          if (!uinfo.isNull("pwd")) {
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.setVname(vname);
            userInfo.setPwd(uinfo.getString("pwd"));
            LoginDataConfig.setAccountUname(context, vname);
            LoginDataConfig.setAccountPwd(context,
                ZipString.json2ZipString(userInfo.getPwd()));
            userInfo.setUname(uname);
            new AccountStore(context).save(context, userInfo);
          }
          LogUtil.w("isShowCertView === " + GameSdkState.isShowCertView);
          // Checks run unless isShowCertView is "0". identify "2" or "3" opens a blocking certify
          // tip. identify "0" with an underage player sends the enter-game query. Both paths set
          // enterGameFlag to "0" first.
          if (!GameSdkState.isShowCertView.equals("0")) {
            GameSdkState.certCheckEnabled = true;
            if (identify.equals("3") || identify.equals("2")) {
              GameSdkState.enterGameFlag = "0";
              CertificationDialog aler =
                  new CertificationDialog(context);
              aler.setCancelable(false);
              aler.show();
              aler.showCertifyTip();
            }
            if (identify.equals("0")) {
              // For example, age "16" gives 16 < 18 and sends the query, whose answer
              // CertificationRetryCallback handles, while "18" does not.
              if (Integer.parseInt(age) < 18) {
                GameSdkState.enterGameFlag = "0";
                ApiService client = new ApiService(context);
                client.queryEnterGame(new CertificationRetryCallback(context));
              }
            }
            // The heartbeat starts on every login that passes the isShowCertView check, whatever
            // identify is.
            HeartbeatManager.getInstance().init(context);
            HeartbeatManager.getInstance().start();
          }
          // ext carries the access token plus cchid and appid from the SDK's game config.
          // loginListener then receives the raw body and the decoded uinfo.
          if (listener != null) {
            Bundle ext = new Bundle();
            ext.putString("login_token", resJson.getString("access_token"));
            GetGameConfig gameConfig = SIMGameSDK.getInstance().getGameConfig();
            ext.putString("cchid", gameConfig.getCchid());
            ext.putString("appid", gameConfig.getAppid());

            listener.onSuccess(ext);
            loginListener.data(response.getBody(), uinfoDe);
          }
          GameSdkState.isLoggedIn = true;
        } catch (JSONException e) {
          e.printStackTrace();
          if (listener != null) {
            listener.onFail(203, e.getMessage());
          }
        }
        break;
      // Any non-200 reply reports 203 with the server message, then toasts the same message.
      default:
        if (listener != null) {
          listener.onFail(203, response.getMessage());
        }
        ToastUtils.showToast(context, response.getMessage());
        break;
    }
  }
}
