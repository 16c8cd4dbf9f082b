/*
 * Processes a login HTTP reply in the same order as LegacyLoginResponseHandler, with several
 * additions. It reports login success or failure events and stores real name and id number in
 * GameSdkState. Pending action data is passed through ContentFetcher before LoginActionHandler
 * receives it. A caller-supplied UserInfoBean can be saved instead of one built from the reply.
 * After isLoggedIn is set, LifecycleManager.instance is cleared and getInstance().init is called
 * with the context.
 */
package com.aldavio.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.analytics.EventReporter;
import com.aldavio.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.aldavio.sdk.gamesdk.module.lifecycle.LifecycleManager;
import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.ContentFetcher;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.heartbeat.HeartbeatManager;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.LoginActionHandler;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.StringDecoder;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.ZipString;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler {

  /**
   * If userInfo is non-null, it keeps its own pwd and takes vname and uname from the reply. If it
   * is null, a bean is built only when the reply includes pwd. listener may be null.
   */
  public static void handleLoginResponse(Context context, HttpResult response,
                                         UserInfoBean userInfo, SIMResultListener listener) {
    switch (response.getCode()) {
      case 200:
        try {
          // The success event fires before the body is parsed, so it is still reported when
          // parsing later fails.
          EventReporter.getInstance().onEvent(SDKConstant.EVENT_LOGIN_SUCCESS);
          JSONObject resJson = new JSONObject(response.getBody());
          String uinfoDe =
              new StringDecoder(context).decode(resJson.getString("uinfo"));
          LogUtil.w("login uinfo ===> received");
          JSONObject uinfo = new JSONObject(uinfoDe);
          // Only these seven keys are required; a missing one throws JSONException and ends in
          // onFail(203).
          String uid = uinfo.getString("uid");
          String uname = uinfo.getString("uname");
          String vname = uinfo.getString("vname");
          String utype = uinfo.getString("utype");
          String bindInfo = uinfo.getString("bind_info");
          String nickname = uinfo.getString("nick_name");
          String identify = uinfo.getString("identify");//认证
          // age, real_name and id_number are optional: optString returns an empty string when a
          // key is absent.
          String age = uinfo.optString("age");
          String name = uinfo.optString("real_name");
          String idNumber = uinfo.optString("id_number");
          LoginDataConfig.setLoginToken(context, resJson.getString("access_token"));
          LoginDataConfig.setLoginUid(context, uid);
          LoginDataConfig.setLoginUname(context, uname);
          LoginDataConfig.setLoginUinfo(context, resJson.getString("uinfo"));
          LoginDataConfig.setLoginUtype(context, utype);
          //保存用户名
          GameSdkState.nickName = nickname;
          // realName and idNumber may therefore be empty strings.
          GameSdkState.realName=name;
          GameSdkState.idNumber=idNumber;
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
            GameSdkState.isBindMobile = false;
            GameSdkState.isBindIdCard = false;
            GameSdkState.bindQq="";
          }

          // The result of ContentFetcher.fetch, not the raw loginActionData, reaches
          // LoginActionHandler. Type "1" passes false and type "2" passes true. An IOException is
          // only printed, and login continues.
          try {
            if (GameSdkState.loginActionType.equals("1") && !GameSdkState.loginActionData.equals("")) {
              LoginActionHandler.handle(context, ContentFetcher.fetch(context, GameSdkState.loginActionData), false);
            } else if (GameSdkState.loginActionType.equals("2") && !GameSdkState.loginActionData.equals("")) {
              LoginActionHandler.handle(context, ContentFetcher.fetch(context, GameSdkState.loginActionData), true);
            }

          } catch (IOException e) {
            e.printStackTrace();
          }

          // The bean's own pwd is stored through ZipString and AccountStore, and is never replaced
          // by a password from the reply.
          if (userInfo != null) {
            userInfo.setVname(vname);
            userInfo.setUname(uname);
            LoginDataConfig.setAccountUname(context, vname);
            LoginDataConfig.setAccountPwd(context,
                ZipString.json2ZipString(userInfo.getPwd()));
            new AccountStore(context).save(context, userInfo);
          } else {
            // Without a caller bean, nothing is saved unless the reply includes a non-null pwd.
            if (!uinfo.isNull("pwd")) {
              UserInfoBean userInfoBean = new UserInfoBean();
              userInfoBean.setVname(vname);
              userInfoBean.setUname(uname);
              userInfoBean.setPwd(uinfo.getString("pwd"));
              LoginDataConfig.setAccountUname(context, vname);
              LoginDataConfig.setAccountPwd(context,
                  ZipString.json2ZipString(userInfoBean.getPwd()));
              new AccountStore(context)
                  .save(context, userInfoBean);
            }
          }
          LogUtil.w("isShowCertView === " + GameSdkState.isShowCertView);
          // identify "2" or "3" shows the certify-required tip. identify "0" may send the
          // enter-game query, whose answer CertificationCallback handles.
          if (!GameSdkState.isShowCertView.equals("0")) {
            GameSdkState.certCheckEnabled = true;
            if (identify.equals("3") || identify.equals("2")) {
              GameSdkState.enterGameFlag = "0";
              CertificationDialog aler =
                  new CertificationDialog(context);
              aler.setCancelable(false);
              aler.show();
              aler.showCertifyRequiredTip();
            }
            if (identify.equals("0")) {
              // An empty age counts as underage, and the isEmpty test runs first so parseInt never
              // gets "". For example, "" or "15" sends the query, while "20" does not.
              if (age.isEmpty() || Integer.parseInt(age) < 18) {
                GameSdkState.enterGameFlag = "0";
                ApiService client = new ApiService(context);
                client.queryEnterGame(new CertificationCallback(context));
              }
            }
            // The heartbeat starts for every login that reaches this branch, whatever identify is.
            HeartbeatManager.getInstance().init(context);
            HeartbeatManager.getInstance().start();
          }
          // The bundle carries the access token, cchid and appid. No raw-body callback is made on
          // this path.
          if (listener != null) {
            Bundle ext = new Bundle();
            ext.putString("login_token", resJson.getString("access_token"));
            GetGameConfig gameConfig = SIMGameSDK.getInstance().getGameConfig();
            ext.putString("cchid", gameConfig.getCchid());
            ext.putString("appid", gameConfig.getAppid());

            listener.onSuccess(ext);
          }
          // The lifecycle steps run only after a full successful parse. A JSONException skips them
          // and leaves isLoggedIn as it was.
          GameSdkState.isLoggedIn = true;
          LifecycleManager.instance = null;
          LifecycleManager.getInstance().init(context);
        } catch (JSONException e) {
          e.printStackTrace();
          if (listener != null) {
            listener.onFail(203, e.getMessage());
          }
        }
        break;
      // The fail event and toast come before onFail(203), which is the reverse of the legacy
      // handler's order of toast and callback.
      default:
        EventReporter.getInstance().onEvent(SDKConstant.EVENT_LOGIN_FAIL);
        ToastUtils.showToast(context, response.getMessage());
        if (listener != null) {
          listener.onFail(203, response.getMessage());
        }
        break;
    }
  }
}
