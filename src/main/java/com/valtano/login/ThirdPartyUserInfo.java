/*
 * Holds the outcome of a third-party login or logout, with device identity captured at
 * construction, and serializes it to a JSON string.
 */
package com.valtano.login;

import com.draralia.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyUserInfo {
    public static final int result_Fail = 0;
    public static final int result_Suc = 1;
    public static final int Action_Login = 1;
    public static final int Action_logout = 2;

    public int action = Action_Login;
    /**
     * Until a caller sets them, the defaults describe a failed login.
     */
    public int result = result_Fail;
    public String msg = "no msg";

    /**
     * Device fields are read once when the object is created and never change.
     */
    private final String phoneUUID = DeviceInfo.getOmmID();
    private final String phoneName = DeviceInfo.GetPhoneName();
    public String openID = "";
    public String token = "";
    public String nikename = "";
    public long loginTimestamp = 0;

    public String Info() throws JSONException {
        JSONObject json = new JSONObject();

        // Action and result are written as decimal strings, so result_Suc becomes "1", while
        // loginTimestamp stays numeric.
        json.put("action", Integer.toString(action));
        json.put("result", Integer.toString(result));
        json.put("msg", msg);
        json.put("phoneUUID", phoneUUID);
        json.put("phoneName", phoneName);

        json.put("openID", openID);
        json.put("token", token);
        json.put("nikename", nikename);
        json.put("loginTimestamp", loginTimestamp);

        return json.toString();
    }
}
