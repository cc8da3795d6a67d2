/*
 * PaymentManager finds a provider of this Google Play purchase contract among registered providers
 * by its type.
 */
package com.valtano.payment;

import com.valtano.IThirdParty;

public interface IGooglePayable extends IThirdParty {
	void pay(BuyInfo buyInfo, IPaymentListener paymentListener);
	void consumePay(String purchaseToken);
	void queryPay();
}
