/*
 * Receives an item name and a parameter string to run on the game side.
 */
package com.draralia.utils;

import java.io.UnsupportedEncodingException;

public interface IExecuteCB {
    public void CallGameFunc(String item, String param) throws UnsupportedEncodingException;
}
