package com.valtano.payment;

import com.valtano.IThirdParty;

/**
 * Provider for PaymentManager.CustomPay; payType names the pay channel the game picked.
 */
public interface ICustomPayable extends IThirdParty {
    void customPay(String payType, BuyInfo buyInfo, IPaymentListener paymentListener);
}
