/*
 * Turns a value into a JSON request body whose payload is encrypted. Gson serializes the value,
 * the result is Base64-encoded and then encrypted under a fresh 16-character AES key. That AES key
 * is RSA-encrypted with the embedded public key and Base64-encoded. Both results go into a
 * RequestData wrapper tagged for encryption, and that wrapper is serialized as the actual body.
 */
package com.car.cjj.android.retrofit;

import android.util.Log;

import com.car.cjj.android.application.Session;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public  class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
	private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	private final TypeAdapter<T> adapter;
	private final Gson gson;
	
	private final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALcrfqtEJB7Qc2URdmsNzjv6ylNHghE9fTGarFmMcmbbkf27U/3yMGPmOrr/KolS8y6GFGaltgc3/krXRqLbHq8CAwEAAQ==";

	public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		RequestBody result = null;
		try {
			Log.i("--rea&aes---加密前",gson.toJson(value));
			RequestData data = new RequestData(RequestData.ENCRYPT);
			data.setClient_id(Session.getClientId());
			//AES密钥
			String aesKey = AESUtil.getRandomKey(16);
			//AES密钥做RSA加密
			String aes64Key = RSA.encryptBASE64(RSA.encryptByPublicKey(aesKey.getBytes("UTF-8"),PUBLIC_KEY));
			data.setKey(aes64Key);
			//AES加密的数据
			data.setValue(AESUtil.encrypt(aesKey, RSA.encryptBASE64(gson.toJson(value).getBytes("UTF-8"))));
			String str = gson.toJson(data);
			Log.i("--rea&aes---加密后",str);
			result = RequestBody.create(MEDIA_TYPE,str);
		}catch (Exception e){
			// Any failure, including key generation or cipher errors, is rethrown as the
			// IOException that convert declares, so the caller sees it as a request failure.
			throw new IOException(e);
		}
		return result;
	}
}
