/*
 * Enum of server URLs with one constant for the license address, kept in mUrl; that constant
 * returns null from all three protocol and IP lookups, so only getUrl yields a value.
 */
package com.baidu.speech.utils.auth;

import java.net.InetAddress;

enum UrlEnum {

	/**
	 * 获取授权文件的URL
	 */
	GETLICENSE_SERVER("https://audiotest.speech.example/auth/") {
		public String getIpUrl() {
			return null;
		}
		public String getUrlByProtocol(String proto) {
			return null;
		}
		public String getIpUrlByProtocol(String proto) {
			return null;
		}
	},

	;

	private final String mUrl;

	UrlEnum(String url) {
		mUrl = url;
	}

	public static String getIp(String url) {
		InetAddress addr;
		try {
			// Resolves the name through InetAddress; any failure is printed and null is returned.
			addr = InetAddress.getByName(url);
			return addr.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getUrl() {
		return mUrl;
	}

	public abstract String getUrlByProtocol(String proto);

	public abstract String getIpUrl();

	public abstract String getIpUrlByProtocol(String proto);
}
