/*
 * Takes the battle records delivered through BattleRecordHandler and pushes them into the owning
 * BattleRecordActivity. It stores the list on the activity and logs its size, then either warns
 * that there is no data or hands the list to the activity's adapter and refreshes it.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.util.Log;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Bean.BattleRecord.BattleRecordSingleDBean;

import java.util.ArrayList;

import app.log.LogUtil;
import app.net.params.ToastUtils;
import app.net.BattleRecordHandler;

public final class BattleRecordListener implements BattleRecordHandler {
    public final BattleRecordActivity activity;

    /**
     * The list must be non-null, because its size is read before any other check.
     */
    public final void onRecordsLoaded(ArrayList<BattleRecordSingleDBean> arrayList) {
        BattleRecordActivity battleRecordActivity = this.activity;
        ArrayList<BattleRecordSingleDBean> arrayList2 = arrayList;
        battleRecordActivity.battleRecords = arrayList2;
        Log.d("TAG", androidx.activity.result.AppHelpers.builder("list.size(): ").append(arrayList2.size()).toString());
        // An empty list is still stored on the activity, but the method returns before the adapter
        // handoff, so the adapter keeps the records it already had.
        if (this.activity.battleRecords.size() <= 0) {
            ToastUtils.showWarningToast("还没有对战数据哦");
            return;
        }
        if (this.activity.battleRecords.size() <= 0) {
            Toast.makeText(this.activity, "还没有对战数据哦", 0).show();
            return;
        }
        LogUtil.logDebug(androidx.activity.result.AppHelpers.builder("对战数据:").append(this.activity.battleRecords.size()).toString());
        // Hand the loaded records to the list adapter and refresh it
        BattleRecordActivity battleRecordActivity2 = this.activity;
        // The adapter and the activity now hold the same list object, so a change through either
        // one shows in both.
        battleRecordActivity2.adapter.records = battleRecordActivity2.battleRecords;
        battleRecordActivity.adapter.notifyDataSetChanged();
    }

    public BattleRecordListener(BattleRecordActivity battleRecordActivity) {
        this.activity = battleRecordActivity;
    }
}
