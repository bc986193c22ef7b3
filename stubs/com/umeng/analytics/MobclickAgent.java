package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics SDK's event call: it logs the event and its values. */
public class MobclickAgent {
	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		Log.i("MobclickAgent", "onEvent " + eventId + " " + values);
	}
}
