package com.garvirix.octopus;

/**
 * Implemented by the game and handed to init. Each result arrives on the main thread.
 */
public interface OctopusCallback {
	void onInitFinished(int code, String message);

	void onLoginFinished(int code, String userId, String token);

	void onPurchaseFinished(int code, String orderId, String message);

	void onExitFinished(int code, String message);
}
