/*
 * Builds the encrypted envelope sent to the server. A random 16-character AES key encrypts the
 * Base64 form of the Gson-serialized request. The AES key and an operation code ("e" or "de") are
 * each RSA-encrypted with the public key and Base64-encoded. getRequest puts these fields into an
 * EncryptRequest, and getMap puts them into a string map with session values. Instances of this
 * class act as the JSON body built by the converter, and each call generates its own AES key.
 */
package com.car.cjj.android.retrofit;

import android.util.Log;

import com.selvenor.transport.model.request.ARequest;
import com.car.cjj.android.application.Session;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RequestData {
    //公钥
    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALcrfqtEJB7Qc2URdmsNzjv6ylNHghE9fTGarFmMcmbbkf27U/3yMGPmOrr/KolS8y6GFGaltgc3/krXRqLbHq8CAwEAAQ==";
    //加密编号
    //e
    public static String ENCRYPT = "e";
    //解密编号
    //de
    public static  String DECRYPT = "de";
    private String client_id;
    //AES密钥通过RSA加密字符串64编码
    private String key;
    //AES加密数据字符串64编码
    private String value;
    //RSA加密编号 "e"  or  "de"
    private String encryptNo;

    /**
     * Exceptions are printed and swallowed, so on failure the returned request keeps only the
     * fields set before the error, for example a key but no value.
     */
    public static EncryptRequest getRequest(String url,String EnNo,ARequest aRequest){
        EncryptRequest request = new EncryptRequest(url);
        //AES密钥
        String aesKey = AESUtil.getRandomKey(16);
        try{
            //AES密钥做RSA加密
            String aes64Key = RSA.encryptBASE64(RSA.encryptByPublicKey(aesKey.getBytes("UTF-8"),PUBLIC_KEY));
            request.setKey(aes64Key);
            //RSA加密编号
            String encryptNo64 = RSA.encryptBASE64(RSA.encryptByPublicKey(EnNo.getBytes("UTF-8"),PUBLIC_KEY));
            request.setEncryptNo(encryptNo64);
            //数据base64和aes加密
            Gson gson = new Gson();
            request.setValue(AESUtil.encrypt(aesKey, RSA.encryptBASE64(gson.toJson(aRequest).getBytes("UTF-8"))));
        }catch (Exception e){
            e.printStackTrace();
        }
        return request;
    }
    /**
     * Uses ENCRYPT as the operation code.
     */
    public static EncryptRequest getRequest(String url,ARequest aRequest){
        return getRequest(url,ENCRYPT,aRequest);
    }
    //加密编号和加密后数据
    public static Map<String,String> getMap(String EnNo, ARequest aRequest){
        // The session fields are added before the encryption step, so they are in the map even
        // when encryption fails and the catch only prints the error.
        Map<String,String> result = new HashMap<>();
        result.put("client_id", Session.getClientId());
        result.put("ver",Session.getVer());
        result.put("token",Session.getToken());
        result.put("cjj_verAndroid",Session.getApp_version());
        result.put("request_code","0");
        try {
            //RSA加密编号
            String encryptNo64 = RSA.encryptBASE64(RSA.encryptByPublicKey(EnNo.getBytes("UTF-8"),PUBLIC_KEY));
            result.put("encryptNo",encryptNo64);
            //数据base64和aes加密
            Gson gson = new Gson();
            //AES密钥
            String  aesKey = AESUtil.getRandomKey(16);
            //AES密钥做RSA加密
            String aes64Key = RSA.encryptBASE64(RSA.encryptByPublicKey(aesKey.getBytes("UTF-8"),PUBLIC_KEY));
            // The AES key stored here is the same key that encrypts value below, so the receiver
            // has to RSA-decrypt key before it can AES-decrypt value.
            result.put("key",aes64Key);

            result.put( "value",AESUtil.encrypt(aesKey, RSA.encryptBASE64(gson.toJson(aRequest).getBytes("UTF-8"))));
            Log.i("--rea&aes---aes64Key",result.get("key"));
            Log.i("--rea&aes---value",result.get("value"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * The code passed here is stored as it is, unlike getRequest and getMap, which RSA-encrypt
     * their code before use.
     */
    public RequestData(String encrypyNo){
        this.encryptNo = encrypyNo;
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEncrypyNo() {
        return encryptNo;
    }

    public void setEncrypyNo(String encrypyNo) {
        this.encryptNo = encrypyNo;
    }
}
