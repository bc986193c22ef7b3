package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/** Stand-in for the billing SDK's carrier lookup, read from the SIM's IMSI. */
public class TelephoneUtils {
	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other or no SIM. */
	public static int getProvidersType(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null || imsi.length() < 5) {
			return 0;
		}
		switch (imsi.substring(0, 5)) {
		case "46000": case "46002": case "46007": return 1;
		case "46001": case "46006": return 2;
		case "46003": case "46005": case "46011": return 3;
		default: return 0;
		}
	}
}
