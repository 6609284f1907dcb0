package com.garvirix.octopus.common;

import android.os.Handler;
import android.os.Message;

import com.garvirix.octopus.PurchaseInfo;

/**
 * Puts one message on the handler for each result, or for a purchase request.
 */
public class Utils {
	public static void sendInitMessage(Handler handler, String providerName, int code, String msg) {
		send(handler, code, null, null, msg);
	}

	public static void sendLoginMessage(Handler handler, String providerName, int code, String userId, String token) {
		send(handler, code, userId, token, null);
	}

	public static void sendPurchaseMessage(Handler handler, int code, String orderId, String msg) {
		send(handler, code, orderId, null, msg);
	}

	/**
	 * Asks the handler to start the purchase: queued when async, else handled at once on this thread.
	 */
	public static void sendPurchaseMessage(Handler handler, PurchaseInfo purchaseInfo, boolean async) {
		Message message = handler.obtainMessage(OctopusHandler.PURCHASE_REQUEST, purchaseInfo);
		if (async) {
			handler.sendMessage(message);
		} else {
			handler.dispatchMessage(message);
		}
	}

	public static void sendExitMessage(Handler handler, String providerName, int code, String msg) {
		send(handler, code, null, null, msg);
	}

	private static void send(Handler handler, int code, String id, String token, String msg) {
		handler.obtainMessage(code, new String[] { id, token, msg }).sendToTarget();
	}
}
