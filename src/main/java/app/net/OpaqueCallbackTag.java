/*
 * Receives the unread ChatUnReadBean entries as one list through onResult.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.PointLevel.ChatUnReadBean;

import java.util.ArrayList;

/**
 * 留言板未读列表的接收方
 */
public interface OpaqueCallbackTag {
    void onResult(ArrayList<ChatUnReadBean> data);
}
