/*
 * Each call only logs itself; Umeng's game agent records it for analytics.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's game agent: each call logs itself and its values. */
public class UMGameAgent {
	private static void log(String call) {
		Log.i("UMGameAgent", call);
	}

	public static void init(Context context) {
		log("init");
	}

	public static void startLevel(String level) {
		log("startLevel " + level);
	}

	public static void finishLevel(String level) {
		log("finishLevel " + level);
	}

	public static void failLevel(String level) {
		log("failLevel " + level);
	}

	public static void pay(double money, double coin, int source) {
		log("pay " + money + " " + coin + " " + source);
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onResume(Context context) {
		log("onResume");
	}
}
