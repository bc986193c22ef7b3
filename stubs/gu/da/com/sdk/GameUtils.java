package gu.da.com.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the publisher SDK's exit prompt: confirming calls the listener and finishes the
 * activity; cancelling only closes the dialog.
 */
public class GameUtils {
	public static void c(final Activity activity, final View.OnClickListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("退出游戏")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								listener.onClick(((AlertDialog) dialog).getButton(which));
								activity.finish();
							}
						})
						.setNegativeButton("取消", null)
						.show();
			}
		});
	}
}
