/*
 * Receives Dorrevik SDK login and payment results and forwards each one as an Octopus login or
 * purchase message on the handler. Login messages carry the DORREVIK provider name, and purchase
 * messages carry the app order id of the stored purchase info.
 */
package com.garvirix.octopus.channel.dorrevik;

import android.os.Bundle;
import android.util.Log;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.garvirix.octopus.PurchaseInfo;
import com.garvirix.octopus.ResultCode;
import com.garvirix.octopus.channel.ChannelProvider;
import com.garvirix.octopus.common.OctopusHandler;
import com.garvirix.octopus.common.Utils;

/**
 * Dorrevik login/pay callback
 *
 */
public class DorrevikCallback extends CallbackListener {
	
	/**
	 * Turns Dorrevik SDK login and payment results into Octopus messages on the handler.
	 */
	private OctopusHandler handler;
	/**
	 * Null for login callbacks. The payment methods read the app order id from it.
	 */
	private PurchaseInfo purchaseInfo;
	
	public DorrevikCallback(OctopusHandler handler, PurchaseInfo purchaseInfo){
		this.handler = handler;
		this.purchaseInfo = purchaseInfo;
	}
	
	@Override
	public void onLoginSuccess(Bundle bundle) {
		// The user id and token come from the dj_mid and dj_token entries of the bundle.
		String dorrevikUserId = bundle.getString("dj_mid");
		String token = bundle.getString("dj_token");
		
		// 根据userId、token来创建自己的帐户管理功能
		Utils.sendLoginMessage(handler, ChannelProvider.DORREVIK.name(), ResultCode.SDK_LOGIN_SUCCESS, dorrevikUserId, token);
	}
	@Override
	public void onLoginError(DorrevikError error) {
		Log.e("DORREVIK", "Login error code: " + error.getMErrorCode() +
				", message: " + error.getMErrorMessage());
		// A failed login is sent with an empty user id and an empty token.
		Utils.sendLoginMessage(handler, ChannelProvider.DORREVIK.name(), ResultCode.SDK_LOGIN_FAILED, "", "");
	}
	@Override
	public void onPaymentError(DorrevikError error, String payDesc) {
		Log.e("DORREVIK", "Purchase error code: " + error.getMErrorCode() +
				", message: " + error.getMErrorMessage());
		// Error code 103 is reported as a cancel and any other code as a failure. payDesc is not
		// passed on.
		if(error.getMErrorCode() == 103) {
			Utils.sendPurchaseMessage(handler, ResultCode.SDK_PURCHASE_CANCEL, purchaseInfo.getAppOrderId(), "");
		}
		else {
			Utils.sendPurchaseMessage(handler, ResultCode.SDK_PURCHASE_FAILED, purchaseInfo.getAppOrderId(), "");
		}
	}
	/**
	 * Success is reported with the order id of the purchase this callback was built for.
	 */
	@Override
	public void onPaymentSuccess(String payDesc) {
		// 支付成功
		Utils.sendPurchaseMessage(handler, ResultCode.SDK_PURCHASE_SUCCESS, purchaseInfo.getAppOrderId(), "");
	}

}
