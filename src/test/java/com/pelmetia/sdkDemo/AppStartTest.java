package com.pelmetia.sdkDemo;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.kyzh.sdk2.init.KyzhSdk;
import com.welvolor.android.R;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.core.SdkLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromManifestAndFollowsResumedActivity() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, SdkContext.getContext());
        assertSame(app, KyzhSdk.getApplication());
        app.getString(R.string.welvolor_retry_text);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, SdkLifecycle.getActivity());
    }
}
