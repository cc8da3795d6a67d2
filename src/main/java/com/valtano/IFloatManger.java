/*
 * Lets callers show or hide the float through one boolean.
 */
package com.valtano;

public interface IFloatManger {
    void isShowFloat(boolean isShow);
}
