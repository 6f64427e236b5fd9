/*
 * Turns a battle-record reply into BattleRecordSingleDBean objects for a BattleRecordHandler.
 * onSuccess parses the text as JSON, copies each element of the list array into a new bean, and
 * hands the whole list to onRecordsLoaded in one call. When the list key is missing or parsing
 * throws, the listener gets no call.
 */
package app.net;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.BattleRecord.BattleRecordSingleDBean;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 获取对战记录
 */
public final class BattleRecordCallback extends StringTaskCallback {

	public final BattleRecordHandler listener;

	public BattleRecordCallback(BattleRecordHandler listener) {
		this.listener = listener;
	}

	/**
	 * Request errors end here, and no listener method is invoked.
	 */
	@Override
	public void onError(Exception e) {}

	@Override
	public void onSuccess(final String result) {
		LogUtil.logDebug("对战记录:"+result);
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("list")) {
				JSONArray jsonArray = json.getJSONArray("list");
				ArrayList<BattleRecordSingleDBean> singlePlayList = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					BattleRecordSingleDBean battleRecordSingleDBean = new BattleRecordSingleDBean();
					// opt returns null for a missing key, and String.valueOf turns that into the
					// text "null", so a record without vsid holds "null" rather than throwing.
					battleRecordSingleDBean.setVsid(String.valueOf(jsonObject.opt("vsid")));
					battleRecordSingleDBean.setGameCode(String.valueOf(jsonObject.opt("gameCode")));
					battleRecordSingleDBean.setMyScore(String.valueOf(jsonObject.opt("myScore")));
					battleRecordSingleDBean.setVsScore(String.valueOf(jsonObject.opt("vsScore")));
					battleRecordSingleDBean.setTime(String.valueOf(jsonObject.opt("time")));
					battleRecordSingleDBean.setImage(String.valueOf(jsonObject.opt("image")));
					battleRecordSingleDBean.setNickName(String.valueOf(jsonObject.opt("nickName")));
					battleRecordSingleDBean.setCoin(String.valueOf(jsonObject.opt("coin")));
					singlePlayList.add(battleRecordSingleDBean);
				}
				Log.d("", "singlePlayList: "+singlePlayList.size());
				// An empty list array still reaches the listener, as a list of size zero.
				listener.onRecordsLoaded(singlePlayList);
			} else {
				// 无列表时只要求监听器非空
				Objects.requireNonNull(listener);
			}
		}catch (Exception e){
			// Reached on invalid JSON or on a list element that is not an object; this throws only
			// when listener is null.
			Objects.requireNonNull(listener);
		}
	}
}
