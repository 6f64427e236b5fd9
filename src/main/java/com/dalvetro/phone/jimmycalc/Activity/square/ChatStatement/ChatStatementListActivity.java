/*
 * Shows a list of preset chat phrases, sends the one tapped, then closes. onCreate binds the list
 * and a close button. sendPhrase reads extra config at tap time to pick the route: after a
 * successful square post it posts a SendTextEvent, and for a letter it builds a 1010 JSON message
 * for the socket.
 */
package com.dalvetro.phone.jimmycalc.Activity.square.ChatStatement;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.SendTextEvent;
import com.dalvetro.phone.jimmycalc.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import helper.QuestionHelper;

/**
 * The phrase list that replaces free typing when User_FreeTalk is "2": the phrases the caller
 * fetched (extra stringList, from 1021 or 1032). A tapped phrase is sent as the chat input screen
 * sends its text, by extra config: "SquareActivity" posts it to the square (1026), then the square
 * reloads; "PrivateLetterActivity" sends it as a letter to extra User_ID over the socket (1010).
 */
public class ChatStatementListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_statement_list);
        ArrayList<String> phrases = getIntent().getStringArrayListExtra("stringList");
        // A missing extra gives an empty list rather than null, so the adapter and the click
        // handler share one non-null list.
        final ArrayList<String> items = phrases == null ? new ArrayList<String>() : phrases;
        ListView list = findViewById(R.id.statement_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the tapped row's text is
                // what gets sent.
                sendPhrase(items.get(position));
            }
        });
        findViewById(R.id.statement_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void sendPhrase(String phrase) {
        // Any config other than the two names matched below sends nothing and keeps the screen
        // open.
        String config = getIntent().getStringExtra("config");
        if ("SquareActivity".equals(config)) {
            // The last argument is "1" when the User_FreeTalk pref equals "1", and "0" otherwise.
            MathApi.getInstance().saveWord(phrase, new StringResultListener() {
                @Override
                public void onSuccess(String result) {
                    // The screen closes only after a successful save; on failure it stays open and
                    // nothing is shown.
                    EventBus.getDefault().post(new SendTextEvent());
                    finish();
                }

                @Override
                public void onFailure(String error) {
                }
            }, QuestionHelper.prefEquals("User_FreeTalk", "", "1") ? "1" : "0");
        } else if ("PrivateLetterActivity".equals(config)) {
            JSONObject message = new JSONObject();
            try {
                message.put("code", "1010");
                // The sender is the stored User_ID pref and the receiver is the User_ID extra;
                // free and pay are always sent as "1".
                message.put("fromid", UserPrefs.getInstance().getPref("User_ID", ""));
                message.put("toid", getIntent().getStringExtra("User_ID"));
                message.put("content", phrase);
                message.put("free", "1");
                message.put("pay", "1");
            } catch (Exception e) {
                // If building the JSON fails, nothing is sent and the screen stays open.
                return;
            }
            WebSocketManager.getInstance().send(message.toString());
            // The screen closes right after handing the text to the socket, without waiting for
            // any reply.
            finish();
        }
    }
}
