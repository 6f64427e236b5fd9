/*
 * Receives a list of ChargeList entries in a single onChargeList call.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.Earnest.ChargeList;

import java.util.ArrayList;

/**
 * 热心记录列表的接收方
 */
public interface EmptyCallbackMarker {
    void onChargeList(ArrayList<ChargeList> chargeList);
}
