/*
 * Reads the SIM's subscriber ID (IMSI) through the system TelephonyManager and sorts it into a
 * carrier code by its first five digits, the country and network code.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.telephony.TelephonyManager;

// SIM 卡信息: IMSI 与运营商
public class TelephonyMgr {
	public static String getIMSI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	// 1 中国移动, 2 中国联通, 3 中国电信, 0 其他
	public static int getOperator(String imsi) {
		// Null or too short gives 0 and keeps substring from throwing; "460071234567890" gives
		// "46007", so 1.
		if (imsi == null || imsi.length() < 5) {
			return 0;
		}
		switch (imsi.substring(0, 5)) {
		case "46000": case "46002": case "46007": case "46008":
			return 1;
		case "46001": case "46006": case "46009":
			return 2;
		case "46003": case "46005": case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
