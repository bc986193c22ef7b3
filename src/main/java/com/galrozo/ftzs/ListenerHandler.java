package com.galrozo.ftzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.LCSDK.PaymentCtl;
import com.fendeno.MainActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Static entry points for Unity: dialog and order work is posted to the current Unity activity's
 * UI thread, purchases go to PaymentCtl by code, and payment results go back by Unity message.
 */
public class ListenerHandler {
	public static Activity getActivity() {
		return UnityPlayer.currentActivity;
	}
	
	public static void showMoreGames() {
		Log.e("Unity", "Show More Games");
	}

	public static void showExit() {
		Log.e("Unity", "Show Exit");
		// Building and showing an AlertDialog needs the UI thread, so the dialog is posted there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {	
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
				builder.setTitle("你确定要离开吗？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Confirming hands off to the billing SDK's exit flow, and only its
						// confirm callback finishes MainActivity.mActivity and ends the process.
						GameInterface.exit(MainActivity.mActivity, new GameInterface.GameExitCallback() {

							public void onConfirmExit() {
								MainActivity.mActivity.finish();
								System.exit(0);
							}

							public void onCancelExit() {
								Toast.makeText(MainActivity.mActivity, "取消退出", Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// The empty listener only lets the dialog close.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				builder.create().show();
			}
		});
	}
	
	public static void pay(final int index) {
		Log.e("Unity", "begin pay" + index);
		Log.e("yy", "begin pay" + index);
		// The index becomes a decimal pay code, so 3 gives "3".
		final String payCodeStr = "" + index;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentCtl.order(payCodeStr);
			}
		});
	}
	
	public static void paySuccess() {
		// Calls the PaySuccess method on the Unity GameObject ApplicationLifeTrace, with an empty
		// argument.
		UnityPlayer.UnitySendMessage("ApplicationLifeTrace", "PaySuccess", "");
	}
	
	public static void payFailed() {
		UnityPlayer.UnitySendMessage("ApplicationLifeTrace", "PayFailed", "");
	}
}
