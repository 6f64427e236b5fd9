/*
 * Shows like entries in a RecyclerView, each row with the liker's head image and a coin icon.
 * Every holder inflates the same item_like_head row. On bind, the row gets a LikeItemClickListener
 * tied to this adapter and position. The head image takes one of three paths chosen from the
 * stored name: a "tx-" name becomes a static headimg URL, a name containing "http" is loaded as
 * given, and anything else shows the default icon. The likes list and lastClickTime are public so
 * callbacks can swap the data and row listeners can debounce clicks.
 */
package app.user.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.image.options.ImageOptions;
import app.image.transform.ImageTransformation;
import helper.QuestionHelper;

import calc.quiz.PercentQuestionFactory;

import com.dalvetro.phone.jimmycalc.Bean.LikeListBean.LikeBean;
import com.dalvetro.phone.jimmycalc.R;

import java.util.List;

public final class LikeListAdapter extends RecyclerView.Adapter {

    // 数据源
    public List<LikeBean> likes;
    /**
     * Used to load images and start profile screens; LikeItemClickListener checks its concrete
     * activity type to choose intent flags.
     */
    public Context context;

    public LikeListAdapter(Context context, List<LikeBean> likes) {
        this.context = context;
        this.likes = likes;
    }

    public int emptyViewType = 999;//自定义标记。标识空布局的type
    /**
     * Time in ms of the last accepted row tap, shared by all row listeners; starting at 0 lets the
     * first tap pass, since the current time minus 0 is far above 800.
     */
    public long lastClickTime = 0;
    //创建ViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is not consulted: every holder is a LikeViewHolder, which the casts in
            // onBindViewHolder rely on.
            View view = QuestionHelper.inflateItem(parent, R.layout.item_like_head, parent, false);
            return new LikeViewHolder(view);
    }


    //绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((LikeViewHolder)holder).rowLayout.setOnClickListener(new LikeItemClickListener(this, position));
        // A null or empty name becomes the text "null", which neither starts with "tx-" nor
        // contains "http", so it falls through to the default-icon branch.
        String headImageName = this.likes.get(position).getImage();
        if (headImageName == null || "".equals(headImageName)) {
            headImageName = "null";
        }
        final ImageView ivHead = ((LikeViewHolder)holder).headImage;
        // A layout without the head view only logs here; the coin icon is still set afterwards.
        if (ivHead == null) {
            Log.d("USHV", "ivHead == null");
        } else {
            // Built once per bind and applied in all three loading paths.
            ImageOptions options = new ImageOptions().transform(new ImageTransformation(), true);
            Log.d("SETSHVU", "保存的头像:" + headImageName);
            // For example, "tx-12" loads headimg/tx-12.jpeg at 50x50, center- and circle-cropped,
            // with the default icon as placeholder; loader exceptions are swallowed silently.
            if (headImageName.startsWith("tx-")) {
                Log.d("SETSHVU", "设置tx-头像 : " + headImageName);
                //添加图片加载/占位图
                String hi = "https://static.example/imgs/headimg/" + headImageName + ".jpeg";
                try {
                    ImageLoader.with(this.context)
                            .load(hi)
                            .placeholder(R.drawable.defaulticon)
                            .centerCrop()//中心裁剪
                            .circleCrop() //确保裁剪为圆形
                            .apply(options)
                            .override(50, 50)
                            .into(ivHead);
                } catch (Exception e) {
                }
            } else if (headImageName.contains("http")) {
                // "http" anywhere in the name makes it count as a full URL; a failure is only
                // logged.
                Log.d("SETSHVU", "http头像....");
                try {
                    ImageLoader.with(this.context)
                            .load(headImageName)
                            .placeholder(R.drawable.defaulticon)
                            .centerCrop()//中心裁剪
                            .circleCrop() //确保裁剪为圆形
                            .apply(options)
                            .override(50, 50)
                            .into(ivHead);
                } catch (Exception e) {
                    Log.d("SETSHVU", "设置http头像..出错: " + e.toString());
                }

            } else {
                Log.d("SETSHVU", "设置默认头像");
                try {
                    //添加图片加载/占位图
                    ImageLoader.with(this.context)
                            .loadResource(R.drawable.defaulticon)
                            .placeholder(R.drawable.defaulticon)
                            .centerCrop() //中心裁剪
                            .apply(options)
                            .into(ivHead);
                } catch (Exception e) {
                    // If the loader throws, the default icon is set directly so the view still
                    // ends up with an image.
                    ivHead.setImageResource(R.drawable.defaulticon);
                }
            }
        }
        ((LikeViewHolder)holder).coinImage.setImageResource(PercentQuestionFactory.iconForScoreText(likes.get(position).getCoin()));
    }

    //getItemViewType()方法返回值作为onCreateViewHolder中的viewtype
    @Override
    public int getItemViewType(int position) {
        if (likes != null && position == likes.size()) {
            return emptyViewType;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of throwing.
        return likes == null ? 0 : likes.size();
    }


    /**
     * Keeps the three row views looked up once per inflated row so binding does not search the
     * layout again.
     */
    public final class LikeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rowLayout;
        public ImageView headImage;
        public ImageView coinImage;

        public LikeViewHolder(View itemView) {
            super(itemView);

            // A view id missing from item_like_head leaves its field null; onBindViewHolder
            // tolerates that only for headImage.
            rowLayout = itemView.findViewById(R.id.like_item_layout);
            headImage = itemView.findViewById(R.id.like_item_head_image);
            coinImage = itemView.findViewById(R.id.like_item_coin_image);
        }
    }
}
