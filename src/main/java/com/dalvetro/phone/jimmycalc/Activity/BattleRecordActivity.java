/*
 * Shows the battle history of the user whose id arrives in the "userid" intent extra, and finishes
 * at once if that extra is missing or reading it throws. onCreate asks MathApi for that user's
 * info through BattleRecordInfoCallback. It then binds a vertical RecyclerView to battleRecords
 * and posts a code-1018 request whose reply BattleRecordCallback hands to BattleRecordListener.
 * BattleRecordAdapter draws each record as two player panels with the higher scorer on the left.
 * It reads the activity's userId, myNickname, myAvatarId and myResultCode when each row is bound,
 * so rows bound before those fields change show their initial values.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.BattleRecord.BattleRecordSingleDBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.ui.handlers.ActivityClickDispatcher;
import app.ui.handlers.BattleRecordInfoCallback;
import helper.QuestionHelper;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.image.ImageLoader;
import app.net.BattleRecordCallback;
import app.net.MathApi;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import quiz.CalcHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BattleRecordActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, not a copy, and onRecordClick reads it
     * directly, so positions in the adapter and in this list always refer to the same record.
     */
    public ArrayList<BattleRecordSingleDBean> battleRecords = new ArrayList<>();
    public BattleRecordAdapter adapter;
    /**
     * Id of the user whose records are listed; it decides which panel is "mine" and is compared
     * with each opponent id in onRecordClick.
     */
    public String userId = "";
    public String myNickname = "";
    public String myAvatarId = "";
    /**
     * Starts null and is passed straight to setResultIcon for this user's panel.
     */
    public String myResultCode;

    @Override
    public void onClick(View v) {
        // Taps that AppUtils.isRapidTap(600) flags are dropped before the view id is checked; only
        // the close button is handled.
        if (AppUtils.isRapidTap(600)) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.battlerecord_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout variant is chosen when CALCApplication.checkSpecialScreen() is true; both must
        // define the close button and list ids used below.
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_battle_record);
        } else {
            setContentView(R.layout.activity_battle_record);
        }
        // ok stays false when the extra is absent or reading it or starting the info request
        // throws; finishing and returning then skips all list setup and the record request.
        boolean ok = false;
        try {
            if (getIntent().hasExtra("userid")) {
                userId = getIntent().getStringExtra("userid");
                MathApi.getInstance().getUserInfo(userId, new BattleRecordInfoCallback(BattleRecordActivity.this));
                ok = true;
            }
        } catch (Exception ignore) {
        }
        if (!ok) {
            finish();
            return;
        }
        try {
            String fromtype = getIntent().getStringExtra("BRFromTypeConstants");
            String fromTypeUserId = getIntent().getStringExtra("BRFromTypeConstants_UserID");
        } catch (Exception ignore) {
        }
        findViewById(R.id.battlerecord_close).setOnClickListener(new ActivityClickDispatcher(this, 0));
        recyclerView = findViewById(R.id.battlerecord_listdata);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Because the adapter holds battleRecords by reference, records added to that list appear
        // once the adapter is notified.
        adapter = new BattleRecordAdapter(battleRecords);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(true);//重新获取焦点
        recyclerView.setFocusableInTouchMode(true);//重新获取焦点
        recyclerView.setAdapter(adapter);
        // 请求对战记录列表
        BattleRecordListener listener = new BattleRecordListener(this);
        // The request fields are sent in insertion order: code, userid, then the derived pass.
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1018");
            params.put("userid", userId);
            // pass is the md5 of "8101" followed by the user id; for userid 42 the hashed text is
            // "810142".
            params.put("pass", AppUtils.getInstance().md5("8101" + userId));
        } catch (Exception e) {
            // If building the params fails, no request is sent and the list stays empty.
            return;
        }
        ArrayList extras = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(params, new StringBuilder("https://math.example/api/api.php?param="));
        // The session cookie comes from the User_SessionID preference, defaulting to an empty
        // string when none is stored.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        // The reply is handed to BattleRecordListener through BattleRecordCallback.
        new HttpCall(new PostRequest(url, headers, extras)).enqueue(new BattleRecordCallback(listener));
    }

    /**
     * Adapter over the shared record list; each row shows game name, time, both players' names,
     * avatars, score changes and result icons, and opens a profile on tap.
     */
    public final class BattleRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<BattleRecordSingleDBean> records;

        public BattleRecordAdapter(List<BattleRecordSingleDBean> records) {
            this.records = records;
        }

        @Override
        public final int getItemCount() {

            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return records == null ? 0 : records.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same two-player item layout; viewType is ignored.
            View v = QuestionHelper.inflateItem(parent, R.layout.br2playersitem, parent, false);
            return new RecordViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            BattleRecordSingleDBean oneEntity = records.get(position);
            String gameCode = oneEntity.getGameCode();
            // A null code throws here, since a switch on a String dereferences it. Codes other
            // than game1 to game9 clear gameName.
            switch (gameCode) {
                case "game1":
                    ((RecordViewHolder) holder).gameName.setText("九章算术");
                    break;
                case "game2":
                    ((RecordViewHolder) holder).gameName.setText("最大最小");
                    break;
                case "game3":
                    ((RecordViewHolder) holder).gameName.setText("神机判断");
                    break;
                case "game4":
                    ((RecordViewHolder) holder).gameName.setText("运算符号");
                    break;
                case "game5":
                    ((RecordViewHolder) holder).gameName.setText("数字规律");
                    break;
                case "game6":
                    ((RecordViewHolder) holder).gameName.setText("图形算数");
                    break;
                case "game7":
                    ((RecordViewHolder) holder).gameName.setText("单位换算");
                    break;
                case "game8":
                    ((RecordViewHolder) holder).gameName.setText("比大小");
                    break;
                case "game9":
                    ((RecordViewHolder) holder).gameName.setText("听算");
                    break;
                default:
                    ((RecordViewHolder) holder).gameName.setText("");
                    break;
            }

            // Both scores are parsed with Integer.parseInt, so a null or non-numeric score throws
            // here. Three outcomes follow: this user won (shown left), a draw (shown left), or
            // this user lost (opponent moved to the left). Each branch first resets colours and
            // backgrounds because recycled rows may still carry another row's highlight. For
            // myScore "30" and vsScore "25", the left panel gets this user with a green "+2" and
            // the right panel the opponent with a red "-1".
            if (Integer.parseInt(oneEntity.getMyScore()) > Integer.parseInt(oneEntity.getVsScore())) {
                ((RecordViewHolder) holder).leftName.setTextColor(Color.parseColor("#FFFFFF"));
                ((RecordViewHolder) holder).rightName.setTextColor(Color.parseColor("#FFFFFF"));
                ((RecordViewHolder) holder).leftLayout.setBackgroundResource(R.drawable.battlerecord_bg);
                ((RecordViewHolder) holder).rightLayout.setBackgroundResource(R.drawable.battlerecord_bg);
                ((RecordViewHolder) holder).leftScoreChange.setTextColor(Color.parseColor("#31CA00"));
                ((RecordViewHolder) holder).rightScoreChange.setTextColor(Color.parseColor("#FF0021"));
                ((RecordViewHolder) holder).leftScoreChange.setText("+" + 2);
                ((RecordViewHolder) holder).rightScoreChange.setText("-" + 1);
                //高亮当前登录的用户
                if (QuestionHelper.prefEquals("User_ID", "", BattleRecordActivity.this.userId)) {
                    ((RecordViewHolder) holder).leftName.setTextColor(Color.parseColor("#3E20A0"));
                    ((RecordViewHolder) holder).leftLayout.setBackgroundResource(R.drawable.xdj_bg2);
                }
                // The opponent's panel is highlighted when the opponent id matches the User_ID
                // preference via QuestionHelper.prefEquals.
                if (QuestionHelper.prefEquals("User_ID", "", oneEntity.getVsid())) {
                    ((RecordViewHolder) holder).rightName.setTextColor(Color.parseColor("#3E20A0"));
                    ((RecordViewHolder) holder).rightLayout.setBackgroundResource(R.drawable.xdj_bg2);
                }
                ((RecordViewHolder) holder).timeText.setText(CalcHelper.formatRelativeDate(oneEntity.getTime()));
                // Avatars are built from an id placed into a fixed URL path and scaled to 100 by
                // 100; the left one here is this user's myAvatarId.
                ImageLoader.with(BattleRecordActivity.this.getApplicationContext()).load("https://static.example/imgs/skill/run/headimg/" + BattleRecordActivity.this.myAvatarId + ".jpeg").resize(100, 100).into(((RecordViewHolder) holder).leftAvatar);
                ImageLoader.with(BattleRecordActivity.this.getApplicationContext()).load("https://static.example/imgs/skill/run/headimg/" + oneEntity.getImage() + ".jpeg").resize(100, 100).into(((RecordViewHolder) holder).rightAvatar);
                ((RecordViewHolder) holder).leftName.setText(BattleRecordActivity.this.myNickname);
                ((RecordViewHolder) holder).rightName.setText(oneEntity.getNickName());
                // The left icon uses this user's myResultCode, the right one the record's coin
                // value.
                setResultIcon(BattleRecordActivity.this.myResultCode, ((RecordViewHolder) holder).leftResultIcon);
                setResultIcon(oneEntity.getCoin(), ((RecordViewHolder) holder).rightResultIcon);
            } else if (Integer.parseInt(oneEntity.getMyScore()) == Integer.parseInt(oneEntity.getVsScore())) {
                ((RecordViewHolder) holder).leftName.setTextColor(Color.parseColor("#FFFFFF"));
                ((RecordViewHolder) holder).rightName.setTextColor(Color.parseColor("#FFFFFF"));
                ((RecordViewHolder) holder).leftLayout.setBackgroundResource(R.drawable.battlerecord_bg);
                ((RecordViewHolder) holder).rightLayout.setBackgroundResource(R.drawable.battlerecord_bg);
                ((RecordViewHolder) holder).leftScoreChange.setTextColor(Color.parseColor("#FFDE00"));
                ((RecordViewHolder) holder).rightScoreChange.setTextColor(Color.parseColor("#FFDE00"));
                ((RecordViewHolder) holder).leftScoreChange.setText("+" + 1);
                ((RecordViewHolder) holder).rightScoreChange.setText("+" + 1);
                //高亮当前登录的用户
                if (QuestionHelper.prefEquals("User_ID", "", BattleRecordActivity.this.userId)) {
                    ((RecordViewHolder) holder).leftName.setTextColor(Color.parseColor("#3E20A0"));
                    ((RecordViewHolder) holder).leftLayout.setBackgroundResource(R.drawable.xdj_bg2);
                }
                if (QuestionHelper.prefEquals("User_ID", "", oneEntity.getVsid())) {
                    ((RecordViewHolder) holder).rightName.setTextColor(Color.parseColor("#3E20A0"));
                    ((RecordViewHolder) holder).rightLayout.setBackgroundResource(R.drawable.xdj_bg2);
                }
                ((RecordViewHolder) holder).timeText.setText(CalcHelper.formatRelativeDate(oneEntity.getTime()));
                ImageLoader.with(BattleRecordActivity.this.getApplicationContext()).load("https://static.example/imgs/skill/run/headimg/" + BattleRecordActivity.this.myAvatarId + ".jpeg").resize(100, 100).into(((RecordViewHolder) holder).leftAvatar);
                ImageLoader.with(BattleRecordActivity.this.getApplicationContext()).load("https://static.example/imgs/skill/run/headimg/" + oneEntity.getImage() + ".jpeg").resize(100, 100).into(((RecordViewHolder) holder).rightAvatar);
                ((RecordViewHolder) holder).leftName.setText(BattleRecordActivity.this.myNickname);
                ((RecordViewHolder) holder).rightName.setText(oneEntity.getNickName());
                setResultIcon(BattleRecordActivity.this.myResultCode, ((RecordViewHolder) holder).leftResultIcon);
                setResultIcon(oneEntity.getCoin(), ((RecordViewHolder) holder).rightResultIcon);
            } else {
                ((RecordViewHolder) holder).leftName.setTextColor(Color.parseColor("#FFFFFF"));
                ((RecordViewHolder) holder).rightName.setTextColor(Color.parseColor("#FFFFFF"));
                ((RecordViewHolder) holder).leftLayout.setBackgroundResource(R.drawable.battlerecord_bg);
                ((RecordViewHolder) holder).rightLayout.setBackgroundResource(R.drawable.battlerecord_bg);
                ((RecordViewHolder) holder).leftScoreChange.setTextColor(Color.parseColor("#31CA00"));
                ((RecordViewHolder) holder).rightScoreChange.setTextColor(Color.parseColor("#FF0021"));
                ((RecordViewHolder) holder).leftScoreChange.setText("+" + 2);
                ((RecordViewHolder) holder).rightScoreChange.setText("-" + 1);
                //高亮当前登录的用户
                if (QuestionHelper.prefEquals("User_ID", "", oneEntity.getVsid())) {
                    ((RecordViewHolder) holder).leftName.setTextColor(Color.parseColor("#3E20A0"));
                    ((RecordViewHolder) holder).leftLayout.setBackgroundResource(R.drawable.xdj_bg2);
                }
                // Because this user is on the right in this branch, the User_ID check on userId
                // highlights the right panel instead of the left.
                if (QuestionHelper.prefEquals("User_ID", "", BattleRecordActivity.this.userId)) {
                    ((RecordViewHolder) holder).rightName.setTextColor(Color.parseColor("#3E20A0"));
                    ((RecordViewHolder) holder).rightLayout.setBackgroundResource(R.drawable.xdj_bg2);
                }
                ((RecordViewHolder) holder).timeText.setText(CalcHelper.formatRelativeDate(oneEntity.getTime()));
                ImageLoader.with(BattleRecordActivity.this.getApplicationContext()).load("https://static.example/imgs/skill/run/headimg/" + oneEntity.getImage() + ".jpeg").resize(100, 100).into(((RecordViewHolder) holder).leftAvatar);
                ImageLoader.with(BattleRecordActivity.this.getApplicationContext()).load("https://static.example/imgs/skill/run/headimg/" + BattleRecordActivity.this.myAvatarId + ".jpeg").resize(100, 100).into(((RecordViewHolder) holder).rightAvatar);
                ((RecordViewHolder) holder).leftName.setText(oneEntity.getNickName());
                ((RecordViewHolder) holder).rightName.setText(BattleRecordActivity.this.myNickname);
                // The result icons swap sides together with the players.
                setResultIcon(oneEntity.getCoin(), ((RecordViewHolder) holder).leftResultIcon);
                setResultIcon(BattleRecordActivity.this.myResultCode, ((RecordViewHolder) holder).rightResultIcon);
            }

            ((RecordViewHolder) holder).leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, and both panels call the same
                    // handler, so a tap opens the opponent's profile no matter which side was
                    // tapped.
                    onRecordClick(position);
                }
            });
            ((RecordViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecordClick(position);
                }
            });
        }

        /**
         * Reads the record from battleRecords, not from records, relying on both being the same
         * list. If the opponent id equals the listed user's id, the screen just finishes. If it
         * matches the User_ID preference, it opens MyUserInfoActivity. Otherwise it opens
         * OtherUserInfoActivity with fromId set to the opponent and earnest set to "0". A null
         * vsid throws at equals.
         */
        public final void onRecordClick(int position) {
            BattleRecordSingleDBean oneEntity = BattleRecordActivity.this.battleRecords.get(position);
            String vsid = oneEntity.getVsid();
            if (vsid.equals(BattleRecordActivity.this.userId)) {
                finish();
                return;
            }
            if (QuestionHelper.prefEquals("User_ID", "", vsid)) {
                BattleRecordActivity.this.startActivity(new Intent(BattleRecordActivity.this, MyUserInfoActivity.class));
                return;
            }

            Intent intent = new Intent(BattleRecordActivity.this, OtherUserInfoActivity.class);
            intent.putExtra("fromId", vsid);
            intent.putExtra("earnest", "0");
            BattleRecordActivity.this.startActivity(intent);
        }

        public final void setResultIcon(String score, ImageView scoreIcon) {
            // The icon is hidden first so a recycled view never keeps an old badge. INVISIBLE
            // keeps its layout space, so panels don't shift.
            scoreIcon.setVisibility(View.INVISIBLE);
            // Only grades 1, 2 and 3 from scoreToGrade show a drawable; any other grade leaves the
            // icon hidden.
            int iconLevel = UserPrefs.getInstance().scoreToGrade(score);
            switch (iconLevel) {
                case 1:
                    scoreIcon.setVisibility(View.VISIBLE);
                    scoreIcon.setImageResource(R.drawable.level_x);
                    break;

                case 2:
                    scoreIcon.setVisibility(View.VISIBLE);
                    scoreIcon.setImageResource(R.drawable.level_b);
                    break;

                case 3:
                    scoreIcon.setVisibility(View.VISIBLE);
                    scoreIcon.setImageResource(R.drawable.level_t);
                    break;
            }
        }

        /**
         * Caches the item layout's views once per holder so binding doesn't repeat findViewById.
         */
        public final class RecordViewHolder extends RecyclerView.ViewHolder {
            public TextView timeText;
            public TextView leftName;
            public TextView rightName;
            public TextView leftScoreChange;
            public TextView rightScoreChange;
            public ImageView leftAvatar;
            public ImageView leftResultIcon;
            public ImageView rightAvatar;
            public ImageView rightResultIcon;
            public TextView gameName;
            public RelativeLayout leftLayout;
            public RelativeLayout rightLayout;

            public RecordViewHolder(View itemView) {
                super(itemView);
                timeText = itemView.findViewById(R.id.recordtime);
                leftLayout = itemView.findViewById(R.id.left_user_layout);
                leftAvatar = itemView.findViewById(R.id.left_user_avatar);
                leftResultIcon = itemView.findViewById(R.id.left_user_sticker);
                leftName = itemView.findViewById(R.id.left_user_name);
                rightLayout = itemView.findViewById(R.id.right_user_layout);
                rightAvatar = itemView.findViewById(R.id.right_user_avatar);
                rightResultIcon = itemView.findViewById(R.id.right_user_sticker);
                rightName = itemView.findViewById(R.id.right_user_name);
                leftScoreChange = itemView.findViewById(R.id.left_user_score);
                rightScoreChange = itemView.findViewById(R.id.right_user_score);
                gameName = itemView.findViewById(R.id.gamename);
            }
        }
    }
}
