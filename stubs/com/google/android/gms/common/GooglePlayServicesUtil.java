package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' availability check: services count as available, unless a test's own
 * call to setStatus gives another code.
 */
public class GooglePlayServicesUtil {
	private static int status = ConnectionResult.SUCCESS;

	public static void setStatus(int errorCode) {
		status = errorCode;
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return status;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}
}
