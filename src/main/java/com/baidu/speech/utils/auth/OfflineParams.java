/*
 * Holds the values for an offline authorization request, which are an app code, a license file
 * path and an AuthSN, as mutable fields with plain getters and setters and no validation.
 */
package com.baidu.speech.utils.auth;

/**
 * 离线授权请求参数
 */
public class OfflineParams {
	private String AppCode;
	private String LicenseFilePath;
	private String AuthSN;

	public String getAppCode() {
		return AppCode;
	}

	public String getAuthSN() {
		return AuthSN;
	}

	public String getLicenseFilePath() {
		return LicenseFilePath;
	}

	public void setAppCode(String appCode) {
		AppCode = appCode;
	}

	public void setAuthSN(String authSN) {
		AuthSN = authSN;
	}
	public void setLicenseFilePath(String licenseFilePath) {
		LicenseFilePath = licenseFilePath;
	}
}
