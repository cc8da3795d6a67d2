/*
 * Payment provider: pays for one BuyInfo, reporting through an IPaymentListener.
 */
package com.valtano.payment;

import com.valtano.IThirdParty;

public interface IPayable extends IThirdParty {
    void pay(BuyInfo buyInfo, IPaymentListener paymentListener);
}
