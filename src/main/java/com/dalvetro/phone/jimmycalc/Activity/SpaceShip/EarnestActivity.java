/*
 * Shows a paged list of fuel-charge records for the current user and keeps it in step with server
 * replies and bus events. onCreate binds the RecyclerView to EarnestChargeAdapter over chargeList,
 * sets up the refresh layout and calls loadCharges(false). loadCharges posts a request whose reply
 * reaches an anonymous callback, which either appends rows or rolls the page back. The adapter and
 * the activity share one chargeList object, so rows change through list edits followed by a notify
 * call. doMsgBoardRefresh patches a single row when a matching event arrives on the main thread.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.ui.handlers.ActivityClickDispatcher;
import helper.QuestionHelper;
import app.log.LogUtil;
import ui.msgboard.TextInfo;
import app.net.EarnestSquareCallback;
import app.net.EmptyCallbackMarker;
import app.net.MathApi;
import app.net.params.OrderedJsonObject;
import app.spaceship.RefreshListener;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.Earnest.ChargeList;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Utils.WebBmpTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

import quiz.CalcHelper;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EarnestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list shared by reference with chargeAdapter, so changes here show up only after a
     * notify call on the adapter.
     */
    public ArrayList<ChargeList> chargeList = new ArrayList<ChargeList>();
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public EarnestChargeAdapter chargeAdapter;
    public static final int INITIAL_VALUE = 0;
    /**
     * One-based page number sent with each request; it starts at 1, rises before an append and is
     * undone if that page comes back empty.
     */
    public int page = INITIAL_VALUE+1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMsgBoardRefresh(TextInfo info) {
        if (info.first.equals("400")) {
            for (int i = 0; i < chargeList.size(); i++) {
                if (chargeList.get(i).getUid().equals(info.second)) {
                    if (info.third.equals("")) {
                        chargeList.get(i).setNum("0");
                    } else {
                        chargeList.get(i).setNum("0");
                    }
                    chargeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close image is handled here; any other clicked view ID is ignored.
        switch (view.getId()) {
            case R.id.CloseImage:
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CALCApplication.isSpecialScreen){
            setContentView(R.layout.activity_xiaomi_earnest);
        }else {
            setContentView(R.layout.activity_earnest);
        }

        ImageView frameView = findViewById(R.id.earnestImageView);
        ImageView imageSpaceship = findViewById(R.id.shipImage);

        ((ImageView) findViewById(R.id.CloseImage)).setOnClickListener(new ActivityClickDispatcher(this, 1));

        recyclerView = (RecyclerView) findViewById(R.id.shipInfoRecyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chargeAdapter = new EarnestChargeAdapter(chargeList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chargeAdapter);
        RefreshLayout earnestSeekArc = (RefreshLayout) findViewById(R.id.earnestRecycledView);
        earnestSeekArc.setEnableRefresh(true);
        earnestSeekArc.setEnableLoadMore(true);
        earnestSeekArc.setEnableAutoLoadMore(true);
        earnestSeekArc.setEnableScrollContentWhenLoaded(true);
        earnestSeekArc.setEnableHeaderTranslationContent(true);
        earnestSeekArc.setEnableFooterTranslationContent(true);
        // Load-more and pull-to-refresh both use RefreshListener instances built with this
        // activity; auto load-more lets the footer start a load when the list is scrolled to its
        // end.
        earnestSeekArc.setOnLoadMoreListener(new RefreshListener(this,0));
        earnestSeekArc.setOnRefreshListener(new RefreshListener(this,0));
        // Initial load: clears the list and requests the current page, which is 1 at this point.
        loadCharges(false);
    }

    /**
     * When shouldAppend is true the page is advanced first, so the next page is requested; when
     * false the list is emptied and redrawn before the current page number is requested.
     */
    public final void loadCharges(final boolean shouldAppend){
        if(shouldAppend){
            this.page++;
        }else{
            this.chargeList.clear();
            this.chargeAdapter.notifyDataSetChanged();
        }
        MathApi.getInstance();
        String pageText = String.valueOf(this.page);
        EmptyCallbackMarker callback = new EmptyCallbackMarker() {
            @Override
            public void onChargeList(ArrayList<ChargeList> chargeList) {
                // An empty reply marks the end of the data. An append rolls page back so the next
                // load-more asks for the same number again, e.g. page 3 returns nothing, page goes
                // back to 2 and the next load-more requests 3. The toast says there are no records
                // if the list is still empty, otherwise that there is no more data.
                if (chargeList.size() <= 0) {
                    if (shouldAppend) {
                        EarnestActivity.this.page--;
                    }
                    if (EarnestActivity.this.chargeList.size() <= 0) {
                        Toast.makeText(EarnestActivity.this.getApplicationContext(), "还没有热心记录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EarnestActivity.this.getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                for (int i = 0; i < chargeList.size(); i++) {
                    EarnestActivity.this.chargeList.add(chargeList.get(i));
                }
                // In the shown code both fields already refer to the same list, so this keeps them
                // aligned, and notifyDataSetChanged redraws every row.
                EarnestActivity.this.chargeAdapter.chargeList = EarnestActivity.this.chargeList;
                EarnestActivity.this.chargeAdapter.notifyDataSetChanged();
            }
        };
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1045");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("page", pageText);
            // 校验串：固定前缀 + 用户ID + 页码
            String passSource = "5401" + UserPrefs.getInstance().getPref("User_ID", "") + pageText;
            // The debug log runs before pass is added, so the logged JSON leaves out the pass
            // value.
            LogUtil.logDebug("getEarnestSquare:https://calc-api.example/api/api.php?param=" + params.toOrderedJson());
            params.put("pass", AppUtils.getInstance().md5(passSource));
        } catch (Exception e) {
            return;
        }
        ArrayList list = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(params, new StringBuilder("https://calc-api.example/api/api.php?param="));
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new EarnestSquareCallback(callback));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * 遍历热心记录列表
     */
    public final class EarnestChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ChargeList> chargeList;

        /**
         * Time of the last accepted row click, in milliseconds; because it starts at 0, the first
         * click always passes the 800 ms check.
         */
        public long lastClickTime = 0;  //记录上次点击的 时间

        public SpaceShipBean spaceShipBean;

        public EarnestChargeAdapter(List<ChargeList> chargeList) {
            this.chargeList = chargeList;
        }

        /**
         * 打开该记录对应用户的飞船页面，800ms 内的重复点击被忽略
         */
        public static void openOtherShip(EarnestChargeAdapter adapter, int position) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: an accepted click at t=10000 sets lastClickTime; a click at 10500 is
            // dropped (500 < 800), and one at 10800 opens the page and becomes the new reference.
            if (currentTimeMillis - adapter.lastClickTime >= 800L) {
                adapter.lastClickTime = currentTimeMillis;
                String uid = adapter.chargeList.get(position).getUid();
                Intent intent = new Intent(adapter.getActivity(), OtherSpaceShipActivity.class);
                intent.putExtra("fromId", uid);
                intent.putExtra("earnest", "1");
                adapter.getActivity().startActivity(intent);
            }
        }

        @Override
        public final int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return chargeList == null ? 0 : chargeList.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = QuestionHelper.inflateItem(parent, R.layout.eamest, parent, false);
            return new ChargeViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final ChargeViewHolder chargeViewHolder = (ChargeViewHolder) holder;

            // New listeners are created on every bind with the current position, so a recycled
            // holder carries the position of the row it now shows.
            chargeViewHolder.itemView.setOnClickListener(new ShipSlotClickListener(this,position));

            chargeViewHolder.messageText.setOnClickListener(new ShipSlotTapListener(this,position));

            ChargeList cBoxBean = chargeList.get(position);

            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load("https://assets.example/headimg/" + cBoxBean.getImage() + ".jpeg").override(100,100)
                    .placeholder(R.mipmap.head_default_icon).into(chargeViewHolder.avatar);
            // Ship status is requested on every bind, with this holder handed to ShipInfoCallback,
            // so scrolling issues one request per row bound.
            MathApi.getInstance().getAirshipStatus(cBoxBean.getUid(), new ShipInfoCallback(this,chargeViewHolder));
            // The grade icon is hidden first so a recycled row does not keep the previous row's
            // badge; grades 1, 2 and 3 show bronze, silver or gold, and any other grade leaves it
            // hidden.
            chargeViewHolder.typeIcon.setVisibility(View.INVISIBLE);
            switch (UserPrefs.scoreToGrade(cBoxBean.getCoin())) {
                case 1:
                    chargeViewHolder.typeIcon.setVisibility(View.VISIBLE);
                    chargeViewHolder.typeIcon.setImageResource(R.mipmap.bronse_icon);
                    break;
                case 2:
                    chargeViewHolder.typeIcon.setVisibility(View.VISIBLE);
                    chargeViewHolder.typeIcon.setImageResource(R.mipmap.silver_icon);
                    break;
                case 3:
                    chargeViewHolder.typeIcon.setVisibility(View.VISIBLE);
                    chargeViewHolder.typeIcon.setImageResource(R.mipmap.gold_icon);
                    break;
            }

            Log.d("TAG", "cBoxBean.getNickname(): " + cBoxBean.getNickname());


            chargeViewHolder.nicknameText.setText(cBoxBean.getNickname());
            chargeViewHolder.timeText.setText(CalcHelper.formatRelativeDate(cBoxBean.getTime()));
            // num must be an integer string and is scaled by 100 for display, e.g. "3" becomes
            // 300kg; a non-numeric num makes parseInt throw during binding.
            int kg = Integer.parseInt(cBoxBean.getNum()) * 100;
            Log.d("TAG", "cBoxBean.getType(): " + cBoxBean.getType());

            // Type 0 is shown in teal as fuel this user added for someone else; every other type
            // is shown in red as fuel added for this user.
            if (cBoxBean.getType() == 0) {
                chargeViewHolder.messageText.setTextColor(Color.parseColor("#5AECCF"));
                chargeViewHolder.messageText.renderText(getApplicationContext(), "帮助Ta添加" + kg + "kg燃料");
            } else {
                chargeViewHolder.messageText.setTextColor(Color.parseColor("#F20000"));
                chargeViewHolder.messageText.renderText(getApplicationContext(), "为您添加" + kg + "kg燃料");
            }

        }

        /**
         * Holds the row views found once in the eamest layout, so binding does not search the view
         * tree again.
         */
        public final class ChargeViewHolder extends RecyclerView.ViewHolder {
            public WebBmpTextView messageText;
            public ImageView typeIcon;
            public RoundImageView avatar;
            public TextView nicknameText;
            public TextView extraText;
            public TextView timeText;


            public ChargeViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.headIcon);
                typeIcon = itemView.findViewById(R.id.typeIcon);
                nicknameText = itemView.findViewById(R.id.nicknameText);
                extraText = itemView.findViewById(R.id.extraText);
                timeText = itemView.findViewById(R.id.timeText);
                messageText = itemView.findViewById(R.id.cBoxMessageText);
            }
        }

        /**
         * Lets the static openOtherShip reach the enclosing activity through an adapter instance.
         */
        private EarnestActivity getActivity() {
            return EarnestActivity.this;
        }
    }

}
