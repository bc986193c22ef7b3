/*
 * Robolectric tests of MainActivity as the Unity host: launch and lifecycle forwarding, the
 * phone-info JSON, gift-pack flags written to GameController, analytics, payment, carrier type and
 * its dialogs. Stub SDKs log each call under their own tag, so most checks compare what logs reads
 * back. logs and click are static so the other test classes can reuse them.
 */
package com.fendeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.LCSDK.PaymentCtl;
import com.galrozo.ftzs.GameController;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	/**
	 * Idling after the click lets work the button posted to the main thread run before the caller
	 * checks results.
	 */
	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the stubs' logs already hold one onResume when
		// a test begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchTellsUnityAndRunsTheLifecycle() {
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(logs("UnityPlayer").contains("PlatformSetting.SetChannelType(1)"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Ed_Sdk receives every step, onRestart included, while UMGameAgent gets only init and
		// resume/pause pairs; each list's first onResume comes from setup.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals("[onResume, onPause, onStop, onRestart, onResume, onPause, onStop, onDestroy]", logs("Ed_Sdk").toString());
		assertEquals("[init, onResume, onPause, onResume, onPause]", logs("UMGameAgent").toString());
	}

	@Test
	public void phoneInfoFallsBackToTheMacAndReads404OnFailure() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		JSONObject json = new JSONObject(activity.GetPhoneInfoJsonData());
		assertEquals("02:00:00:00:00:00", json.getString("MAC"));
		// With no device id, IMEI repeats the MAC; versionCode comes back as a string but
		// channelid as a number.
		assertEquals(json.getString("MAC"), json.getString("IMEI"));
		assertEquals("460001234567890", json.getString("IMSI"));
		assertEquals("1", json.getString("versionCode"));
		assertEquals(1001, json.getInt("channelid"));

		shadowOf(tm).setDeviceId("867530900000001");
		assertEquals("867530900000001", new JSONObject(activity.GetPhoneInfoJsonData()).getString("IMEI"));

		// Removing the app's own package makes its package lookup fail, and the method then
		// returns the bare string 404 instead of JSON.
		shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
		assertEquals("404", activity.GetPhoneInfoJsonData());
	}

	@Test
	public void onlyOneLetsAGiftPackDrop() {
		// Each setter writes only its own flag: 1 lets that pack drop (closePackage false), while
		// 0 and 2 close it.
		MainActivity.setIsDrop(1);
		MainActivity.setIsDropB(0);
		MainActivity.setIsDropC(1);
		assertFalse(GameController.closePackage1);
		assertTrue(GameController.closePackage2);
		assertFalse(GameController.closePackage3);
		MainActivity.setIsDrop(2);
		MainActivity.setIsDropB(1);
		MainActivity.setIsDropC(0);
		assertTrue(GameController.closePackage1);
		assertFalse(GameController.closePackage2);
		assertTrue(GameController.closePackage3);
	}

	@Test
	public void giftVersionShowsThePackOnlyOnline() {
		// The pair (1, 0) shows the pack with 领取 and (3, 1) shows it with 购买, but (2, 2) hides it.
		MainActivity.SetGiftVersion(1, 0);
		assertTrue(GameController.needShowPackage);
		assertEquals("领取", GameController.buyTextStr);
		MainActivity.SetGiftVersion(3, 1);
		assertTrue(GameController.needShowPackage);
		assertEquals("购买", GameController.buyTextStr);
		MainActivity.SetGiftVersion(2, 2);
		assertFalse(GameController.needShowPackage);

		MainActivity.SetGiftVersion(9, 0);
		assertTrue(GameController.needShowPackage);
		// With no active network, the same (1, 0) that showed the pack now hides it.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity.SetGiftVersion(1, 0);
		assertFalse(GameController.needShowPackage);
	}

	@Test
	public void analyticsReachTheAgents() {
		activity.StartLevel("3");
		activity.FinishLevel("3");
		activity.FailLevel("4");
		activity.PayEvent(6f, 60f, 1);
		// init and onResume come from launch; PayEvent's floats reach the agent as doubles,
		// printed 6.0 and 60.0.
		assertEquals("[init, onResume, startLevel 3, finishLevel 3, failLevel 4, pay 6.0 60.0 1]", logs("UMGameAgent").toString());
		// Pairs are split on || and each key from its value on -, giving item=sword and count=2.
		activity.SendEvent("shop", "item-sword||count-2");
		assertEquals("[onEvent shop {item=sword, count=2}]", logs("MobclickAgent").toString());
	}

	@Test
	public void payAnswersUnityFailUnlessPaid() {
		activity.Pay(3, "Shop", "OnPay");
		// PaymentCtl answers on the UI thread, so the looper must be idled before Unity's Fail
		// message and the toast exist.
		ShadowLooper.idleMainLooper();
		assertEquals("[order 3]", logs("PaymentCtl").toString());
		assertTrue(logs("UnityPlayer").contains("Shop.OnPay(Fail)"));
		assertEquals("下发失败", ShadowToast.getTextOfLatestToast());
		PaymentCtl.setPaid(true);
		try {
			activity.Pay(5, "Shop", "OnPay");
			ShadowLooper.idleMainLooper();
		} finally {
			PaymentCtl.setPaid(false);
		}
		assertTrue(logs("UnityPlayer").contains("Shop.OnPay(Success)"));
		assertEquals("下发成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void platformTypeFollowsTheSimCarrier() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Traced through the TelephoneUtils stub: no SIM is type 0 and sends 2, 46002 is type 1
		// and sends 0, and 46001 is type 2 and sends 2.
		activity.GetPlatformType("Net", "OnNone");
		shadowOf(tm).setSubscriberId("460021234567890");
		activity.GetPlatformType("Net", "OnMobile");
		shadowOf(tm).setSubscriberId("460011234567890");
		activity.GetPlatformType("Net", "OnUnicom");
		List<String> sent = logs("UnityPlayer");
		assertTrue(sent.contains("Net.OnNone(2)"));
		assertTrue(sent.contains("Net.OnMobile(0)"));
		assertTrue(sent.contains("Net.OnUnicom(2)"));
	}

	@Test
	public void aboutInfoListsTheManifestVersion() {
		activity.OnAboutInfo();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("关于信息", dialog.getTitle());
		// The fifth list item carries the manifest's version name, here 1.0.
		assertEquals("版本号：1.0", dialog.getItems()[4]);
	}

	@Test
	public void exitGameConfirmedFinishesTheActivity() {
		activity.OnExitGame();
		ShadowLooper.idleMainLooper();
		// Unlike ListenerHandler.showExit, a single confirm here finishes the activity.
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
