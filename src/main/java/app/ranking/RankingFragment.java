/*
 * Shows a paged leaderboard in a RecyclerView. onCreateView resets the paging state and requests
 * page 1. 300 ms later a RankingScrollAttacher adds a PageScrollListener, which raises page and
 * calls fetchPage again once the list is scrolled to its end. fetchPage sends a signed request,
 * and its callback appends parsed rows to entries, the same list the RankingAdapter renders. The
 * first response into an empty list also adds the signed-in user's own row at position 0, so
 * positions from 1 on show ranks. page, lastLoadTime and scrollListener are shared by fetchPage,
 * its callback and the listener, and each relies on the others' updates to decide when another
 * page may load.
 */
package app.ranking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.R;

import app.net.params.OrderedJsonObject;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.prefs.UserPrefs;
import app.prefs.AppUtils;
import app.log.LogUtil;
import helper.QuestionHelper;
import app.image.ImageLoader;
import callback.StringTaskCallback;
import calc.quiz.PercentQuestionFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界排行榜，滚动到底部时分页加载
 * */
public class RankingFragment extends Fragment {

    public RecyclerView recyclerView;
    public RankingAdapter adapter;
    /**
     * Rows in display order. The adapter holds this same list, so appending here and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    public ArrayList<RankingEntry> entries = new ArrayList<>();
    /**
     * One-based page to request next. The scroll listener raises it, a failed request lowers it
     * again, and fetchPage stops past 15, so at most 15 pages of 10 rows are requested.
     */
    public int page = 1;
    /**
     * Start time of the page 1 request. It stays -1 until then, which keeps onScrolled from
     * loading anything before the first fetch.
     */
    public long lastLoadTime = -1;
    public LinearLayoutManager layoutManager;
    public TextView emptyView;
    // 已请求过的页码
    public ArrayList<Integer> pageHistory = new ArrayList<>();
    /** The scroll listener once attached. A failed page clears its ready flag. */
    public PageScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_world_ranking_list, container, false);
        page = 1;
        pageHistory.clear();
        // fetchPage runs before recyclerView, emptyView and adapter are assigned below. Its
        // success callback uses emptyView and adapter, so they must be set by the time a response
        // is delivered.
        fetchPage();
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);  // 绑定空数据视图
        // Clearing entries here makes the first successful response treat the list as empty and
        // insert the user's own row first.
        entries.clear();
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new RankingAdapter(entries);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 延迟添加滚动监听
        new Handler().postDelayed(new RankingScrollAttacher(this), 300); // 延迟300ms
        return view;
    }

    /**
     * Requests the current page unless a guard stops it, then queues the HTTP call whose callback
     * fills entries. Example: the listener raises page to 2 within 200 ms of the page 1 request,
     * so the call returns with page still 2. The next trigger raises it to 3, and because 2 is not
     * in pageHistory the page-3 branch resets it to 2, so page 2 is still fetched.
     */
    public final void fetchPage() {

        // Past page 15 nothing is requested; the caller has already raised page, and it stays
        // above 15.
        if (page > 15) return;
        if (page == 1) lastLoadTime = System.currentTimeMillis();
        if (page == 2 && System.currentTimeMillis() - lastLoadTime < 200) return;

        if (page == 3) {
            if (pageHistory != null && !pageHistory.contains(2)) {
                page = 2;
            }
        }
        // Only pages 1 to 3 are recorded, since only the page-3 check reads this list; a page
        // fetched twice is added twice.
        if(page<4){
            if (pageHistory == null) {
                pageHistory = new ArrayList<>();
            }
            pageHistory.add(page); // 记录页面
        }

        OrderedJsonObject Json01 = new OrderedJsonObject(0);
        try {
            Json01.put("code", "1011");//构建参数
            Json01.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            Json01.put("page", String.valueOf(page));
            Json01.put("pageSize", "10");
            // pass is the MD5 of a fixed prefix, the user id, the page and the page size joined
            // without separators; for user id 42 on page 3 the hashed string is 110142310.
            String str = "1101" + UserPrefs.getInstance().getPref("User_ID", "") + String.valueOf(page) + "10";
            Json01.put("pass", AppUtils.getInstance().md5(str));
            LogUtil.logDebug("doLoginUrl:https://calc-server.example/api/api.php?param=" + Json01.toOrderedJson());
        } catch (Exception e) {
            // If building the parameters throws, no request is sent and page is not rolled back,
            // unlike in onError.
            return;
        }



        // headers is an empty list handed to PostRequest; the session cookie goes through the
        // separate singleHeader argument.
        ArrayList headers = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(Json01, androidx.activity.result.AppHelpers.builder("https://calc-server.example/api/api.php?param="));

        PostRequest request =  new PostRequest(url, QuestionHelper.singleHeader("cookie",UserPrefs.getInstance().getPref("User_SessionID", "")) , headers);
        HttpCall call = new HttpCall(request);
        call.enqueue(new StringTaskCallback() {
            @Override
            public void onSuccess(Object o) {
                String res = (String) o;
                // Any successful response hides the empty-data view, even one whose userList is
                // missing or empty.
                emptyView.setVisibility(View.GONE);
                try {
                    Log.d("", "获取世界排行榜成功" + res);
                    RankingEntry ncwbean = new RankingEntry();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(res);
                    // Only a response that arrives while the list is empty adds the signed-in
                    // user's row, built from stored profile values plus the response's top-level
                    // score and order. Later pages skip this step, so the row stays at position 0.
                    if (entries==null||entries.size() == 0) {

                        ncwbean.userId = UserPrefs.getInstance().getPref("User_ID", "");
                        ncwbean.nickName = UserPrefs.getInstance().getPref("User_Name", "");
                        ncwbean.image = UserPrefs.getInstance().getPref("User_Head", "");
                        ncwbean.coin = UserPrefs.getInstance().getPref("User_Coin", "");
                        if (jsonObject.has("score"))
                            ncwbean.score = jsonObject.getString("score");
                        if (jsonObject.has("order"))
                            ncwbean.order = jsonObject.getString("order");

                        entries.add(ncwbean);
                    }

                    // optJSONArray yields null when userList is absent or not an array, so such a
                    // response adds no rows instead of throwing.
                    JSONArray PerPageArray = jsonObject.optJSONArray("userList");
                    if (PerPageArray != null && PerPageArray.length() > 0) {

                        for (int i = 0; i < PerPageArray.length(); i++) {
                            // optJSONObject returns null for an element that is not an object. The
                            // has call below then throws, the catch ends the loop, and rows added
                            // before it remain.
                            JSONObject LevelObject = PerPageArray.optJSONObject(i);
                            RankingEntry ncwbean1 = new RankingEntry();

                            // A field missing from an element leaves that RankingEntry field null;
                            // onBindViewHolder substitutes defaults for an empty nickName or image
                            // and ignores taps on a row with no userId.
                            if (LevelObject.has("userid"))
                                ncwbean1.userId = LevelObject.getString("userid");
                            if (LevelObject.has("nickName"))
                                ncwbean1.nickName = LevelObject.getString("nickName");
                            if (LevelObject.has("image"))
                                ncwbean1.image = LevelObject.getString("image");
                            if (LevelObject.has("score"))
                                ncwbean1.score = LevelObject.getString("score");
                            if (LevelObject.has("coin"))
                                ncwbean1.coin = LevelObject.getString("coin");

                            entries.add(ncwbean1);
                        }
                    }


                    // adapter.items already refers to entries, so appended rows appear once
                    // notifyDataSetChanged redraws every position, footer included.
                    adapter.items = entries;
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure still refreshes the list, so rows added before the exception
                    // are shown.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(@NonNull Exception e) {
                // The failed page is asked for again on the next scroll.
                page--;
                // Clearing ready arms the listener, so its next check at the list end fires a
                // request without waiting for the item count to grow.
                if (scrollListener != null) scrollListener.ready = false;
            }
        } );

    }

    /**
     * Scroll listener that asks for the next page when the end of the list is reached. ready reads
     * inverted: true means it waits for the item count to pass previousMaxItem, and false means it
     * is armed to load. Example: 11 entries plus the footer give totalItems 12. With 8 children on
     * screen and first visible position 4, 12 - 8 <= 4 holds, so page goes from 1 to 2 and
     * fetchPage runs. ready then stays true until the count grows past 12.
     */
    public abstract class PageScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Item count recorded when the listener last armed; a load is armed again only after the
         * adapter reports more items than this.
         */
        public int previousMaxItem = 0;
        public boolean ready = true;
        public int visibleCount;
        public int totalItems;
        public LinearLayoutManager layoutManager;

        public PageScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            // Registering here lets onError in fetchPage clear ready on the most recently
            // constructed listener.
            scrollListener = this;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Until fetchPage has stamped lastLoadTime for page 1, scrolling loads nothing.
            if (lastLoadTime == -1) return;
            // 如果距离上次加载时间少于200ms，则跳过加载
            if (page == 2 && System.currentTimeMillis() - lastLoadTime < 200) return;
            visibleCount = recyclerView.getChildCount();
            totalItems = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (ready && totalItems > previousMaxItem) {
                ready = false;
                previousMaxItem = totalItems;
            }

            // totalItems - visibleCount <= firstVisibleItem means the rows before the first
            // visible one plus those on screen cover the whole list, so the footer has been
            // reached.
            if (!ready && (totalItems - visibleCount) <= firstVisibleItem) {
                page += 1;
                fetchPage();
                // ready goes back to true right after the call, so another page waits until the
                // list grows; onError sets it to false again if the request fails.
                ready = true;
            }
        }

    }

    /**
     * 适配器
     */
    public final class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Same list as RankingFragment.entries; getItemCount reports one extra position after it
         * for the footer.
         */
        public List<RankingEntry> items;
        /**
         * onCreateViewHolder compares against this to pick the footer layout; rows use type 0.
         */
        public int footerViewType = 999;

        /**
         * Shared by all rows, so a tap on any row within 800 ms of the previous accepted tap is
         * ignored.
         */
        public long lastClickTime = 0;

        public RankingAdapter(List<RankingEntry> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            if (items != null && position == items.size()) {
                return footerViewType; // 最后一个位置作为Footer布局
            }
            return 0; // 其他位置使用默认布局
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Only RankingViewHolder positions are filled; the footer has nothing to bind.
            if (holder instanceof RankingViewHolder) {
                RankingViewHolder item = (RankingViewHolder) holder;
                // This text is overwritten or hidden by the medal branches below.
                item.rankText.setText(position + 1 + "");
                final String userId = items.get(position).userId;
                String score = items.get(position).score;
                // A score of -1 is shown as 0.
                if ("-1".equals(score)) {
                    score = "0";
                }
                item.scoreText.setText("积分: " + score);
                //点击打开用户信息页
                item.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取当前时间
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime < 800) {
                            return;
                        }
                        lastClickTime = currentTime;
                        // Rows without a user id open nothing.
                        if (userId == null || "".equals(userId)) {

                        } else if (UserPrefs.getInstance().getPref("User_ID", "").equals(userId)) {

                            // The user's own row opens their own profile page; any other id opens
                            // the other-user page with fromId set and earnest 0.
                            Intent intent = new Intent(RankingFragment.this.getActivity(),
                                    MyUserInfoActivity.class);
                            RankingFragment.this.startActivity(intent);
                        } else {

                            Intent intent = new Intent(RankingFragment.this.getActivity(),
                                    OtherUserInfoActivity.class);
                            intent.putExtra("fromId", userId);
                            intent.putExtra("earnest", "0");
                            RankingFragment.this.startActivity(intent);
                        }
                    }
                });
                //改变颜色，是本人还是？
                if (UserPrefs.getInstance().getPref("User_ID", "").equals(items.get(position).userId)) {//本人是蓝色


                    // Both colours are set on every bind, one pair for the user's own row and one
                    // for all others, because recycled views keep their old colour otherwise.
                    item.scoreText.setTextColor(Color.parseColor("#454C99"));
                    item.nameText.setTextColor(Color.parseColor("#454C99"));
                } else {
                    item.scoreText.setTextColor(Color.parseColor("#9B601F"));
                    item.nameText.setTextColor(Color.parseColor("#9B601F"));
                }
                //如果是第一名加入奖牌，如果是第0名，用原本的排名机制
                if (position == 0) {
                    // Position 0 is the signed-in user's row. It shows no medal and displays the
                    // server-side order, or 暂无 when the order is missing, empty or -1.
                    item.medalImage.setVisibility(View.INVISIBLE);
                    item.rankText.setVisibility(View.VISIBLE);
                    String order = items.get(position).order;
                    if (order == null || "".equals(order) || "-1".equals(order)) {
                        item.rankText.setText("暂无");
                    } else {
                        item.rankText.setText(order);
                    }
                } else if (position == 1) {
                    // Positions 1 to 3 show the gold, silver and cu medals in place of a number.
                    item.medalImage.setVisibility(View.VISIBLE);
                    item.rankText.setVisibility(View.INVISIBLE);
                    item.medalImage.setImageResource(R.drawable.gold);
                } else if (position == 2) {
                    item.medalImage.setVisibility(View.VISIBLE);
                    item.rankText.setVisibility(View.INVISIBLE);
                    item.medalImage.setImageResource(R.drawable.silver);
                } else if (position == 3) {
                    item.medalImage.setVisibility(View.VISIBLE);
                    item.rankText.setVisibility(View.INVISIBLE);
                    item.medalImage.setImageResource(R.drawable.cu);
                } else {
                    item.medalImage.setVisibility(View.INVISIBLE);
                    item.rankText.setVisibility(View.VISIBLE);
                    // Because position 0 holds the user's own row, list position equals rank, so
                    // position 7 shows 7.
                    item.rankText.setText(position + "");
                }

                String image = items.get(position).image;
                if (image == null || "".equals(image)) {
                    // An empty image id becomes the text null, so the avatar path ends in
                    // null.jpeg.
                    image = "null";
                }
                String nickName = items.get(position).nickName;
                if (nickName == null || "".equals(nickName)) {
                    nickName = "无名大侠";
                }

                ImageLoader.with(RankingFragment.this.getActivity())
                        .load("https://avatars.example/headimg/" + image + ".jpeg")
                        .into(item.avatarImage);
                item.nameText.setText(nickName);

                // The level icon is chosen from the coin string, not from the score.
                item.levelImage.setImageResource(PercentQuestionFactory.iconForScoreText(items.get(position).coin));
            } else if (holder instanceof FooterViewHolder) {

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == footerViewType) {
                View footerView = QuestionHelper.inflateItem(parent, R.layout.layout_recycler_footer, parent, false);
                return new FooterViewHolder(footerView);
            } else {
                View itemView = QuestionHelper.inflateItem(parent, R.layout.activity_sub_world_ranking_list, parent, false);
                return new RankingViewHolder(itemView);
            }
        }

        @Override
        public int getItemCount() {
            // One more than items.size() to make room for the footer; with items null the list is
            // empty and no footer is shown.
            return items == null ? 0 : items.size() + 1;
        }

        public final class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public final class RankingViewHolder extends RecyclerView.ViewHolder {
            public TextView rankText;
            public ImageView avatarImage;
            public TextView nameText;
            public TextView scoreText;
            public ImageView levelImage;
            public ImageView medalImage;
            public RelativeLayout clickArea;

            public RankingViewHolder(@NonNull View itemView) {
                // Looks each row widget up once, so onBindViewHolder only sets values.
                super(itemView);
                scoreText = itemView.findViewById(R.id.coinTv);
                rankText = itemView.findViewById(R.id.orderTv);
                medalImage = itemView.findViewById(R.id.orderImg);
                clickArea = itemView.findViewById(R.id.clickArea);
                avatarImage = itemView.findViewById(R.id.headImg);
                nameText = itemView.findViewById(R.id.nameTv);
                ImageView avatarFrame = itemView.findViewById(R.id.headKuangImg);
                levelImage=itemView.findViewById(R.id.rankImg);


            }
        }


    }

    /**
     * One leaderboard row. Every field is a string kept as received, and any field the response
     * lacks stays null.
     */
    public final class RankingEntry {
        public String userId;
        public String nickName;
        public String image;
        public String score;
        public String order;
        public String coin;


        @Override
        public String toString() {
            return "NCWbean{" +
                    "userid='" + userId + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", image='" + image + '\'' +
                    ", score='" + score + '\'' +
                    ", order='" + order + '\'' +
                    ", coin='" + coin + '\'' +
                    '}';
        }
    }
}
