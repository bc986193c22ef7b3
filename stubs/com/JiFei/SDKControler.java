package com.JiFei;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the billing SDK's controller: it logs its start. */
public class SDKControler {
	public static void onCreate(Activity activity) {
		Log.i("SDKControler", "onCreate");
	}
}
