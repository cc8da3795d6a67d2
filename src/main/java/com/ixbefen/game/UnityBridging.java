/*
 * Lazily created singleton that packs a method name and a parameter into JSON, AES-encrypts it
 * with the key bytes from GlobalConfig.UnityEncode, Base64-encodes the result and sends it to
 * Unity's SDKCallBack object.
 */
package com.ixbefen.game;

import com.base.GlobalConfig;
import com.unity3d.player.UnityPlayer;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class UnityBridging {

    private UnityBridging(){

    }

    /**
     * volatile lets the double-checked locking in getInstance publish the fully built instance.
     */
    private volatile static UnityBridging _ins;

    public static UnityBridging getInstance(){
        if (_ins == null){
            synchronized (UnityBridging.class) {
                if (_ins == null) {
                    _ins = new UnityBridging();
                }
            }
        }
        return _ins;
    }

    private String encrypt(String data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(GlobalConfig.UnityEncode.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        return Base64.getEncoder().encodeToString(encryptedBytes);
    }

    /**
     * Any exception, whether from JSON, cipher setup or sending, is swallowed, so nothing reaches
     * Unity on failure.
     */
    public void executeUnity(String method,String param){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", method);
            jsonObject.put("parames", param);
            UnityPlayer.UnitySendMessage("SDKCallBack", "JavaCallUnity", encrypt(jsonObject.toString()));
        }
        catch (Exception e){

        }
    }
}
