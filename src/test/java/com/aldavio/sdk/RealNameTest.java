/*
 * Tests real-name certification with games set to show the certification view. An uncertified
 * login gets CertificationDialog and enterGameFlag "0"; the dialog's action opens the form, and
 * submitting it certifies. Certified adults and minors within their allowance enter without the
 * dialog. A minor whose play time the server has recorded past the allowance gets the limit tip,
 * and its action ends the session: the back-to-login listener answers and the next login goes to
 * the switch-account listener.
 */
package com.aldavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.aldavio.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.msdk.SIMGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.AldavioRoutes;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends AldavioTestBase {

    /**
     * Id numbers submitted as the adult and the minor case.
     */
    static final String ADULT = "110101199003071233";
    static final String MINOR = "110101201501011233";

    private Rec certify(String id) throws Exception {
        Rec rec = new Rec();
        SIMGameSDK.getInstance().certification(activity, rec);
        // Submits through the form's real_name and id_number fields.
        fillAndClick("submit", "real_name", "张三", "id_number", id);
        await(rec::done);
        return rec;
    }

    /** Logs in, certifies with id, and logs in again. */
    private String certifiedLogin(String id) throws Exception {
        init("1");
        String account = "rn" + (++seq);
        login(account, "pw");
        certify(id);
        // The second login makes the state under test come from a fresh reply for a certified
        // account.
        login(account, "pw");
        return account;
    }

    @Test
    public void uncertifiedGetsRequiredTipAndTheFormCertifies() throws Exception {
        init("1");
        login("rn" + (++seq), "pw");
        assertTrue(dialog() instanceof CertificationDialog);
        assertEquals("0", GameSdkState.enterGameFlag);
        // The dialog's action opens the form, whose id field must then exist.
        view("action").performClick();
        assertNotNull(view("id_number"));
        Rec rec = certify(ADULT);
        assertEquals("0", rec.data.getString("identify"));
        // The answered age is numeric text.
        assertTrue(Integer.parseInt(rec.data.getString("age")) >= 18);
        assertTrue(GameSdkState.isBindIdCard);
    }

    @Test
    public void certifiedAdultEntersWithoutDialog() throws Exception {
        certifiedLogin(ADULT);
        assertFalse(dialog() instanceof CertificationDialog);
        assertEquals("1", GameSdkState.enterGameFlag);
        assertTrue(GameSdkState.certCheckEnabled);
    }

    @Test
    public void minorAllowedByServerEnters() throws Exception {
        certifiedLogin(MINOR);
        // The flag can be set after login answers, so it is waited for.
        await(() -> "1".equals(GameSdkState.enterGameFlag));
        assertFalse(dialog() instanceof CertificationDialog);
    }

    @Test
    public void minorOverAllowanceIsLimitedAndItsSwitchEndsTheSession() throws Exception {
        String account = certifiedLogin(MINOR);
        // One hour of clock between onResume and onPause is reported as 3600 seconds of play for
        // this account.
        SIMGameSDK.getInstance().onResume();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        SIMGameSDK.getInstance().onPause();
        await(() -> AldavioRoutes.played(account) >= 3600);
        Rec back = new Rec();
        Rec next = new Rec();
        // Both listeners are set before the login; the base class clears them after the test.
        SIMGameSDK.getInstance().setBackToLoginListener(back);
        SIMGameSDK.getInstance().setSwitchAccountListener(next);
        login(account, "pw");
        await(() -> dialog() instanceof CertificationDialog && "0".equals(GameSdkState.enterGameFlag));
        assertEquals("未成年人当前不可进入游戏", ((TextView) view("tip")).getText().toString());
        // The action answers back-to-login, logs the user out and shows the login dialog filled
        // below.
        view("action").performClick();
        assertNotNull(back.data);
        assertFalse(GameSdkState.isLoggedIn);
        fillAndClick("login", "account", "other" + (++seq), "password", "pw");
        await(next::done);
        // The new account's login answers the switch-account listener, not a new login listener.
        assertNotNull(next.data.getString("login_token"));
    }
}
