/*
 * Adapts the Dorrevik SDK to the ChannelProviderService interface. init reads the merchant id, app
 * id and app key from the manifest meta-data, creates the SDK instance and posts the init result
 * on the handler. login and purchase open Dorrevik dialogs with a DorrevikCallback that reports
 * back through that same handler. The dorrevik field doubles as the initialised flag: login,
 * purchase, pause, resume and destroy check it, and destroy clears it.
 */
package com.garvirix.octopus.channel.dorrevik;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.garvirix.octopus.GameInfo;
import com.garvirix.octopus.PurchaseInfo;
import com.garvirix.octopus.ResultCode;
import com.garvirix.octopus.ScreenOrientation;
import com.garvirix.octopus.channel.ChannelProvider;
import com.garvirix.octopus.channel.ChannelProviderService;
import com.garvirix.octopus.common.OctopusHandler;
import com.garvirix.octopus.common.Utils;

/**
 * Dorrevik channelProviderService:
 * @see ChannelProviderService
 *
 */
public class DorrevikProviderService implements ChannelProviderService {
	/**
	 * Non-null only between a successful init and destroy.
	 */
	private Dorrevik dorrevik = null;  	//dorrevik SDK
	/**
	 * Kept even when init fails, so login and purchase can still report errors on it.
	 */
	private OctopusHandler handler;  	//message call-back handler
	
	//Dorrevik meta data in the AndroidManifest.xml
	private static final String META_MERCHANTID = "DORREVIK_SDK_MERCHANTID";
	private static final String META_APPID = "DORREVIK_SDK_APPID";
	private static final String META_APPKEY = "DORREVIK_SDK_APPKEY";
	
	@Override
	public String getProviderName() {
		return ChannelProvider.DORREVIK.name();
	}

	@Override
	public void init(Activity activity, ScreenOrientation screenOrientation, OctopusHandler handler) {
		String merchantId = null;
		String appId = null;
		String appKey = null;
		try {
			PackageManager packageManager = activity.getPackageManager();
	        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
	        // A manifest without meta-data gives null, read as an empty bundle.
	        Bundle metaData = applicationInfo.metaData != null ? applicationInfo.metaData : Bundle.EMPTY;
	        // Removes the text "DORREVIK" from the ids, so "DORREVIK1001" becomes "1001". The app
	        // key below is used as stored.
	        merchantId = metaData.getString(META_MERCHANTID);
	        if(merchantId != null) merchantId = merchantId.replace("DORREVIK", "");
	        appId = metaData.getString(META_APPID);
	        if(appId != null) appId = appId.replace("DORREVIK", "");
	        appKey = metaData.getString(META_APPKEY);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// If any value is missing, dorrevik stays null. Later calls then report through the kept
		// handler that the SDK is not initialised.
		this.handler = handler;
		// All three values are needed. A missing one leaves dorrevik null and posts
		// SDK_INIT_ERROR.
		if(merchantId == null || appId == null || appKey == null){
			Utils.sendInitMessage(handler, this.getProviderName(), ResultCode.SDK_INIT_ERROR, "AppInfo could not found");
		}else{
			// The server sequence is fixed at "1" for every init.
			String serverSeq = "1";
			dorrevik = Dorrevik.getInstance(activity, merchantId, appId, serverSeq, appKey);
			dorrevik.showDorrevikIconAfterLogined(true);
			dorrevik.setInitLocation(4);
			Utils.sendInitMessage(handler, this.getProviderName(), ResultCode.SDK_INIT_SUCCESS, "");
		}
	}

	@Override
	public void login(Activity activity) {
		if(dorrevik == null){
			// Before a successful init the failure goes out as an init message with
			// SDK_LOGIN_FAILED, and no dialog is opened.
			Utils.sendInitMessage(handler, this.getProviderName(), ResultCode.SDK_LOGIN_FAILED, "SDK not init");
			return;
		}
		// Login callbacks carry no purchase info.
		CallbackListener callbackListener = new DorrevikCallback(handler, null);
		dorrevik.openLoginDialog(activity, callbackListener);
	}

	@Override
	public void purchase(Activity activity, PurchaseInfo purchaseInfo){
		if(dorrevik == null){
			// As with login, an uninitialised SDK is reported through an init message, here with
			// SDK_PURCHASE_FAILED.
			Utils.sendInitMessage(handler, this.getProviderName(), ResultCode.SDK_PURCHASE_FAILED, "SDK not init");
			return;
		}
		CallbackListener callbackListener = new DorrevikCallback(handler, purchaseInfo);
		// The amount is taken as an int and divided by 100, so 1999 becomes 19.99f. Any fraction
		// in the amount is dropped by intValue before the division.
		dorrevik.openPaymentDialog(activity, purchaseInfo.getAmount().intValue()/100.0f, purchaseInfo.getProductName(), 
				purchaseInfo.getAppOrderId(), callbackListener);
	}

	@Override
	public void onPause(Activity activity) {
		if(dorrevik != null){
			dorrevik.pause();
		}
	}

	@Override
	public void onResume(Activity activity) {
		if(dorrevik != null){
			dorrevik.resume(activity);
		}
	}

	/**
	 * Nothing is forwarded to the SDK on stop.
	 */
	@Override
	public void onStop(Activity activity) {
	}

	/**
	 * The Dorrevik SDK is not called. Exit is reported as successful straight away.
	 */
	@Override
	public void exit(Activity activity) {
		Utils.sendExitMessage(handler, this.getProviderName(), ResultCode.SDK_EXIT_SUCCESS, null);
	}

	@Override
	public void destroy(Activity activity) {
		if(dorrevik != null){
			dorrevik.destroy();
			// Clearing the field makes later login and purchase calls report that the SDK is not
			// initialised, and makes a second destroy do nothing.
			dorrevik = null;
		}
	}

	@Override
	public void submitGameInfo(Activity activity, GameInfo gameInfo) {
	}

	@Override
	public void antiAddictionQuery(Activity activity, String garviRixUserId,
			String channelUserId) {
	}

	@Override
	public void realNameRegister(Activity activity, String garviRixUserId,
			String channelUserId) {
	}

	/**
	 * Switching account, like the game info, anti-addiction and real-name calls above, does
	 * nothing for this channel.
	 */
	@Override
	public void switchAccount(Activity activity) {
	}
}
