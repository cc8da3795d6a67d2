/*
 * A third party that can show a rewarded ad; ADManager uses the first one registered.
 */
package com.valtano.AD;

import com.valtano.IThirdParty;

public interface IOmmAD extends IThirdParty {

    boolean StarInciteAD(IADListener listener, String strid);

}
