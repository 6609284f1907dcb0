package com.garvirix.octopus.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.garvirix.octopus.OctopusCallback;
import com.garvirix.octopus.PurchaseInfo;
import com.garvirix.octopus.ResultCode;
import com.garvirix.octopus.channel.ChannelProviderService;

/**
 * On the activity's main looper: hands purchase requests to the provider and each result to the
 * game's callback chosen by its result code.
 */
public class OctopusHandler extends Handler {
	static final int PURCHASE_REQUEST = -1;
	private Activity activity;
	private OctopusCallback callback;
	private ChannelProviderService channelProviderService;

	public OctopusHandler(Activity activity, OctopusCallback callback, ChannelProviderService channelProviderService) {
		super(activity.getMainLooper());
		this.activity = activity;
		this.callback = callback;
		this.channelProviderService = channelProviderService;
	}

	public OctopusCallback getCallback() {
		return callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PURCHASE_REQUEST) {
			channelProviderService.purchase(activity, (PurchaseInfo) msg.obj);
			return;
		}
		// {user id or order id, token, message}, as Utils puts them
		String[] values = (String[]) msg.obj;
		switch (msg.what) {
		case ResultCode.SDK_INIT_SUCCESS:
		case ResultCode.SDK_INIT_ERROR:
			callback.onInitFinished(msg.what, values[2]);
			break;
		case ResultCode.SDK_LOGIN_SUCCESS:
		case ResultCode.SDK_LOGIN_FAILED:
			callback.onLoginFinished(msg.what, values[0], values[1]);
			break;
		case ResultCode.SDK_PURCHASE_SUCCESS:
		case ResultCode.SDK_PURCHASE_FAILED:
		case ResultCode.SDK_PURCHASE_CANCEL:
			callback.onPurchaseFinished(msg.what, values[0], values[2]);
			break;
		case ResultCode.SDK_EXIT_SUCCESS:
			callback.onExitFinished(msg.what, values[2]);
			break;
		}
	}
}
