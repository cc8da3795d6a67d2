/*
 * Requests a store review; takes no arguments and returns nothing.
 */
package com.valtano;

public interface IStroeReview {
    void RequestStoreReview();
}
