/*
 * Shows a paged ranking list in a RecyclerView. onCreateView clears the list and calls
 * loadRankPage for page 1, which posts a request with a pass digest and, on success, appends
 * parsed RankEntry rows to rankList. The adapter holds that same rankList instance, so appending
 * and then calling notifyDataSetChanged refreshes it, and it adds one footer row past the last
 * entry. Once a subclass of EndlessScrollListener is attached, it increments page and calls
 * loadRankPage when scrolling nears the end. The request callbacks and the listener share page,
 * firstLoadTime, loadedPages and the loading flag, which together throttle and retry requests.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import helper.QuestionHelper;
import app.image.ImageLoader;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.log.LogUtil;
import calc.quiz.PercentQuestionFactory;
import callback.StringTaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first successful response puts the current user's own row at index 0. The adapter shows that
 * row with the server's order text instead of a position number.
 */
public class RankFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Shared by reference with RankAdapter.entries. The success callback only appends to it; only
     * onCreateView clears it.
     */
    public ArrayList<RankEntry> rankList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public RankAdapter adapter;
    public TextView emptyView;
    /**
     * 1-based number of the page being requested. loadRankPage ignores values above 15, the scroll
     * listener increments it and onError decrements it.
     */
    public int page = 1;
    /**
     * Only pages below 4 are recorded, as boxed Integers. The list is checked only to send page 2
     * instead of page 3 when page 2 was never recorded.
     */
    public ArrayList loadedPages = new ArrayList();//用来存放已经加载过的数据的页码

    // 第一页开始加载的时间，-1 表示尚未加载
    public long firstLoadTime = -1;
    /** The scroll listener once attached. A failed page clears its loading flag. */
    public EndlessScrollListener scrollListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_ncrank_class,container,false);
        recyclerView = view.findViewById(R.id.recyler);
        emptyView = view.findViewById(R.id.tv_empty_view);
        // Clearing here makes every view creation restart from page 1 and rebuild the own-user
        // row.
        rankList.clear();
        if(rankList==null||rankList.size()==0) {
            page=1;
            // loadRankPage is called before the adapter is created; the success callback later
            // reads the adapter field.
            loadRankPage();
        }

        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false);
        adapter = new RankAdapter(rankList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // After 300 ms the fragment is handed to RankScrollRunnable. The no-argument Handler posts
        // to the looper of the thread that calls onCreateView.
        new Handler().postDelayed(new RankScrollRunnable(this),300);
        return view;
    }

    public final void loadRankPage() {
        // Pages beyond 15 are never requested, however far the list scrolls.
        if(page>15){
            return;
        }
        if(page==1){
            // Setting the time here also unblocks EndlessScrollListener.onScrolled, which ignores
            // scrolls while firstLoadTime is -1.
            firstLoadTime = System.currentTimeMillis();
        }
        // 第一页请求发出后 200ms 内不加载第二页
        if(page==2&&System.currentTimeMillis()-firstLoadTime<200){
            return;
        }
        // Example: a scroll 150 ms after the first load raises page to 2, and the guard above
        // drops that call, so 2 is never recorded. The next scroll raises page to 3, and this
        // branch rewrites it to 2 so page 2 is fetched before page 3.
        if(page==3){
            if(loadedPages!=null&&!loadedPages.contains(2)){
                page = 2;
            }
        }
        // Pages are recorded when the request is built, not when it succeeds.
        if(page<4){
            if(loadedPages==null){
                loadedPages = new ArrayList();
            }
            loadedPages.add(page);
        }
        OrderedJsonObject aVar = new OrderedJsonObject(0);
        try {

            aVar.put("code", "1010");
            aVar.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            aVar.put("page", String.valueOf(page));
            aVar.put("pageSize", "10");
            // pass is the AppUtils.md5 result of a fixed prefix followed by userid, page and
            // pageSize, so these values must match the ones put above. For example, user 42 on
            // page 3 hashes the prefix followed by 42310.
            String st1 = "0101" + UserPrefs.getInstance().getPref("User_ID", "") + String.valueOf(page) + "10";
            String pass = AppUtils.getInstance().md5(st1);
            aVar.put("pass", pass);
            LogUtil.logDebug( "doLoginUrl:https://math.ranking-api.example/api/api.php?param=" + aVar.toOrderedJson());

        } catch (Exception e) {
            // If building the parameters fails, no request is sent and page is left unchanged.
            return;
        }
        ArrayList postedFormList = new ArrayList<>();
        // The form body is empty. The parameters go to QuestionHelper.buildRequestUrl together
        // with the endpoint base, and the stored User_SessionID is sent as the cookie header.
        PostRequest req = new PostRequest(QuestionHelper.buildRequestUrl(aVar, androidx.activity.result.AppHelpers.builder("https://math.ranking-api.example/api/api.php?param=")),QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", "")),postedFormList);
        new HttpCall(req).enqueue(new StringTaskCallback() {
            @Override
            public final void onSuccess(Object result) {
                String body = (String) result;
                // The empty-state view is hidden on any successful response, even one that lists
                // no users.
                emptyView.setVisibility(View.GONE);
                try {
                    Log.d("", "获取今日排行榜成功" + body);
                    RankEntry model3 = new RankEntry();
                    JSONObject osResult3 = new JSONObject(body);
                    // Only the first response, while the list is still empty, builds the own-user
                    // row. It takes stored profile prefs plus todayScore, score and order from the
                    // response's top level. Later pages skip this, so the row stays at index 0.
                    if(rankList==null||rankList.size()==0){
                        model3.userId=UserPrefs.getInstance().getPref("User_ID", "");
                        model3.nickName = UserPrefs.getInstance().getPref("User_Name", "");
                        model3.avatarUrl= UserPrefs.getInstance().getPref("User_Head", "");
                        model3.coin= UserPrefs.getInstance().getPref("User_Coin", "");
                        if(osResult3.has("todayScore")){
                            model3.todayScore = osResult3.getString("todayScore");
                        }
                        if(osResult3.has("score")){
                            model3.score = osResult3.getString("score");
                        }
                        if(osResult3.has("order")){
                            model3.order = osResult3.getString("order");
                        }
                        rankList.add(model3);
                    }
                    // optJSONArray gives null when userList is missing or is not an array. The
                    // loop is then skipped and the adapter is still refreshed.
                    JSONArray userList = osResult3.optJSONArray("userList");
                    if (userList != null && userList.length()>0) {
                        for (int i = 0; i < userList.length(); i++) {
                            JSONObject userO = userList.optJSONObject(i);
                            // Fields missing from a user object stay null; the adapter substitutes
                            // defaults when binding.
                            RankEntry ranking = new RankEntry();
                            if (userO.has("userid")) {
                                ranking.userId = userO.getString("userid");
                            }
                            if (userO.has("nickName")) {
                                ranking.nickName = userO.getString("nickName");
                            }
                            if (userO.has("todayScore")) {
                                ranking.todayScore = userO.getString("todayScore");
                            }
                            if (userO.has("image")) {
                                ranking.avatarUrl = userO.getString("image");
                            }
                            if (userO.has("score")) {
                                ranking.score = userO.getString("score");
                            }
                            if (userO.has("coin")) {
                                ranking.coin = userO.getString("coin");
                            }
                            // 当前用户总是加入列表，其他已存在的用户跳过
                            boolean alreadyListed = false;
                            // The current user breaks out at once, so they are added again after
                            // row 0. A row without a userId is never taken as a duplicate.
                            for (int j = 0; j < rankList.size(); j++) {
                                if (!UserPrefs.getInstance().getPref("User_ID", "").equals(ranking.userId)) {
                                    if (ranking.userId != null && ranking.userId.equals(rankList.get(j).userId)) {
                                        alreadyListed = true;
                                        break;
                                    }
                                }else{
                                    break;
                                }
                            }
                            if(!alreadyListed){
                                rankList.add(ranking);
                            }
                        }
                    }
                    // entries already refers to rankList, so this assignment keeps the same list.
                    // notifyDataSetChanged then rebinds every row, including the footer.
                    adapter.entries=(rankList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse error keeps the rows appended before it and still refreshes the
                    // adapter so they appear.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onError(Exception e) {
                // The failed page is asked for again on the next scroll.
                page--;
                // Example: a failed page 4 request sets page back to 3 and clears loading. The
                // next near-end scroll then raises page to 4 again and retries.
                if (scrollListener != null) scrollListener.loading = false;
            }


        });

    }

    /**
     * Asks for the next page when scrolling nears the end. After each request it waits until
     * totalItemCount grows past previousTotal, or the request fails, before allowing another.
     */
    public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
        public int totalItemCount;
        public int visibleItemCount;
        /**
         * previousTotal is the item count recorded when the last request was taken as done.
         * loading starts true, so the first growth from 0 items only records the count and does
         * not start a request.
         */
        public int previousTotal = 0;
        public boolean loading = true;
        public LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            // Registering itself lets the fragment's onError reset loading. Only the most recently
            // constructed listener is kept.
            scrollListener = this;
        }


        /**
         * dx and dy are not read, so a scroll in either direction runs the check.
         */
        public final void onScrolled( RecyclerView recyclerView, int i, int i2) {
            // No page request has started yet, so scroll events are ignored.
            if (firstLoadTime == -1) {
                return;
            }
            // Mirrors loadRankPage's 200 ms guard, so page is not raised past 2 while page 2 is
            // still blocked.
            if (page == 2&&(System.currentTimeMillis()-firstLoadTime < 200)) {
                return;
            }
            this.visibleItemCount = recyclerView.getChildCount();
            this.totalItemCount = this.layoutManager.getItemCount();
            int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            // A larger item count means the last page arrived. For example, 12 items with
            // previousTotal 0 clears loading and stores 12.
            if (this.loading && this.totalItemCount > this.previousTotal) {
                this.loading = false;
                this.previousTotal = this.totalItemCount;
            }
            // Near-end test: with 12 items, 8 attached child views and first visible position 4,
            // 12 - 8 = 4 <= 4, so the next page is requested. The footer row counts in the item
            // total.
            if (!this.loading && this.totalItemCount - this.visibleItemCount <= findFirstVisibleItemPosition) {
                page++;
                loadRankPage();
                // loading is set after the call and stays true until the item count grows or
                // onError clears it. This stops further scroll events from sending repeat
                // requests.
                this.loading = true;
            }
        }
    }

    public final class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rows occupy positions 0 to size - 1, and position size is the footer.
         */
        public List<RankEntry> entries;
        /**
         * Any value works here as long as it differs from 0, the type used for ranking rows.
         */
        public int footerType = 999;

        public RankAdapter(List<RankEntry> list) {
            this.entries = list;
        }

        public int getItemViewType(int i) {
            // Example: with 5 entries, position 5 is the footer that getItemCount adds.
            return (this.entries != null && i == this.entries.size()) ? this.footerType : 0;
        }

        public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
            View inflate;
            if (i == this.footerType) {
                // The trailing footer row is held by HeaderHolder.
                inflate = QuestionHelper.inflateItem(viewGroup,R.layout.item_foot_layout,viewGroup, false);
                return new HeaderHolder(inflate);
            }
            inflate = QuestionHelper.inflateItem(viewGroup,R.layout.item_ncrank,viewGroup, false);
            return new ItemHolder(inflate);
        }
        /**
         * Shared by all rows, so the 800 ms click guard applies across rows, not per row.
         */
        public long lastClickTime = 0;
        public void onBindViewHolder( RecyclerView.ViewHolder viewHolder,final  int i) {

            if (viewHolder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                // Placeholder text: every branch below either hides rankText or replaces this
                // text.
                itemHolder.rankText.setText("" + (i+1));
                // Captured at bind time for the click handler, because the holder may later be
                // rebound to another row.
                final String userId = entries.get(i).userId;
                String score = entries.get(i).score;
                if(score!=null&&!"-1".equals(score)){

                }
                String todayScore = entries.get(i).todayScore;
                // A missing todayScore, or "-1", is shown as 0.
                if(todayScore==null||"-1".equals(todayScore)){
                    todayScore="0";
                }
                itemHolder.scoreView.setText("今日积分: "+todayScore);
                itemHolder.itemClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long curr = System.currentTimeMillis();
                        // Taps less than 800 ms after the last accepted tap are ignored, so a
                        // quick double tap opens only one profile screen.
                        if(curr-lastClickTime<800){
                            return;
                        }
                        lastClickTime = curr;
                        // Rows without a userId do nothing when tapped.
                        if(userId!=null&&!"".equals(userId)) {
                            // The own row opens MyUserInfoActivity; any other row opens
                            // OtherUserInfoActivity with that row's id.
                            if (UserPrefs.getInstance().getPref("User_ID", "").equals(userId)) {
                                Intent intent = new Intent(RankFragment.this.getActivity(), MyUserInfoActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(RankFragment.this.getActivity(), OtherUserInfoActivity.class);
                                intent.putExtra("fromId", userId);
                                intent.putExtra("earnest", "0");
                                startActivity(intent);
                            }
                        }
                    }
                });
                // Both branches set the colors because holders are recycled and would otherwise
                // keep the previous row's colors.
                if (UserPrefs.getInstance().getPref("User_ID", "").equals(entries.get(i).userId)) {
                    itemHolder.scoreView.setTextColor(Color.parseColor("#454C99"));
                    itemHolder.nameText.setTextColor(Color.parseColor("#454C99"));
                }else{
                    itemHolder.scoreView.setTextColor(Color.parseColor("#9B601F"));
                    itemHolder.nameText.setTextColor(Color.parseColor("#9B601F"));
                }

                // Row 0 is the own-user row and shows the server's order text, or the fallback
                // text when order is missing, empty or "-1". Rows 1 to 3 show medal drawables
                // instead of numbers.
                if (i == 0) {
                    itemHolder.medalIcon.setVisibility(View.INVISIBLE);
                    itemHolder.rankText.setVisibility(View.VISIBLE);
                    String order = entries.get(0).order;
                    if(order!=null&&!"".equals(order)&&!"-1".equals(order)){
                        itemHolder.rankText.setText(order);
                    }else{
                        itemHolder.rankText.setText("暂无");
                    }
                } else if (i == 1) {
                    itemHolder.medalIcon.setVisibility(View.VISIBLE);
                    itemHolder.rankText.setVisibility(View.INVISIBLE);
                    itemHolder.medalIcon.setImageResource(R.drawable.shape_rank_1);
                } else if (i == 2) {
                    itemHolder.medalIcon.setVisibility(View.VISIBLE);
                    itemHolder.rankText.setVisibility(View.INVISIBLE);
                    itemHolder.medalIcon.setImageResource(R.drawable.shape_rank_2);
                } else if (i == 3) {
                    itemHolder.medalIcon.setVisibility(View.VISIBLE);
                    itemHolder.rankText.setVisibility(View.INVISIBLE);
                    itemHolder.medalIcon.setImageResource(R.drawable.shape_rank_3);
                } else {
                    itemHolder.medalIcon.setVisibility(View.INVISIBLE);
                    itemHolder.rankText.setVisibility(View.VISIBLE);
                    // Later rows show i rather than i + 1 because row 0 is the own-user row; list
                    // position 4 shows rank 4.
                    itemHolder.rankText.setText("" + i);
                }
                String path = entries.get(i).avatarUrl;
                // A missing avatar path becomes the literal text null, so a URL is still built and
                // handed to ImageLoader.
                if(path==null||"".equals(path)){
                    path="null";
                }
                String nick= entries.get(i).nickName;
                // A missing nickname falls back to a placeholder display name.
                if(nick==null||"".equals(nick)){
                    nick="无名大侠";
                }
                // The avatar URL is the fixed image base, then the path, then a .jpeg suffix.
                ImageLoader.with(RankFragment.this.getActivity()).load("https://static.avatar-cdn.example/imgs/headimg/" + path + ".jpeg").into(itemHolder.avatarImage);
                itemHolder.nameText.setText(nick);
                // The coin text is mapped to a level drawable by
                // PercentQuestionFactory.iconForScoreText.
                itemHolder.levelIcon.setImageResource(PercentQuestionFactory.iconForScoreText(entries.get(i).coin));



            } else if (viewHolder instanceof HeaderHolder) {
                // The footer row has no data to bind.
                HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            }
        }

        public int getItemCount() {
            // One more than the entry count, for the footer. A null list shows nothing, not even
            // the footer.
            return this.entries == null ? 0 : this.entries.size() + 1;
        }

        public final class HeaderHolder extends RecyclerView.ViewHolder {
            public HeaderHolder(View view) {
                super(view);
            }
        }

        public final class ItemHolder extends RecyclerView.ViewHolder {
            public ImageView avatarImage;
            public ImageView medalIcon;
            public TextView nameText;
            public TextView rankText;
            public TextView scoreView;
            public ImageView levelIcon;
            public RelativeLayout itemClickArea;

            public ItemHolder(View view) {
                super(view);
                // Views are looked up once per holder and reused on every rebind.
                scoreView = view.findViewById(R.id.tv_rank_score);
                rankText = view.findViewById(R.id.tv_rank_index);
                medalIcon = view.findViewById(R.id.iv_rank_medal);
                itemClickArea = view.findViewById(R.id.rl_rv_item);
                avatarImage = view.findViewById(R.id.iv_rank_avatar);
                nameText = view.findViewById(R.id.tv_rank_name);
                ImageView levelBg = view.findViewById(R.id.iv_rank_level_bg);
                levelIcon = view.findViewById(R.id.iv_rank_level_icon);
            }
        }
    }

    /**
     * Every value is kept as the string received from the response or from prefs. The adapter
     * treats "-1" or empty as missing for order, and "-1" or null as missing for todayScore.
     */
    public final class RankEntry {
        public String userId;
        public String nickName;
        public String score;
        public String avatarUrl;
        public String todayScore;
        /**
         * Set only on the own-user row, from the response's top-level order; rows from userList
         * leave it null.
         */
        public String order;
        public String coin;

        public RankEntry() {
        }
    }

}
