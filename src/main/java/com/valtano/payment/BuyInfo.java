/*
 * Mutable holder for one purchase: callers fill the public fields, and PaymentManager passes it to
 * a payment provider. String fields start as empty strings and numeric fields start at zero, so a
 * field the caller never sets holds that default.
 */
package com.valtano.payment;

import java.text.DecimalFormat;

public class BuyInfo {
	public int count;
	public String payDescription = "";
	public String productId = "";
	public String productName = "";
	public float productOrginalPrice;
	public float productPrice;
	public String orderId = "";
	public String playerId = "";
	public String playerName = "";
	public String notifyurl = "";
	public int  waresid;
	public String paykey="";
	public String value="";
	public String serverIP="";

	/**
	 * Formats productPrice with exactly two decimals, so 6.5f gives "6.50" and 0 gives "0.00". The
	 * decimal separator follows the default locale.
	 */
	public String getPrice() {
		final DecimalFormat df = new DecimalFormat("0.00");
		return df.format(productPrice);
	}

	@Override
	public String toString() {
		return "BuyInfo{" +
				"count=" + count +
				", payDescription='" + payDescription + '\'' +
				", productId='" + productId + '\'' +
				", productName='" + productName + '\'' +
				", productOrginalPrice=" + productOrginalPrice +
				", productPrice=" + productPrice +
				", orderId='" + orderId + '\'' +
				", playerId='" + playerId + '\'' +
				", playerName='" + playerName + '\'' +
				", notifyurl='" + notifyurl + '\'' +
				", waresid=" + waresid +
				", paykey='" + paykey + '\'' +
				", value='" + value + '\'' +
				", serverIP='" + serverIP + '\'' +
				'}';
	}
}
