/*
 * Shows questions in a RecyclerView, each row with the asker, an optional answer and a praise
 * control. onBindViewHolder fills one row from a list entry and attaches a click handler to the
 * praise area. That handler raises the count in memory and records the praise in the local
 * NewsCommentDao, so later binds show the row as already praised. It then plays an animation and
 * sends a signed GET request whose raw reply goes to the PraiseCallback. Row clicks are forwarded
 * with the adapter position to an optional ItemClickListener.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.common.PraiseCallback;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.provider.NewsCommentDao;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAskBarPlusQuestionRVListAdapter extends RecyclerView.Adapter<DetailAskBarPlusQuestionRVListAdapter.ViewHolder> {
    private Context context;
    /**
     * Receives the raw reply string of a successful praise request.
     */
    private PraiseCallback praiseHandler;
    /**
     * Held by reference as passed to the constructor, not copied; getItemCount treats null as an
     * empty list.
     */
    public ArrayList<AskBarPlusQuestListResponse.ListEntity> questions;
    /**
     * Local record of praised question ids; queried on every bind and written on every accepted
     * praise click.
     */
    private NewsCommentDao cacheStore;

    public DetailAskBarPlusQuestionRVListAdapter(Context context, PraiseCallback praise, ArrayList<AskBarPlusQuestListResponse.ListEntity> questions) {
        this.context = context;
        this.praiseHandler = praise;
        this.questions = questions;
        this.cacheStore = new NewsCommentDao(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row root's layout params are resolved.
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_askbar_plus_detail_question_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final copies of the holder and position let the anonymous click and animation listeners
        // below use them.
        final ViewHolder holder1 = holder;
        final int pos = position;
        final AskBarPlusQuestListResponse.ListEntity entity=this.questions.get(position);
        // A null entry returns before any view of the row is touched.
        if (entity == null) {
            return;
        }
        Logger.verbose("DetailAskBarPlusQuestionRVListAdapter", "DetailAskBarPlusQuestionRVListAdapter:onBindViewHolder:" + GsonUtils.toJson(entity));
        holder.tvAskbarPlusAskName.setText(entity.getAskUserName());
        SparseBooleanArray collapsedStatus = new SparseBooleanArray();
        // The content is inserted into an HTML string after a coloured prefix, so any markup in
        // the question text is interpreted by Html.fromHtml rather than shown literally.
        Spanned spanned = Html.fromHtml("<font color=\"#13b7f6\">问：</font>" + entity.getContent());
        // A new SparseBooleanArray is passed on each bind, together with pos as the key handed to
        // the expandable text view.
        holder.tvAskbarPlusAskContent.setText(spanned, collapsedStatus, pos);
        // An empty face URL shows the default head drawable directly; otherwise Glide loads the
        // image as a bitmap, caches the source data on disk and shows the same drawable until
        // loading finishes.
        if (!StringUtils.isEmpty(entity.getAskFaceUrl())) {
            Glide.with(context).load(entity.getAskFaceUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.me_icon_head).into(holder.imgAskbarPlusAskFace);
        } else {
            holder.imgAskbarPlusAskFace.setImageResource(R.drawable.me_icon_head);
        }
        // The answer block is shown only when the answer text is non-empty; then name, text and
        // face are set. Otherwise both the block and the answer text are hidden, so a recycled row
        // shows no answer.
        if(!StringUtils.isEmpty(entity.getAnswerContent())){
            holder.llAskbarPlusAnswer.setVisibility(View.VISIBLE);
            holder.tvAskbarPlusAnswerContent.setVisibility(View.VISIBLE);
            holder.tvAskbarPlusAnswerName.setText(entity.getAnswerName());
            SparseBooleanArray collapsedStatus1 = new SparseBooleanArray();
            holder.tvAskbarPlusAnswerContent.setText(entity.getAnswerContent(), collapsedStatus1, pos);
            if (!StringUtils.isEmpty(entity.getAnswerFaceUrl())) {
                Glide.with(context).load(entity.getAnswerFaceUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.me_icon_head).into(holder.imgAskbarPlusAnswerFace);
            } else {
                holder.imgAskbarPlusAnswerFace.setImageResource(R.drawable.me_icon_head);
            }
        }else{
            holder.llAskbarPlusAnswer.setVisibility(View.GONE);
            holder.tvAskbarPlusAnswerContent.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(entity.getCreateTime())){
            holder.tvAskbarPlusAskDate.setText(DateUtils.formatPublishTime(entity.getCreateTime()));
        }
        if(!StringUtils.isEmpty(entity.getAnswerTime()))
            holder.tvAskbarPlusAnswerDate.setText(DateUtils.formatPublishTime(entity.getAnswerTime()));

        //判断是否已点赞
        if (cacheStore.queryComment(entity.getQid()) != null) {
            // A stored record for this qid means the question was already praised, so the cancel
            // image is shown and the praise image hidden. The click handler reads this visibility
            // as the praised flag, which is why both images are set on every bind.
            holder.imgAskbarAnwserGreatImage.setVisibility(View.GONE);
            holder.imgAskbarAnwserCancelImage.setVisibility(View.VISIBLE);
        }else{
            holder.imgAskbarAnwserGreatImage.setVisibility(View.VISIBLE);
            holder.imgAskbarAnwserCancelImage.setVisibility(View.GONE);
        }
        holder.tvAskbarPlusAnswerGreatCount.setText(String.valueOf(entity.getPraiseCount()));
        // The label that the praise animation plays on is hidden on each bind and shown only while
        // that animation runs.
        holder.tvAskbarAnwserDianzan1.setVisibility(View.GONE);
        holder.llAskbarPlusAnswerGreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible cancel image means already praised: only a toast is shown, with no
                // count change, stored record or request.
                if (holder1.imgAskbarAnwserCancelImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des),Toast.LENGTH_SHORT).show();
                    } else {

                    // This check guards only the image swap and the animation; the count
                    // increment, the stored record and the request below still run when the count
                    // view is null.
                    if (holder1.tvAskbarPlusAnswerGreatCount != null) {
                        holder1.imgAskbarAnwserGreatImage.setVisibility(View.GONE);
                        holder1.imgAskbarAnwserCancelImage.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                        animation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                // getPraiseCount() is read when the animation runs, and the
                                // increment at the next step has usually happened by then. For
                                // example, a start count of 5 shows 6 here and 6 when the
                                // animation ends.
                                holder1.tvAskbarPlusAnswerGreatCount.setText(entity.getPraiseCount()+"");
                                holder1.tvAskbarAnwserDianzan1.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder1.tvAskbarPlusAnswerGreatCount.setText(entity.getPraiseCount()+"");
                                holder1.tvAskbarAnwserDianzan1.setVisibility(View.GONE);
                                holder1.tvAskbarAnwserDianzan1.clearAnimation();

                            }
                        });
                        // The animation runs on the label view; its end callback hides the label
                        // again and clears the animation from it.
                        holder1.tvAskbarAnwserDianzan1.startAnimation(animation);

                    }
                    // The count rises in memory before any reply, and the record is stored at
                    // once. A later rebind therefore shows the new count and the praised state
                    // whatever the server answers: with a count of 5, the row shows 6 and the
                    // cancel image from then on.
                    entity.setPraiseCount(entity.getPraiseCount()+1);
                    cacheStore.insertComment(entity);
                    //发送网络请求点赞
                    RequestHelper.getInstance().getWithParams(getSubmitUrl(),buildSignParams(entity.getQid()+""),new ResponseCallback(){

                        @Override
                        public void onFail(Object s) {
                            handleFail((String)s);
                        }

                        @Override
                        public void onSuccess(Object s) {
                            handleSuccess((String)s);
                        }

                        @Override
                        public void onStart() {

                        }

                        public void handleSuccess(String s) {
                            Logger.verbose("AAA", "prise-onSuccess:" + s);
                            // An empty reply is ignored. Otherwise the reply must be JSON with an
                            // integer praiseCount; if that key is missing or not a number, getInt
                            // throws, the exception is caught and the PraiseCallback is not
                            // called. The parsed count is only logged, and the callback gets the
                            // raw string.
                            if (StringUtils.isEmpty(s)) return;
                            try {
                                JSONObject object = new JSONObject(s);
                                int prise = object.getInt("praiseCount");
                                if (prise > 0) {
                                    Logger.verbose("prise-onSuccess", "prise-onSuccess:" + prise);
                                }
                                praiseHandler.priaseResult(s);
                            }catch (JSONException e){

                            }
                        }

                        public void handleFail(String s) {
                            Logger.verbose("AAA", "prise-onFail-0:" + s);
                            // A failed request only shows a toast; the in-memory count and the
                            // stored record set before the request stay as they are.
                            Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                        }

                    });
                }
            }

            });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows.
        if(questions!=null){
            return questions.size();
        }
        return 0;
    }

    private String getSubmitUrl(){
        return "https://h5.api.example/api/submitAskPlusQuestionEvent";
    }

    /**
     * The signature is computed over the sid resource string followed directly by the qid, e.g.
     * sid S and qid 42 sign the text S42. The same sid and qid are also sent as plain parameters.
     * If any step throws, the method returns null instead of a partial map.
     */
    private HashMap buildSignParams(String qid){
        HashMap paramsMap=null;
        try{
            paramsMap=new HashMap();
            String sign = SignUtils.sign("YOUR_SIGN_KEY", context.getResources().getString(R.string.post_sid)+qid);
            paramsMap.put("sid", context.getResources().getString(R.string.post_sid));
            paramsMap.put("qid", qid+"");
            paramsMap.put("sign", sign);
        }catch (Exception e){
            paramsMap=null;
        }
        return paramsMap;
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    public ItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the views of one row, bound by ButterKnife in the constructor, and handles clicks on
     * the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_askbar_plus_ask_face)
        CircleImageView imgAskbarPlusAskFace;
        @Bind(R.id.tv_askbar_plus_ask_name)
        TextView tvAskbarPlusAskName;
        @Bind(R.id.tv_askbar_plus_ask_date)
        TextView tvAskbarPlusAskDate;
        @Bind(R.id.tv_askbar_plus_ask_content)
        ExpandableTextView tvAskbarPlusAskContent;
        @Bind(R.id.img_askbar_plus_answer_face)
        CircleImageView imgAskbarPlusAnswerFace;
        @Bind(R.id.tv_askbar_plus_answer_name)
        TextView tvAskbarPlusAnswerName;
        @Bind(R.id.tv_askbar_plus_answer_date)
        TextView tvAskbarPlusAnswerDate;
        @Bind(R.id.tv_askbar_plus_answer_content)
        ExpandableTextView tvAskbarPlusAnswerContent;
        @Bind(R.id.view_askbar_plus_line)
        View viewAskbarPlusLine;
        @Bind(R.id.ll_askbar_plus_answer_great)
        LinearLayout llAskbarPlusAnswerGreat;
        @Bind(R.id.img_askbar_anwser_great_image)
        ImageView imgAskbarAnwserGreatImage;
        @Bind(R.id.img_askbar_anwser_cancel_image)
        ImageView imgAskbarAnwserCancelImage;
        @Bind(R.id.tv_askbar_plus_answer_great_count)
        TextView tvAskbarPlusAnswerGreatCount;
        @Bind(R.id.tv_askbar_anwser_dianzan_1)
        TextView tvAskbarAnwserDianzan1;
        /**
         * Container of the whole answer part, shown or hidden as one block in onBindViewHolder.
         */
        @Bind(R.id.ll_askbar_plus_answer)
        View llAskbarPlusAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before any use of the fields; it fails here if the row layout
            // lacks any bound id.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is being
            // removed or the data changed before a new layout pass; the listener receives that
            // value unchanged.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }

    }
}
