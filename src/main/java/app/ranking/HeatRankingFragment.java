/*
 * Shows a paged helpfulness ranking in a RecyclerView. getRecorder posts a signed page request
 * and, on success, appends the parsed users to ncwList, which HeatRankingAdapter renders with one
 * extra footer row at the end. The first row added is the signed-in user, built from stored
 * preferences plus the response's todayHelp and order values; later rows come from userList, and
 * repeated user ids are skipped. Once attached, EndlessScrollListener raises page and calls
 * getRecorder when the last rows come into view. Its loading flag blocks a second trigger until
 * the item count grows or the request fails, and page, time and requestPager are shared by both to
 * throttle and order the first pages.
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

import app.net.params.OrderedJsonObject;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.log.LogUtil;
import callback.StringTaskCallback;
import calc.quiz.PercentQuestionFactory;
import helper.QuestionHelper;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeatRankingFragment extends Fragment {

    public RecyclerView rv;
    public HeatRankingAdapter rvAdapter;
    public TextView empty;
    public LinearLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter. Index 0 holds the signed-in user's summary row, and
     * ranked users follow from index 1.
     */
    public ArrayList<NCWbean> ncwList = new ArrayList<>();
    /**
     * Next page to request. getRecorder stops at pages above 15, the scroll listener raises it,
     * and a failed request lowers it again.
     */
    public int page = 1;
    /**
     * Records which of pages 1 to 3 have been requested, so that a jump to page 3 can fall back to
     * page 2 first.
     */
    public ArrayList requestPager = new ArrayList<>();
    /**
     * Start time of the latest page-1 request, in epoch milliseconds. It stays -1 until one is
     * made, and while it is -1 the scroll listener does nothing.
     */
    public long time = -1;
    /** The scroll listener once attached. A failed page clears its loading flag. */
    public EndlessScrollListener scrollListener;

    //创建Fragment的View
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_ncw, container, false);
        rv = view.findViewById(R.id.f_ncw_rv);
        empty = view.findViewById(R.id.f_ncw_empty);
        // Each new view starts from an empty list, so the own-user row is rebuilt by the first
        // response and paging restarts at page 1.
        ncwList.clear();
        if (ncwList == null || ncwList.size() == 0) {
            //只有当第一页的时候加载
            page = 1;
            getRecorder();
        }

        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        rvAdapter = new HeatRankingAdapter(ncwList);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(rvAdapter);
        // Posts a ScrollAttacher built with this fragment to run after 300 ms on the current
        // thread's looper, after the layout manager and adapter are set.
        new Handler().postDelayed(new ScrollAttacher(this), 300);
        return view;
    }

    public final void getRecorder() {
        // Hard cap: at most 15 pages of 10 users are ever requested.
        if (page > 15) {
            return;
        }

        /**
         * 从第一页请求开始计时，200毫秒内不能请求第二页
         */
        if (page == 1) {
            time = System.currentTimeMillis();
        }

        if (page == 2) {
            // A page-2 request within 200 ms of the page-1 request is dropped without sending.
            // page stays 2, so a later scroll can send it.
            if (System.currentTimeMillis() -time < 200) {
                return;
            }
        }

        //请求第三页时，若第二页还未请求过，则先请求第二页
        if (page == 3) {
            // Example: page 1 was requested, then page 2 was dropped by the 200 ms rule, and a
            // scroll raises page to 3. Because 2 is not in requestPager, page is set back to 2 and
            // that page is sent instead.
            if (requestPager != null) {
                if (!requestPager.contains(2)) {
                    page = 2;
                }
            }
        }
        // Only pages 1 to 3 are recorded, because only the page-3 check above reads this list.
        if (page < 4) {
            if (requestPager == null) {
                requestPager = new ArrayList();
            }
            requestPager.add(page);
        }

        // The request keys are fixed in insertion order, and toOrderedJson keeps that order when
        // logging.
        OrderedJsonObject appBaseRecordParam = new OrderedJsonObject(0);
        try {
            appBaseRecordParam.put("code", "1037");
            appBaseRecordParam.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            appBaseRecordParam.put("page", String.valueOf(page));
            appBaseRecordParam.put("pageSize", "10");
            // The pass value is the MD5 of a fixed prefix followed by user id, page and page size.
            // For user id "42" and page 3, the hashed text is the prefix followed by "42310". If
            // any of these change, the page or pageSize params must change to match.
            String md5Pre = "7301" +
                    UserPrefs.getInstance().getPref("User_ID", "") +
                    String.valueOf(page)
                    + "10";
            String md5 = (AppUtils.getInstance()).md5(md5Pre);
            appBaseRecordParam.put("pass", md5);
            LogUtil.logDebug("doLoginUrl:https://service.example/api/api.php?param=" + appBaseRecordParam.toOrderedJson());
        } catch (Exception err) {
            // If building the parameters fails, no request is made and page is left as it is.
            return;
        }

        // The POST carries no body entries; all data travels in the URL parameter and the cookie
        // header.
        List list = new ArrayList<>();
        String requestAppBaseRecordUrl = QuestionHelper.buildRequestUrl(appBaseRecordParam, new StringBuilder("https://service.example/api/api.php?param="));
        // The session id from preferences is sent as the cookie header.
        LinkedHashMap<String, String> header = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest doLoginRequest = new PostRequest(requestAppBaseRecordUrl, header, list);
        final HttpCall doLoginCall = new HttpCall(doLoginRequest);
        doLoginCall.enqueue(new StringTaskCallback() {
            @Override
            public final void onError(Exception err) {
                // The failed page is asked for again on the next scroll.
                page--;
                // Decrementing page and clearing loading lets the next scroll past the end ask for
                // the same page again. Before any listener exists, only page is restored.
                if (scrollListener != null) scrollListener.loading = false;
            }

            @Override
            public final void onSuccess(Object result) {
                String content = (String) result;
                // The empty view is hidden on any successful response, even one that fails to
                // parse.
                empty.setVisibility(View.GONE);
                try {
                    Log.d("", "获取热心排行榜成功" + content);
                    NCWbean user = new NCWbean();
                    JSONObject jsonObject = new JSONObject(content);
                    // The summary row is built only while the list is empty, so only the first
                    // successful response adds it. Its todayScore and order come from the
                    // response's todayHelp and order fields.
                    if (ncwList == null || ncwList.size() == 0){
                        user.userId = UserPrefs.getInstance().getPref("User_ID", "");
                        user.nickName = UserPrefs.getInstance().getPref("User_Name", "");
                        user.image = UserPrefs.getInstance().getPref("User_Head", "");
                        user.coin = UserPrefs.getInstance().getPref("User_Coin","");
                        if (jsonObject.has("todayHelp")) {
                            user.todayScore = jsonObject.getString("todayHelp");
                        }

                        if (jsonObject.has("order")){
                            user.order = jsonObject.getString("order");
                        }

                        ncwList.add(user);
                    }
                    // A missing or empty userList adds no ranked rows, but the adapter is still
                    // notified below.
                    JSONArray array = jsonObject.optJSONArray("userList");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = array.optJSONObject(i);
                            NCWbean ncwbean = new NCWbean();
                            if (jo.has("userid")) {
                            ncwbean.userId = jo.getString("userid");
                            }
                            if (jo.has("nickName")) {
                                ncwbean.nickName = jo.getString("nickName");
                            }
                            if (jo.has("image")) {
                                ncwbean.image = jo.getString("image");
                            }

                            if (jo.has("todayScore")) {
                                ncwbean.todayScore = jo.getString("todayScore");
                            }

                            if (jo.has("coin")) {
                                ncwbean.coin = jo.getString("coin");
                            }
                            // fl decides whether to append. A user whose id equals the signed-in
                            // user's id is always appended, so that user can appear both as the
                            // summary row and at their ranked place. Any other user is skipped
                            // when an existing row has the same userId. Only userId is compared
                            // here, not NCWbean.equals.
                            boolean fl = true;
                            for (int j = 0; j < ncwList.size(); j++){
                                if (UserPrefs.getInstance().getPref("User_ID","").equals(ncwbean.userId)){
                                    break;
                                } else if (ncwbean.userId != null && ncwbean.userId.equals(ncwList.get(j).userId)) {
                                    fl = false;
                                    break;
                                }
                            }

                            if (fl) {
                                ncwList.add(ncwbean);
                            }
                            Log.d("+ncwList.size",
                                    "onResponse: "+ncwList.size()
                            );
                        }

                    }
                    // items already refers to ncwList, so this reassignment keeps the adapter on
                    // the same list before the full refresh.
                    rvAdapter.items = ncwList;
                    rvAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error, rows added before the failure are still shown.
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Implementations register themselves as the fragment's scrollListener when constructed. That
     * lets a failed request reset loading on whichever listener was created last.
     */
    public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
        public int visibleItemCount;
        public int totalItemCount;
        public int previousTotalItemCount = 0;
        /**
         * Starts true, so nothing loads until a scroll sees the item count rise above
         * previousTotalItemCount, which starts at 0.
         */
        public boolean loading = true;
        public LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            scrollListener = this;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // No paging until a page-1 request has set time.
            if (time == -1) {
                return;
            }

            if (page == 2) {
                if (System.currentTimeMillis() - time < 200) {
                    return;
                }
            }

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // loading clears once the item count grows past the last seen total, meaning a
            // response added rows, or when the page request fails.
            if (loading) {
                // A rise in item count means a response added rows, so loading ends and the new
                // total becomes the baseline.
                if (totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
            }

            // Fires when the rows after the first visible one fit on screen. Example: 12 items (11
            // rows plus the footer), 8 children visible and first visible position 4 gives 12 - 8
            // = 4 <= 4, so the next page is requested. loading is set after the call so that
            // further scroll events wait for the result.
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                page++;
                getRecorder();
                loading = true;
            }
        }

    }

    /**
     * One ranking row. All values are kept as the strings read from preferences or the response.
     */
    public final class NCWbean{
        public String userId;
        public String nickName;
        public String image;
        public String todayScore;
        public String order;
        public String coin;

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            NCWbean other = (NCWbean) o;
            if (userId == null) {
                if (other.userId != null) {
                    return false;
                }
            } else if (!userId.equals(other.userId)) {
                return false;
            }
            if (nickName == null) {
                if (other.nickName != null) {
                    return false;
                }
            } else if (!nickName.equals(other.nickName)) {
                return false;
            }
            if (image == null) {
                if (other.image != null) {
                    return false;
                }
            } else if (!image.equals(other.image)) {
                return false;
            }
            if (todayScore == null) {
                if (other.todayScore != null) {
                    return false;
                }
            } else if (!todayScore.equals(other.todayScore)) {
                return false;
            }
            if (order == null) {
                if (other.order != null) {
                    return false;
                }
            } else if (!order.equals(other.order)) {
                return false;
            }
            if (coin == null) {
                if (other.coin != null) {
                    return false;
                }
            } else if (!coin.equals(other.coin)) {
                return false;
            }
            return true;
        }

        @Override
        public final String toString() {
            return "NCWbean{" +
                    "userid='" + userId + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", image='" + image + '\'' +
                    ", score='" + todayScore + '\'' +
                    ", order='" + order + '\'' +
                    ", coin='" + coin + '\'' +
                    '}';
        }


    }

    /**
     * Renders each NCWbean with an ItemViewHolder and adds one FooterViewHolder after the last
     * bean.
     */
    public final class HeatRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<NCWbean> items;
        /**
         * View type for the extra last position. Every other position uses type 0.
         */
        public int footerViewType = 999;

        public HeatRankingAdapter(List<NCWbean> items) {
            this.items = items;
        }

        @Override
        public final int getItemViewType(int position) {
            // Position items.size() is one past the last bean, which is the footer slot counted by
            // getItemCount.
            if (items != null && position == items.size()) {
                return footerViewType;
            }
            return 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            if (viewHolder instanceof ItemViewHolder) {
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                holder.rank.setText(pos + 1 + "");
                final String userid = items.get(pos).userId;
                String score = items.get(pos).todayScore;
                // A score of "-1" is shown as 0.
                if ("-1".equals(score)) {
                    score = "0";
                }
                holder.score.setText("热心: " + score );
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // lastClickTime belongs to the adapter, so a tap on any row within 800 ms
                        // of the previous accepted tap on any row is ignored.
                        if (currentTime - lastClickTime < 800){
                            return;
                        }
                        lastClickTime = currentTime;
                        // Rows without a user id, such as a summary row when no id is stored, do
                        // not open a profile.
                        if (userid == null || "".equals(userid)){
                            return;
                        }
                        // The signed-in user's rows open their own profile; other users open a
                        // profile screen with their id as fromId and earnest "0".
                        if (UserPrefs.getInstance().getPref("User_ID","").equals(userid)){
                            Intent i = new Intent(HeatRankingFragment.this.getActivity(), MyUserInfoActivity.class);
                            HeatRankingFragment.this.startActivity(i);
                        } else {
                            Intent i = new Intent(HeatRankingFragment.this.getActivity(), OtherUserInfoActivity.class);
                            i.putExtra("fromId",userid);
                            i.putExtra("earnest","0");
                            HeatRankingFragment.this.startActivity(i);
                        }
                    }
                });
                // The signed-in user's rows, including the summary row, use one text color, and
                // all other rows use another.
                if (UserPrefs.getInstance().getPref("User_ID","").equals(items.get(pos).userId)){
                    holder.score.setTextColor(Color.parseColor("#454C99"));
                    holder.name.setTextColor(Color.parseColor("#454C99"));
                } else {
                    holder.score.setTextColor(Color.parseColor("#9B601F"));
                    holder.name.setTextColor(Color.parseColor("#9B601F"));
                }
                // Row 0 is the summary row and shows the server's order as its rank, or "暂无" when
                // order is null, empty or "-1".
                if (pos == 0) {
                    holder.medal.setVisibility(View.INVISIBLE);
                    holder.rank.setVisibility(View.VISIBLE);
                    String todayOrder = items.get(0).order;
                    if (todayOrder == null || "".equals(todayOrder) || "-1".equals(todayOrder)) {
                        holder.rank.setText("暂无");
                    } else {
                        holder.rank.setText(todayOrder);
                    }
                } else if (pos == 1) {
                    holder.medal.setVisibility(View.VISIBLE);
                    holder.rank.setVisibility(View.INVISIBLE);
                    holder.medal.setImageResource(R.drawable.ncw01);
                } else if (pos == 2) {
                    holder.medal.setVisibility(View.VISIBLE);
                    holder.rank.setVisibility(View.INVISIBLE);
                    holder.medal.setImageResource(R.drawable.ncw02);
                } else if (pos == 3) {
                    holder.medal.setVisibility(View.VISIBLE);
                    holder.rank.setVisibility(View.INVISIBLE);
                    holder.medal.setImageResource(R.drawable.ncw03);
                } else {
                    holder.medal.setVisibility(View.INVISIBLE);
                    holder.rank.setVisibility(View.VISIBLE);
                    // Because the summary row takes position 0, a ranked row's list position is
                    // its rank. For example, position 4 shows "4".
                    holder.rank.setText(pos + "");
                }
                String image = items.get(pos).image;
                if (image == null || "".equals(image)){
                    // A missing image becomes the literal text "null" in the avatar path, so a
                    // load is still attempted.
                    image = "null";
                }
                String name = items.get(pos).nickName;
                if (name == null || "".equals(name)){
                    name = "无名大侠";
                }
                ImageLoader.with(HeatRankingFragment.this.getActivity())
                        .load("https://static.example/imgs/headimg/" + image + ".jpeg")
                        .into(holder.head);
                holder.name.setText(name);
                // The level icon resource is chosen from the user's coin text.
                int res = (PercentQuestionFactory.iconForScoreText(items.get(pos).coin));
                (holder.starLevelIv).setImageResource(res);
            } else if (viewHolder instanceof FooterViewHolder) {
                //底部视图无需绑定数据
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // The footer type gets its own layout and a holder that binds nothing.
            if (viewType == footerViewType) {
                View footerView = QuestionHelper.inflateItem(parent, R.layout.i_ml_footer, parent, false);
                viewHolder = new HeatRankingAdapter.FooterViewHolder(footerView);
                return viewHolder;
            }
            View itemView = QuestionHelper.inflateItem(parent, R.layout.i_ncw, parent, false);
            viewHolder = new HeatRankingAdapter.ItemViewHolder(itemView);

            return viewHolder;
        }

        public long lastClickTime = 0;
        @Override
        public final int getItemCount() {
            // One more than the bean count for the footer. A null list shows nothing, not even the
            // footer.
            return items == null ? 0 : items.size() + 1;
        }

        /**
         * Looks up each row view once, when the holder is created, so binding only sets values.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView score;
            public TextView rank;
            public ImageView medal;
            public RelativeLayout rl;
            public ImageView head;
            public TextView name;
            public ImageView starLevelIv;

            public ItemViewHolder(View itemView) {
                super(itemView);
                score = itemView.findViewById(R.id.i_ncw_score);
                rank = itemView.findViewById(R.id.i_ncw_rank);
                medal = itemView.findViewById(R.id.i_ncw_medal);
                rl = itemView.findViewById(R.id.i_ncw_rl);
                head = itemView.findViewById(R.id.i_ncw_head);
                name = itemView.findViewById(R.id.i_ncw_name);
                ImageView value = itemView.findViewById(R.id.i_ml_iv_medal);
                starLevelIv = itemView.findViewById(R.id.i_ncw_iv_level);
            }
        }

        public final class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
}
