package com.valtano.payment;

/**
 * Receives a PaymentManager result code, such as PayOrder_Result_OK.
 */
public interface IPaymentListener {
    void onPaymentFinished(int result);
}
