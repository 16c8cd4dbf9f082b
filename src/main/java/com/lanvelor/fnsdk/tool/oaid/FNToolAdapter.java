/*
 * Adapter whose overrides all do nothing: init, exit, login and pay never call the listener they
 * receive, the log methods discard their arguments, setUserListener keeps no reference, and
 * isSurportFunc reports every function as unsupported.
 */
package com.lanvelor.fnsdk.tool.oaid;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public class FNToolAdapter extends SsjjFNAdapter{
	/**
	 * Neither success nor failure is sent to the listener, and the activity is not used.
	 */
	@Override
	public void init(Activity context, SsjjFNInitListener listener) {

	}

	@Override
	public void exit(SsjjFNExitListener listener) {

	}

	@Override
	public void login(Activity context) {

	}

	@Override
	public void pay(Activity context, SsjjFNProduct product,
			SsjjFNPayListener listener) {

	}

	@Override
	public void logLoginFinish(String ssjjMemId) {

	}

	@Override
	public void logCreateRole(String serverId, String serverName, String roleId, String roleName) {

	}

	@Override
	public void logRoleLevel(String roleId, String roleLv) {

	}

	@Override
	public void setUserListener(SsjjFNUserListener userListener) {

	}

	@Override
	public void logSelectServer(String zoneId, String zoneName, String roleName){

	}

	@Override
	public boolean isSurportFunc(String funcName) {
		// Returns false for any funcName, null included, without reading the argument.
		return false;
	}
}
