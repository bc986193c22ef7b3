package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fendeno.MainActivity;

/**
 * Stand-in for the billing SDK: every order is answered unpaid (MainActivity.buyFaid) on the UI
 * thread, unless a test's own call to setPaid(true) makes it answer buySuccess.
 */
public class PaymentCtl {
	private static Activity activity;
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void initFunction(Activity act, Context context) {
		activity = act;
	}

	public static void order(String payCode) {
		Log.i("PaymentCtl", "order " + payCode);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (paid) {
					MainActivity.buySuccess();
				} else {
					MainActivity.buyFaid();
				}
			}
		});
	}
}
