/*
 * An Application class that takes all its behaviour from BRApplication and adds none.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import com.welvolor.android.BRApplication;

public class HQUApplication extends BRApplication {
}
