package com.garvirix.octopus;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.garvirix.octopus.channel.ChannelProvider;
import com.garvirix.octopus.channel.ChannelProviderService;
import com.garvirix.octopus.common.OctopusHandler;
import com.garvirix.octopus.common.Utils;

/**
 * To use this service, follow steps:
 * <ol>
 *    <li>Get instance of service by calling the <code>getInstance</code> method.</li>
 *    <li>Initialing SDK by calling the <code>init</code> method.</li>
 *    <li>Purchase by calling the <code>purchase</code> method.</li>
 *    <li>Destroy by calling the <code>destroy</code> method when the current activity destroy.</li>
 * </ol>
 *
 */
public class OctopusService {
	/**
	 * Created lazily by the first getInstance call and shared afterwards.
	 */
	private static OctopusService instance = null;
	private OctopusHandler octopusHandler;
	//SDK initialed provider
	private ChannelProviderService channelProviderService;
	private String channelAppId;
	private String restServerUrl;
	
	
	/**
	 * Keys of application meta-data entries in the manifest, read once in init.
	 */
	private static final String META_CHANNEL_APPID = "GARVIRIX_CHANNEL_APPID";
	private static final String META_SERVER_URL = "GARVIRIX_SERVER_URL";
	private static final String META_CHANNEL_NAME = "GARVIRIX_CHANNEL_NAME";
	
	private OctopusService(){
	}
	
	public static OctopusService getInstance(){
		if(instance == null){
			instance = new OctopusService();
		}
		return instance;
	}
	
	/**
	 * Init octopus SDK
	 * @param activity current activity
	 * @param screenOrientation the game provide screen orientation(only some provider is useful).
	 * @param callback specify the callback of SDK
	 */
	public void init(Activity activity, ScreenOrientation screenOrientation, OctopusCallback callback){
		String channelName = null;
		// A missing package is swallowed. The fields stay null, so the check below reports
		// SDK_INIT_ERROR.
		try {
			PackageManager packageManager = activity.getPackageManager();
	        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
	        // A manifest without meta-data gives null, read as an empty bundle.
	        Bundle metaData = applicationInfo.metaData != null ? applicationInfo.metaData : Bundle.EMPTY;
	        // Removes the text "GARVIRIX" from the value, so "GARVIRIX12345" becomes "12345".
	        channelAppId = metaData.getString(META_CHANNEL_APPID);
	        if(channelAppId != null) channelAppId = channelAppId.replace("GARVIRIX", "");
	        restServerUrl = metaData.getString(META_SERVER_URL);
	        channelName = metaData.getString(META_CHANNEL_NAME);
		} catch (PackageManager.NameNotFoundException e) {
		}
        
		//metadata not found
		if(channelAppId == null || restServerUrl == null || channelName == null){
			if(callback != null) callback.onInitFinished(ResultCode.SDK_INIT_ERROR, "no GarviRix metadata found");
			return;
		}
		
		//get ChannelProviderService according to the channelName
		channelProviderService = selectProvider(channelName);
		// No provider for the channel name means init fails before any channel SDK is touched.
		if(channelProviderService == null){
			if(callback != null) callback.onInitFinished(ResultCode.SDK_INIT_ERROR,
					"no channel SDK could be initialed");
			return;
		}
		// Without a callback, init stops here. octopusHandler is not created and the provider is
		// never initialised.
		if(callback == null){
			return;
		}
		
		// The provider reports its own init result through this handler, so the outcome arrives
		// asynchronously through the callback.
		octopusHandler = new OctopusHandler(activity, callback, channelProviderService);
		//SDK init 
		channelProviderService.init(activity, screenOrientation, octopusHandler);
	}
	/**
	 * login
	 * @param activity current activity
	 */
	public void login(Activity activity){
		// Before a provider is selected, failure is reported through the callback instead of being
		// forwarded. Before any successful init there is no callback to report to.
		if(channelProviderService == null){
			if(octopusHandler != null) octopusHandler.getCallback().onLoginFinished(ResultCode.SDK_LOGIN_FAILED, null, null);
			return;
		}
		channelProviderService.login(activity);
	}
	
	/**
	 * purchase 
	 * @param activity current activity
	 * @param purchaseInfo purchaseInfo provide buy detail
	 */
	public void purchase(Activity activity, PurchaseInfo purchaseInfo){
		// Checks run in this order, so the first missing piece decides the reported message.
		if(channelProviderService == null){
			if(octopusHandler != null) octopusHandler.getCallback().onPurchaseFinished(ResultCode.SDK_PURCHASE_FAILED, 
					null, "no provider found");
			return;
		}
		if(purchaseInfo == null){
			octopusHandler.getCallback().onPurchaseFinished(ResultCode.SDK_PURCHASE_FAILED, 
					null, "no purchase info provided");
			return;
		}
		if(purchaseInfo.getChannelToken() == null){
			octopusHandler.getCallback().onPurchaseFinished(ResultCode.SDK_PURCHASE_FAILED, 
					null, "no channel token provided");
			return;
		}
		if(purchaseInfo.getChannelUserId() == null){
			octopusHandler.getCallback().onPurchaseFinished(ResultCode.SDK_PURCHASE_FAILED, 
					null, "no channel user id provided");
			return;
		}
		Utils.sendPurchaseMessage(octopusHandler, purchaseInfo, true);
	}
	
	/**
	 * Lifecycle calls like this one do nothing until init has selected a provider.
	 */
	public void onPause(Activity activity){
		if(channelProviderService != null){
			channelProviderService.onPause(activity);
		}
	}
	
	public void onResume(Activity activity){
		if(channelProviderService != null){
			channelProviderService.onResume(activity);
		}
	}
	
	public void onStop(Activity activity){
		if(channelProviderService != null){
			channelProviderService.onStop(activity);
		}
	}
	
	public void exit(Activity activity){
		if(channelProviderService != null){
			channelProviderService.exit(activity);
		}
	}
	
	public void destroy(Activity activity){
		if(channelProviderService != null){
			channelProviderService.destroy(activity);
		}
	}
	
	public void submitGameInfo(Activity activity, GameInfo gameInfo){
		if(channelProviderService != null){
			channelProviderService.submitGameInfo(activity, gameInfo);
		}
	}
	
	public void antiAddictionQuery(Activity activity, String garviRixUserId, String channelUserId){
		if(channelProviderService != null){
			channelProviderService.antiAddictionQuery(activity, garviRixUserId, channelUserId);
		}
	}
	
	public void switchAccount(Activity activity){
		if(channelProviderService != null){
			channelProviderService.switchAccount(activity);
		}
	}

	public String getChannelAppId() {
		return channelAppId;
	}

	public String getRestServerUrl() {
		return restServerUrl;
	}
	
	/**
	 * Requires a provider, so it must only be called after a successful init.
	 */
	public String getChannelName(){
		return channelProviderService.getProviderName();
	}
	
	/**
	 * The name must match a ChannelProvider constant exactly, case included. Any other name gives
	 * null, which init reports as SDK_INIT_ERROR.
	 */
	private ChannelProviderService selectProvider(String providerName){
		ChannelProviderService providerService = null;
		ChannelProvider channelProvider = null;
		try {
			channelProvider = ChannelProvider.valueOf(providerName);
		} catch (IllegalArgumentException e) {
		}
		if(channelProvider != null){
			providerService = channelProvider.getChannelProviderService();
		}
		return providerService;
	}
}
