/*
 * Receives the loaded battle records as one list.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.BattleRecord.BattleRecordSingleDBean;

import java.util.ArrayList;

/**
 * 对战记录的接收方
 */
public interface BattleRecordHandler {
    void onRecordsLoaded(ArrayList<BattleRecordSingleDBean> list);
}
