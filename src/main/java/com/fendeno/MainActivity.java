/*
 * Connects a Unity game to Android services through entry points that take Unity object and method
 * names and answer through UnityPlayer.UnitySendMessage. Level, payment and custom events go to
 * UMGameAgent and MobclickAgent, purchases start in PaymentCtl, and device, version and carrier
 * data are read for the game. onCreate stores the activity in static fields that the static
 * helpers use, so it must run before them. Pay records the Unity target of a purchase in static
 * fields, and buySuccess or buyFaid later report "Success" or "Fail" to it. Gift-package settings
 * are written to static GameController fields, and lifecycle callbacks are passed on to Ed_Sdk and
 * UMGameAgent.
 */
package com.fendeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.JiFei.Ed_Sdk;
import com.JiFei.SDKControler;
import com.LCSDK.PaymentCtl;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.galrozo.ftzs.GameController;

import gu.da.com.sdk.GameUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends UnityAndroidSystem{

	private static final String TAG = "Unity";
	private static String APPID = "";
	private static String APPKEY = "";
	private static String LEASE_PAYCODE = ""; 
	/**
	 * Target object and method for purchase results. Pay sets them and buySuccess and buyFaid read
	 * them, so a later Pay replaces the target of an earlier one that has not yet answered.
	 */
	public static String UnityGameObjectName = "";
	public static String unityRecallNameString = "";
	/**
	 * Set in onCreate. isOnline, buySuccess, buyFaid and the dialogs read these static references,
	 * so calling them before onCreate finds null.
	 */
	public static Activity mActivity;
	private static Context mContext;
	
	private Map<String,String> PayCodeMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		super.onCreate(savedInstanceState);
		// Both references are set before LCSDKinit, because the SDK setup and later static helpers
		// depend on them.
		mContext = this;
		mActivity = this;
		this.LCSDKinit(mActivity, mContext);
		// Tells the Unity object "PlatformSetting" through its SetChannelType method that the
		// channel type is "1".
		sendChannelType();
		
		UMGameAgent.init(this);
	}
	
	
	/**
	 * 初始化SDK及支付模块
	 * */
	private void LCSDKinit(Activity act,Context cont)
	{
		SDKControler.onCreate(act);
		PaymentCtl.initFunction(act,cont);
	}
	public static void setIsView(int view)
	{
	}
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public  String GetPhoneInfoJsonData(){
		// Stays "404" if any step below throws, so the caller gets that marker instead of JSON.
		String jsonString = "404";
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String IMEI = tm.getDeviceId();
			String IMSI = tm.getSubscriberId();
			
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			String MAC = wifi.getConnectionInfo().getMacAddress();
			
			json.put("MAC", MAC);
			
			// Fallback chain for the "IMEI" field: an empty device ID is replaced by the MAC, and
			// if that is also empty, by ANDROID_ID. The "MAC" field always keeps the raw MAC.
			if(TextUtils.isEmpty(IMEI)){
				IMEI = MAC;
			}
			if(TextUtils.isEmpty(IMEI)){
				IMEI = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			}	
			
			json.put("IMEI", IMEI);
			json.put("IMSI", IMSI);
			
			PackageManager pm = getPackageManager(); 
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS); 
			String versionCode = pinfo.versionCode+"";
			
			json.put("versionCode", versionCode);
			
			ApplicationInfo info  = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA); 
			// If the manifest has no meta-data, metaData is null and the catch returns "404". A
			// missing channelId key reads as 0.
			int channelid = info.metaData.getInt("channelId");
			
			json.put("channelid", channelid);
			
			jsonString = json.toString();
			Log.v(TAG, json.toString());
			Log.v(TAG, "IMEI  "+IMEI+"\n"
					+"IMSI  "+IMSI+"\n"
					+"versionCode  "+versionCode+"\n"
					+"channelid  "+channelid+"\n"
					+ "MAC  "+MAC+"\n");
			return jsonString;

		} catch (Exception e) {
			e.printStackTrace();
			Log.v(TAG, "end");
			return jsonString;
		}
	}
	
	/**
	 * 第一个礼包是否掉落
	 */
	public static void setIsDrop(int isDrop)
	{
		// 1 means the package drops, so closePackage1 is cleared. Any other value, such as 0 or 2,
		// closes it.
		if(isDrop==1){
			Log.v("yy", "恶魔咆哮礼包掉落");
			GameController.closePackage1 =false ;		
		}else{
			Log.v("yy", "恶魔咆哮礼包不掉落");
			GameController.closePackage1 =true ;
		}
	}
	
	public static void setIsDropB(int isDropB)
	{
		// Same rule as setIsDrop, applied to closePackage2.
		if(isDropB==1){
			Log.v("yy", "飞龙在天礼包掉落");
			GameController.closePackage2 =false ;	
		}else{
			Log.v("yy", "飞龙在天礼包不掉落");
			GameController.closePackage2 =true ;
		}
	}
	public static void setIsDropC(int isDropC)
	{
		// Same rule as setIsDrop, applied to closePackage3.
		if(isDropC==1){
			Log.v("yy", "复仇者联盟礼包掉落");
			GameController.closePackage3 =false ;		
		}else{
			Log.v("yy", "复仇者联盟礼包不掉落");
			GameController.closePackage3 =true ;
		}
	}
	
	private static void SetGiftView(int ver)
	{
		// 0 shows the package with a claim label, 1 shows it with a buy label, and 2 or any other
		// value hides it.
		switch(ver)
		{
		case  0:GameController.needShowPackage=true;GameController.buyTextStr="领取";Log.e("yy", "礼包0");break;
		case  1:GameController.needShowPackage=true;GameController.buyTextStr="购买";Log.e("yy", "礼包1");break;
		case  2:GameController.needShowPackage=false;GameController.buyTextStr="购买";Log.e("yy", "礼包2"); break;
		default:GameController.needShowPackage=false;GameController.buyTextStr="购买";Log.e("yy", "礼包2"); break;
		}
	}
	/**
	 * Every CardType branch behaves the same way and only the logs differ. Online, isGouMai is
	 * passed to SetGiftView. Offline, view 2 hides the package. For example, CardType 2 offline
	 * with isGouMai 0 hides the package.
	 */
	public static void SetGiftVersion(int CardType ,int isGouMai)
	{
		Log.e("yy", "isGouMai="+isGouMai);
		switch(CardType)
		{

			case 1: 
				{
					if(isOnline()){
						SetGiftView(isGouMai);
						Log.v("Unity", "online MM " +isGouMai);
					}
					else{
						SetGiftView(2);
						Log.v("Unity", "outline MM shenhe");
					}break;
				}
			case 2: 
				{
					if(isOnline()){
						SetGiftView(isGouMai);
						Log.v("Unity", "online Liantong "+isGouMai);
					}
					else{
						SetGiftView(2);
						Log.v("Unity", "outline liantongshenhe");
					}break;
			    }
			case 3: 
				{
					if(isOnline()){
						SetGiftView(isGouMai);
						Log.v("Unity", "online dianxin "+isGouMai);
					}
					else{
						SetGiftView(2);
						Log.v("Unity", "online dianxin shenhe");
					}break;
				}
			default: 
				{
					if(isOnline())
					{
						SetGiftView(isGouMai);
					}
					else 
					{
						SetGiftView(2);
					}
				}
		
		}
	}
	
	public void StartLevel(String levelid)
	{
		Log.e("EDLOG","startlev log"+levelid);
		UMGameAgent.startLevel(levelid);
	}
	public void FinishLevel(String levelid)
	{
		Log.e("EDLOG","Finishlev log"+levelid);
		UMGameAgent.finishLevel(levelid);
	}
	public void FailLevel(String levelid)
	{
		Log.e("EDLOG","Faillev log"+levelid);
		UMGameAgent.failLevel(levelid);
	}
	
	public void PayEvent(float cash,float coin,int source)
	{
		Log.e("Unity", "PayEvent "+cash);
		UMGameAgent.pay(cash, coin, source);
	}	
	
	public void Pay(int paycode_index,String gameobj_name,String recall_name){

		UnityGameObjectName = gameobj_name;
		unityRecallNameString = recall_name;
		// PaymentCtl.order takes the index as a string, so 3 becomes "3". The outcome arrives
		// later through buySuccess or buyFaid.
		String payCodeStr = ""+paycode_index;
		Log.v("edlog", "paycode_index is  "+paycode_index);
		PaymentCtl.order(payCodeStr);
	}
	

	public static void buySuccess(){
		// Sends "Success" to the target that the last Pay stored. The toast uses mActivity, so
		// onCreate must have run.
		UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Success");
		Toast.makeText(mActivity, "下发成功", Toast.LENGTH_SHORT).show();

	}
	public static void buyFaid(){
		// Sends "Fail" to the target that the last Pay stored.
		UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Fail");
		Toast.makeText(mActivity, "下发失败", Toast.LENGTH_SHORT).show();
	}
	
	public void JustInit(){
		Log.v(TAG, "JustInit");
	}
	
	private void sendChannelType(){
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetChannelType", "1");
	}
	public  void OnExitGame(){
		GameUtils.c(mActivity,
				new View.OnClickListener(){

					@Override
					public void onClick(View v) {

					}
					
				});
	}
	
	private void ExitDemo(){
		Log.v(TAG, "OnGameExit");
		// The dialog is built inside runOnUiThread, so this method can be called from a thread
		// other than the UI thread.
		runOnUiThread(new Runnable(){
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("温馨提示");
				builder.setMessage("确认要退出游戏吗？");
				
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {   
					@Override   
					public void onClick(DialogInterface dialog, int which) {   
						dialog.dismiss();
						// Only the confirm button finishes the activity; cancel just dismisses the
						// dialog.
						MainActivity.this.finish(); 
					}   
				});   
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
					
					@Override   
					public void onClick(DialogInterface dialog, int which) {   
						dialog.dismiss();   
					}   
				});   
				builder.show();
			}
		});
	}
	
	public void OnMoreGame(){
		Log.v(TAG, "OnMoreGame");
	}
	
	public void OnAboutInfo(){
		Log.v(TAG, "OnAboutInfo");
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				String APPNAME = "僵尸风暴";
				String DevelopCompanyName = "示例游戏工作室";
				String PublishCompanyName = "示例游戏工作室";
				String ServerPhoneNumber = "4000000000";
				new AlertDialog.Builder(MainActivity.mContext)
						.setTitle("关于信息")
						.setItems(new String[]
						{
								"游戏名称：" + APPNAME,
								"开发商：" + DevelopCompanyName,
								"发行商：" + PublishCompanyName,
								"客服电话："+ ServerPhoneNumber ,
								"版本号：" + getAppVersionName(MainActivity.mContext)
						}, null).setNegativeButton("确定", null)
						.show();
			}
		});
	}
	
	public static String  getAppVersionName(Context context) {
		// Returns "" when the name is null or empty or the package lookup fails, because the
		// initial value is never replaced in those cases.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	private static boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null NetworkInfo means there is no active network, so the result is false. mContext
		// must already be set by onCreate.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		return (networkInfo != null && networkInfo.isConnected());
	}
	public void SendEvent (String event_id , String key_value)
	{
		Log.v(TAG, event_id+"  "+key_value);
		// key_value is parsed by StrToHash into the attribute map for the event.
		MobclickAgent.onEvent(mContext, event_id, StrToHash(key_value));
	}
	
	 /**
	  * Parses "k1-v1|k2-v2" into a map. For example, "level-3|mode-hard" gives {level=3,
	  * mode=hard}. Empty segments are skipped, and a repeated key keeps its last value. In each
	  * segment only the first two "-" parts are used, so "a-b-c" gives a=b. A segment without "-"
	  * throws ArrayIndexOutOfBoundsException, which SendEvent does not catch.
	  */
	 private HashMap<String, String> StrToHash(String temp_str)
	    {
	    	HashMap<String, String> temp_hash = new HashMap<String, String>();
	    	String [] key_value_items = temp_str.split("\\|"); 
			for(int i=0;i<key_value_items.length;i++)
			{
				if ( key_value_items[i] != null && !key_value_items[i].equals(""))
				{
					String[] items =  key_value_items[i].split("-");
					temp_hash.put(items[0], items[1]);
				}
			}
	    	return temp_hash;
	    }
	 
	 public void GetPlatformType( String gameObj_name,String recall_name){
		 Log.v(TAG, "GetPlatformType "+gameObj_name+recall_name);
		 // Provider type 1 answers "0". Types 2 and 3 and any other value all answer "2".
		 int type = com.LCSDK.TelephoneUtils.getProvidersType(mActivity);
		 switch(type){
			 case 1:{ // 移动
				 	Log.v(TAG, "移动卡");
				 	UnityPlayer.UnitySendMessage(gameObj_name, recall_name, "0");
				 	break;
			 }
			 case 2:{ // 联通
				 	Log.v(TAG, "联通卡");
				 	UnityPlayer.UnitySendMessage(gameObj_name, recall_name, "2");
				 	break;
			 }
			 case 3:{ // 电信
				 	Log.v(TAG, "电信卡");
				 	UnityPlayer.UnitySendMessage(gameObj_name, recall_name, "2");
				 	break;
			 }
			 default:{
				 	Log.v(TAG, "default 电信卡");
				 	UnityPlayer.UnitySendMessage(gameObj_name, recall_name, "2");
				 	break;
			 }
				
		 }
	 }
	 
	 
	@Override   
    protected void onPause() {
		// Ed_Sdk is paused before the activity's own onPause and UMGameAgent after it. onResume
		// mirrors this order.
		Ed_Sdk.onPause(mActivity);
		super.onPause();
		UMGameAgent.onPause(this);
	 }
	 @Override   
     protected void onResume() {
		 Ed_Sdk.onResume(mActivity);
		 super.onResume();
		 UMGameAgent.onResume(this);			
	 }   
	 
	  @Override
	    protected void onRestart() {
	      super.onRestart();
	      Ed_Sdk.onRestart(mActivity);
	    }
	    
	    @Override
	    protected void onNewIntent(Intent intent) {
	      super.onNewIntent(intent);
	      Ed_Sdk.onNewIntent(intent);
	    }
	    
	    @Override
	    protected void onStop() {
	      Ed_Sdk.onStop(mActivity);
	      super.onStop();
	    }
	    
	    @Override
	    protected void onDestroy() {
	      Ed_Sdk.onDestroy(mActivity);
	      super.onDestroy();
	    }
	    
	
}
