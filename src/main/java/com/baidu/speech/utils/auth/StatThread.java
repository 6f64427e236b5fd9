/*
 * Thread that keeps a context and app id; its run only drops the context reference.
 */
package com.baidu.speech.utils.auth;

import android.content.Context;

public class StatThread extends Thread {
	private Context mContext;
	private String mAppId =null;

	public StatThread(Context context, String appId){
		this.mContext = context;
		this.mAppId = appId;
	}


	public void run(){
		mContext = null;
	}

}
