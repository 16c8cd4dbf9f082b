/*
 * Tests SIMGameSDK's init and login against StubServer. They cover loading config and failing on
 * an unreachable server, a login started from inside the init answer, and what a login stores and
 * answers. They also cover the empty-field and wrong-password paths, the dialogs a game's login
 * action shows, both login-response handlers on a reply whose uinfo lacks a field, and a legacy
 * channel login through GameSDK. Results are read from the listeners, from static GameSdkState and
 * from the events and state StubServer records.
 */
package com.aldavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.api.gamesdk.GameSDK;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.module.login.LegacyLoginResponseHandler;
import com.aldavio.sdk.msdk.module.login.LoginResponseHandler;
import com.aldavio.sdk.msdk.utils.AccountStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import stubserver.AldavioRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AldavioTestBase {

    @Test
    public void initLoadsConfigAndUnreachableServerFails() throws Exception {
        // Only isShowCertView is set; the game has no extra config pairs.
        Map<String, String> game = init("0");
        assertEquals(game.get("appid"), SIMGameSDK.getInstance().getGameConfig().getAppid());
        // Rewrites the app's manifest meta-data so the next init uses port 1 on localhost, where
        // nothing answers; the failed connection answers code -1.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("aldavio_server_url", "http://127.0.0.1:1");
        Rec rec = new Rec();
        // The key is never checked, since the request fails before any reply.
        SIMGameSDK.getInstance().initSDK(activity, "any", rec);
        await(rec::done);
        assertEquals(-1, rec.code);
    }

    /** As at the app's start (no platform yet): an early onResume, and a login made inside the init answer. */
    @Test
    public void loginFromInitAnswerAndResumeBeforeConfigReply() throws Exception {
        // Clears SIMGameSDK's platform field by reflection, leaving the SDK with no platform, as
        // before its first init.
        java.lang.reflect.Field platform = SIMGameSDK.class.getDeclaredField("platform");
        platform.setAccessible(true);
        platform.set(SIMGameSDK.getInstance(), null);
        // The game is made by hand instead of with init, so the test's own init listener can be
        // passed.
        String key = "game" + (++seq);
        AldavioRoutes.game(key).put("isShowCertView", "0");
        Rec login = new Rec();
        StringBuilder inits = new StringBuilder();
        SIMGameSDK.getInstance().initSDK(activity, key, new SIMResultListener() {
            public void onSuccess(Bundle b) { inits.append("ok;"); SIMGameSDK.getInstance().login(activity, login); }

            public void onFail(int c, String m) { inits.append(m).append(';'); }
        });
        // Called right after initSDK, before the config reply has had a chance to arrive.
        SIMGameSDK.getInstance().onResume();
        await(() -> inits.length() > 0);
        // The login started in onSuccess has shown its dialog by now, because the wait above ends
        // only after the init answer.
        fillAndClick("login", "account", "early" + (++seq), "password", "pw");
        await(login::done);
        assertTrue(login.msg, login.data != null);
        // Exactly one init answer, and it is a success.
        assertEquals("ok;", inits.toString());
    }

    @Test
    public void loginStoresSessionAndAnswersTokenAndIds() throws Exception {
        Map<String, String> game = init("0");
        String account = "login" + (++seq);
        Rec rec = login(account, "pw1");
        // The token answered is the one stored as the session.
        assertEquals(LoginDataConfig.getLoginToken(activity), rec.data.getString("login_token"));
        assertEquals(game.get("appid"), rec.data.getString("appid"));
        assertEquals("1", rec.data.getString("cchid"));
        assertTrue(GameSdkState.isLoggedIn);
        assertEquals(account, GameSdkState.nickName);
        // AccountStore keeps the password under the stored user name.
        assertEquals("pw1", new AccountStore(activity).load(LoginDataConfig.getLoginUname(activity)).getPwd());
        // The event reaches the server after the login answer, so it is waited for.
        await(() -> AldavioRoutes.events().contains("login_success"));
    }

    @Test
    public void emptyFieldStaysAndWrongPasswordIs203() throws Exception {
        init("0");
        String account = "wrong" + (++seq);
        // The first login makes the account known with password "right", so "bad" later is wrong
        // for an existing account.
        login(account, "right");
        Rec rec = new Rec();
        SIMGameSDK.getInstance().login(activity, rec);
        // Only the account is filled; the empty password gets a toast, the dialog stays open and
        // rec gets no answer.
        fillAndClick("login", "account", account);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        // The account typed before is still in the dialog, so only the password is filled.
        fillAndClick("login", "password", "bad");
        await(rec::done);
        assertEquals(203, rec.code);
        assertEquals("账号或密码错误", rec.msg);
        assertEquals(rec.msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginActionTypesShowFetchedContentClosableOrForced() throws Exception {
        // Type "1" must give a cancelable dialog and type "2" one that cannot be cancelled; each
        // round uses a new game.
        for (String type : new String[] {"1", "2"}) {
            // The action's path points at the server's notice for this game's key, whose text is
            // "notice 1" or "notice 2".
            init("0", "loginActionType", type, "loginActionData", "/notice?app_key=$key", "notice", "notice " + type);
            login("action" + (++seq), "pw");
            assertEquals("notice " + type, ((TextView) view("content")).getText().toString());
            assertEquals(type.equals("1"), shadowOf(dialog()).isCancelable());
        }
    }

    /** A 200 reply whose uinfo lacks a field fails the login; a verified user's age and the pwd may be missing. */
    @Test
    public void replyMissingFieldFailsButWithoutAgeOrPwdLogsIn() throws Exception {
        init("1");
        // uinfo has every field but uid.
        JSONObject uinfo = new JSONObject().put("uname", "u").put("vname", "v").put("utype", "channel")
                .put("bind_info", "").put("nick_name", "n").put("identify", "0");
        // Both handlers answer 203 while uid is missing.
        assertEquals(203, reply(false, uinfo).code);
        assertEquals(203, reply(true, uinfo).code);
        uinfo.put("uid", "9");
        // With uid added, the newer handler logs in even though uinfo has no age.
        assertTrue(reply(false, uinfo).data != null);
        // The legacy handler is checked with age added as well.
        assertTrue(reply(true, uinfo.put("age", "30")).data != null);
    }

    private Rec reply(boolean legacy, JSONObject uinfo) throws Exception {
        // The body holds access_token and uinfo, the latter Base64 of the UTF-8 JSON text.
        HttpResult result = new HttpResult(200, new JSONObject().put("access_token", "t").put("uinfo",
                Base64.getEncoder().encodeToString(uinfo.toString().getBytes(StandardCharsets.UTF_8))).toString(), "");
        Rec rec = new Rec();
        if (legacy) {
            // The legacy handler's listener does nothing; only rec's answer is checked.
            LegacyLoginResponseHandler.handleLoginResponse(activity, result, rec, (data, decoded) -> { });
        } else {
            LoginResponseHandler.handleLoginResponse(activity, result, null, rec);
        }
        return rec;
    }

    @Test
    public void legacyChannelLoginHandsBodyAndUinfoToListeners() throws Exception {
        init("0");
        Rec rec = new Rec();
        String[] got = new String[2];
        // GameSDK is built directly with empty InitParams and a throwaway Rec for its own answer.
        new GameSDK(activity, new InitParams(), new Rec())
                .loginSuccessCallback(activity, "{\"user_id\":\"c" + (++seq) + "\",\"token\":\"t\"}", rec,
                        (data, uinfo) -> { got[0] = data; got[1] = uinfo; });
        await(rec::done);
        // The body handed on carries the token the login answered.
        assertTrue(got[0].contains(rec.data.getString("login_token")));
        assertTrue(got[1].contains("\"vname\":\"ch_c" + seq));
        assertEquals(rec.data.getString("login_token"), LoginDataConfig.getLoginToken(activity));
        assertTrue(GameSdkState.isLoggedIn);
    }
}
