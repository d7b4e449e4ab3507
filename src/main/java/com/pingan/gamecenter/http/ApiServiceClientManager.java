/*
 * Lazily creates one shared ApiClient from the app's Gson setup, and on every getClient call
 * registers a response decrypter picked by the current ApiMeta default type. The prod, sb and
 * local types get an AesCipher over DES_KEY. Any other type gets a pass-through Encrypter whose
 * key is AesCipher.CLASS_NAME.
 */
package com.pingan.gamecenter.http;

import com.google.gson.Gson;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.jkframe.json.GsonProvider;
import com.pingan.jkframe.api.ApiClient;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.api.Encrypter;

public enum ApiServiceClientManager {

	INSTANCE;
	
	public static final byte[] DES_KEY = "REPLACE_WITH_KEY".getBytes();
	
	private ApiClient apiServiceClient;

	public synchronized ApiClient getClient() {
		if (apiServiceClient == null) {
			// The client is built with the app-wide Gson configuration and a 20-second timeout.
			Gson gson = new GsonProvider().getGson();
			apiServiceClient = new ApiClient(gson, 20000);
		}
		// Registration repeats on every call, not just at creation, so a changed default type
		// takes effect the next time a caller asks for the client.
		if ("prod".equals(ApiMeta.getDefaultType()) || "sb".equals(ApiMeta.getDefaultType()) || "local".equals(ApiMeta.getDefaultType())){
			apiServiceClient.registerDecrypter(new AesCipher(DES_KEY));
		}else{
			// other environments pass the content through unchanged
			apiServiceClient.registerDecrypter(new Encrypter() {

				@Override
				public String encrypt(String content) {
					return content;
				}

				@Override
				public String getKey() {
					return AesCipher.CLASS_NAME;
				}
				
			});
		}
		return apiServiceClient;
	}

}
