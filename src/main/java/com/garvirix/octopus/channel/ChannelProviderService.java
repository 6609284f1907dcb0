/*
 * Contract that a channel SDK implements behind the service. init receives the OctopusHandler, and
 * later results are posted to it as messages through Utils.
 */
package com.garvirix.octopus.channel;

import android.app.Activity;

import com.garvirix.octopus.GameInfo;
import com.garvirix.octopus.PurchaseInfo;
import com.garvirix.octopus.ScreenOrientation;
import com.garvirix.octopus.common.OctopusHandler;

/**
 * A channel SDK behind OctopusService. Results go back as messages on the handler given to init.
 */
public interface ChannelProviderService {
	String getProviderName();

	/**
	 * Keep this handler for the provider's results. OctopusHandler also sends PURCHASE_REQUEST
	 * messages back to purchase, running it on the main looper.
	 */
	void init(Activity activity, ScreenOrientation screenOrientation, OctopusHandler handler);

	void login(Activity activity);

	void purchase(Activity activity, PurchaseInfo purchaseInfo);

	/**
	 * These mirror the activity lifecycle. The example game forwards its own onPause, onResume and
	 * onDestroy to the service.
	 */
	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void exit(Activity activity);

	void destroy(Activity activity);

	void submitGameInfo(Activity activity, GameInfo gameInfo);

	/**
	 * Both this call and realNameRegister take the GarviRix user id and the channel's own user id
	 * together.
	 */
	void antiAddictionQuery(Activity activity, String garviRixUserId, String channelUserId);

	void realNameRegister(Activity activity, String garviRixUserId, String channelUserId);

	void switchAccount(Activity activity);
}
