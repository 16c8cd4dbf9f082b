/*
 * Checks that the App named in the manifest starts both SdkContext and the kyzh SDK with itself
 * and loads its retry string. It also checks that SdkLifecycle follows the most recently resumed
 * Activity.
 */
package com.pelmetia.sdkDemo;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromManifestAndFollowsResumedActivity() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, SdkContext.getContext());
        assertSame(app, KyzhSdk.getApplication());
        assertEquals("重试", app.getString(R.string.welvolor_retry_text));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), SdkLifecycle.getActivity());
        // Pausing the second Activity and resuming the first moves SdkLifecycle back to the first.
        second.pause();
        first.pause().resume();
        assertSame(first.get(), SdkLifecycle.getActivity());
    }
}
