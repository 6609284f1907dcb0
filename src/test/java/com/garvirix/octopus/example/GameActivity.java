/*
 * Example game whose callbacks form a chain: init success starts login, login success starts a
 * purchase with the account it returned, and each result is printed. onCreate starts the SDK,
 * builds a paged list whose URLs come from the service's REST server URL, and loads page 1. The
 * lifecycle methods forward to OctopusService.
 */
package com.garvirix.octopus.example;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.to.ResTO;
import com.dorrevik.widget.paged.BasePagedAdapter;
import com.garvirix.octopus.OctopusCallback;
import com.garvirix.octopus.OctopusService;
import com.garvirix.octopus.PurchaseInfo;
import com.garvirix.octopus.ResultCode;
import com.garvirix.octopus.ScreenOrientation;

/**
 * An example game: starts the SDK, logs in, buys one product, and lists the items that its server
 * pages out.
 */
public class GameActivity extends Activity implements OctopusCallback {
	BasePagedAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OctopusService.getInstance().init(this, ScreenOrientation.PORTRAIT, this);
		// Read once into a final local, so every page URL uses the value read here.
		final String serverUrl = OctopusService.getInstance().getRestServerUrl();
		adapter = new BasePagedAdapter(this, null) {
			@Override
			public Uri pageUri(int page) {
				// The page number becomes a query, so page 2 gives serverUrl?page=2, which
				// PageServer parses.
				return Uri.parse(serverUrl + "?page=" + page);
			}

			@Override
			public View createView(ResTO to) {
				TextView row = new TextView(GameActivity.this);
				// Every row shows the same text, and the item's fields are not used.
				row.setText("Item");
				return row;
			}
		};
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		setContentView(list);
		// Starts page 1 straight away; later pages follow taps on the footer.
		adapter.loadNextPage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		OctopusService.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OctopusService.getInstance().onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The service's destroy runs before super.onDestroy.
		OctopusService.getInstance().destroy(this);
		super.onDestroy();
	}

	public void onInitFinished(int code, String message) {
		System.out.println("init: " + (code == ResultCode.SDK_INIT_SUCCESS ? "success" : "error " + message));
		if (code == ResultCode.SDK_INIT_SUCCESS) {
			OctopusService.getInstance().login(this);
		}
	}

	public void onLoginFinished(int code, String userId, String token) {
		System.out.println("login: " + (code == ResultCode.SDK_LOGIN_SUCCESS ? "success" : "failed") + ", user " + userId + ", token " + token);
		if (code == ResultCode.SDK_LOGIN_SUCCESS) {
			PurchaseInfo purchaseInfo = new PurchaseInfo();
			purchaseInfo.setAppOrderId("order-42");
			purchaseInfo.setProductName("100 gems");
			// 600.0 cents, which Dorrevik's dialog gets as 6.0 units in the way the service test
			// turns 1999.0 into 19.99.
			purchaseInfo.setAmount(600.0);
			// The account from the login result becomes the channel user id and token, and a
			// purchase fails without the token.
			purchaseInfo.setChannelUserId(userId);
			purchaseInfo.setChannelToken(token);
			OctopusService.getInstance().purchase(this, purchaseInfo);
		}
	}

	public void onPurchaseFinished(int code, String orderId, String message) {
		// Any code other than success or cancel, such as SDK_PURCHASE_FAILED, prints as failed.
		String result = code == ResultCode.SDK_PURCHASE_SUCCESS ? "paid" : code == ResultCode.SDK_PURCHASE_CANCEL ? "cancelled" : "failed";
		System.out.println("purchase: " + result + ", order " + orderId);
	}

	public void onExitFinished(int code, String message) {
		System.out.println("exit: " + (code == ResultCode.SDK_EXIT_SUCCESS ? "success" : "code " + code));
	}
}
