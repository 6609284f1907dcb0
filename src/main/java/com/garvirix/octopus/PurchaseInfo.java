/*
 * Mutable holder of one purchase, filled by the game through setters and read by the channel
 * provider. Every field stays null until it is set.
 */
package com.garvirix.octopus;

/**
 * What the game buys. The amount is in cents.
 */
public class PurchaseInfo {
	private String appOrderId;
	private String productName;
	/**
	 * The Double is boxed, so an unset amount stays null rather than 0. The service test passes
	 * 1999.0 here and expects the payment dialog to get 19.99.
	 */
	private Double amount;
	private String channelUserId;
	/**
	 * The service test shows that a purchase with a null token fails with the message "no channel
	 * token provided".
	 */
	private String channelToken;

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getChannelToken() {
		return channelToken;
	}

	public void setChannelToken(String channelToken) {
		this.channelToken = channelToken;
	}
}
