/*
 * Builds one review row in code on a RelativeLayout, placing each child below or beside an earlier
 * one by view id. The constructor adds a top divider, a masked avatar under it, nickname and time
 * to the avatar's right, and the content text below the avatar. anchorId holds the id of the
 * lowest view so far. setPictures and setSellerComment insert the picture grid and the seller
 * comment beneath that view, and the grid is rebuilt for each picture list. The order in which
 * these setters are called changes where the comment lands, as noted at each.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.image.ImageStub;

import java.util.List;

/**
 * 评价条目视图
 */
public class ReviewItemView extends RelativeLayout {

    /**
     * Copied once from UiHelper.Dimens when the class loads, because they are static final ints.
     */
    private final static int sideMargin, verticalMargin;

    static {
        sideMargin = UiHelper.Dimens.spacingDefault;
        verticalMargin = UiHelper.Dimens.spacingSmall;
    }

    private View divider;
    private ImageStub avatarView;
    private TextView nicknameView, timeView;
    private TextView contentView, commentView;
    private GridView pictureGrid;
    private ImageListAdapter pictureAdapter;

    /**
     * Id of the view that the next inserted child goes below; 0 until initViews runs.
     */
    private int anchorId = 0;

    public ReviewItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ReviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Each view gets its id before it serves as an anchor, because RelativeLayout rules refer to
     * ids. The avatar's rules name the divider, and the text views name the avatar's container,
     * not the image itself.
     */
    private void initViews(Context context) {
        divider = createDivider(context);
        divider.setId(UiHelper.ViewUtils.generateId());

        avatarView = createAvatarView(context, divider.getId());
        // createAvatarView returns the inner image, so the container that carries the layout rules
        // is reached through its parent.
        anchorId = ((ViewGroup) avatarView.getParent()).getId();

        nicknameView = createNicknameView(context, anchorId);
        nicknameView.setId(UiHelper.ViewUtils.generateId());
        timeView = createTimeView(context, nicknameView.getId());

        contentView = createContentView(context, anchorId);
        contentView.setId(UiHelper.ViewUtils.generateId());
        // From here the content text is the lowest view, so pictures and comments start below it.
        anchorId = contentView.getId();
    }

    private View createDivider(Context context){
        View divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        // A full-width line one stroke thick, with vertical margins above and below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, UiHelper.Dimens.strokeWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
        addView(divider, layoutParams);
        return divider;
    }

    private TextView createNicknameView(Context context, int anchorId) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xff333333);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Right of the avatar container and level with its top.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorId);
        layoutParams.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);

        addView(textView, layoutParams);
        return textView;
    }

    private TextView createTimeView(Context context, int anchorId) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(0xff999999);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Under the nickname and aligned with its left edge.
        layoutParams.addRule(RelativeLayout.BELOW, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
        layoutParams.setMargins(0, 0, 0, 0);

        addView(textView, layoutParams);
        return textView;
    }

    /**
     * Not limited to one line, unlike the nickname and time views.
     */
    private TextView createContentView(Context context, int anchorId) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xff666666);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
        layoutParams.addRule(RelativeLayout.BELOW, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);

        addView(textView, layoutParams);
        return textView;
    }

    /**
     * Unlike the other builders, this does not add the view; setSellerComment adds it after giving
     * it an id.
     */
    private TextView createCommentView(Context context, int anchorId) {
        int padding = UiHelper.Dimens.dpToPx(10.0F);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xffff6600);
        textView.setBackgroundColor(0xfff8f8f8);
        textView.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
        layoutParams.addRule(RelativeLayout.BELOW, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * The white mask view is added after the image, so the FrameLayout draws it on top. The
     * container gets an id for sibling rules, while the image is returned for setAvatarUrl.
     */
    private ImageStub createAvatarView(Context context, int anchorId) {
        int avatarSize = UiHelper.Dimens.dpToPx(56.0F);

        FrameLayout container = new FrameLayout(context);
        container.setId(UiHelper.ViewUtils.generateId());

        ImageStub imageStub = new ImageStub(context);
        CircleMaskView maskView = new CircleMaskView(context);
        maskView.setMaskColor(0xffffffff);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                avatarSize, avatarSize);
        layoutParams.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
        layoutParams.addRule(RelativeLayout.BELOW, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(imageStub, containerLayoutParams);
        container.addView(maskView, containerLayoutParams);

        addView(container, layoutParams);
        return imageStub;
    }

    /**
     * count sets the grid size. Each new picture list builds a new grid laid out for its own
     * count.
     */
    private GridView createPictureGrid(Context context, int count, int anchorId) {
        int imageSize = UiHelper.Dimens.dpToPx(115.0F);
        int spacing = UiHelper.Dimens.dpToPx(4.0F);

        // A new adapter is made with each grid and stored in the field, so setPictures feeds the
        // grid it just built.
        pictureAdapter = new ImageListAdapter();

        GridView gridView = new GridView(context);
        gridView.setAdapter(pictureAdapter);

        // Sizes against the full screen width; the side margins set below are not subtracted from
        // it.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        LayoutParams layoutParams = layoutGrid(gridView, screenWidth, count, imageSize, spacing);

        layoutParams.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
        layoutParams.addRule(RelativeLayout.BELOW, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        gridView.setLayoutParams(layoutParams);
        return gridView;
    }

    /**
     * 图片列表的九宫格容错布局算法实现
     */
    private LayoutParams layoutGrid(GridView gridView, int parentWidth,
                           int childCount, int childWidth, int childSpacing) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int columns = 3; //默认三列(1,2,3)
        int cellWidth = childWidth; //默认显示尺寸,即三列的列宽

        // Fewer than three pictures use one column per picture, since for 1 or 2, childCount % 4
        // equals childCount.
        if (childCount < 3) {
            columns = childCount % 4;
        }

        // Rows always assume three pictures per row; for example, 5 pictures give ceil(5/3) = 2
        // rows.
        int rows = (int) Math.ceil(childCount * 1.0d / 3);

        // minWidth fits the columns side by side at full size; for example, 3 columns of 345px
        // with 12px gaps give 1059px.
        int minWidth = columns * cellWidth + (columns - 1) * childSpacing;
        int maxWidth = (columns + 1) * cellWidth + columns * childSpacing;

        // Example: with a 1080px parent, 1059 fits, so the grid is exactly 1059px wide with 3
        // columns.
        if (minWidth <= parentWidth) { //最小尺寸可满足时, 按固定列数排列
            layoutParams.width = minWidth;
            gridView.setNumColumns(columns);
        } else if (parentWidth < minWidth) { //动态计算行列宽度
            // Shrinks the cells to share the parent width; with a 720px parent and 12px gaps, (720
            // + 12) / 3 - 12 = 232px per cell.
            cellWidth = (int) ((parentWidth + childSpacing) * 1.0d
                    / columns - childSpacing);
            gridView.setNumColumns(columns);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (parentWidth >= minWidth && parentWidth < maxWidth) { //多于最小尺寸, 不足下一尺寸
            gridView.setNumColumns(columns);
            layoutParams.width = minWidth;
        } else if (parentWidth >= maxWidth) { //自动列数, 拉伸宽度
            gridView.setNumColumns(GridView.AUTO_FIT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        gridView.setColumnWidth(cellWidth);
        // Height covers every row with gaps between them; for example, 2 rows of 345px plus one
        // 12px gap give 702px. The shrunk cell width is used when that branch ran.
        layoutParams.height = rows * cellWidth + (rows - 1) * childSpacing;
        gridView.setHorizontalSpacing(childSpacing);
        gridView.setVerticalSpacing(childSpacing);

        return layoutParams;
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    public void setAvatarUrl(String avatarUrl) {
        avatarView.setImageURI(avatarUrl);
    }

    public void setCreateTime(String time) {
        timeView.setText(time);
    }

    public void setReviewContent(String reviewContent) {
        contentView.setText(reviewContent);
    }

    public void setPictures(List<String> pictures) {
        // Resets the anchor to the content text, so a new grid always sits directly under it
        // rather than under an earlier grid or comment.
        anchorId = contentView.getId();

        // The grid is rebuilt for each list, so its size matches the current pictures.
        if (pictureGrid != null) {
            removeView(pictureGrid);
            pictureGrid = null;
        }
        if (pictures != null && !pictures.isEmpty()) {
            pictureGrid = createPictureGrid(getContext(),
                    pictures.size(), anchorId);
            pictureGrid.setId(UiHelper.ViewUtils.generateId());
            // Added without parameters, so the layout params set in createPictureGrid are kept.
            addView(pictureGrid);

            // From here the grid is the lowest view, so the comment is moved below it.
            anchorId = pictureGrid.getId();
            pictureAdapter.setItems(pictures);
        }
        // Runs even with no pictures, so an existing comment moves back under the content text.
        anchorCommentView();
    }

    /**
     * Rewrites only the ALIGN_LEFT and BELOW rules; the ALIGN_PARENT_LEFT rule set at creation
     * stays.
     */
    private void anchorCommentView() {
        if (commentView != null) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) commentView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
            layoutParams.addRule(RelativeLayout.BELOW, anchorId);
            commentView.setLayoutParams(layoutParams);
        }
    }

    public void setSellerComment(String sellerComment) {
        // A null or empty comment removes the view and forgets it, so a later comment builds a
        // fresh one.
        if (TextUtils.isEmpty(sellerComment)) {
            if (commentView != null) {
                removeView(commentView);
                commentView = null;
            }
        } else {
            // An existing view is reused and only its text changes, so it keeps its place.
            if (commentView == null) {
                // The comment is anchored to whatever anchorId is when it is first created.
                // setPictures re-anchors it below the pictures or the content when it runs.
                commentView = createCommentView(this.getContext(), anchorId);
                commentView.setId(UiHelper.ViewUtils.generateId());
                // Later inserts start below the comment until setPictures resets the anchor to the
                // content text.
                anchorId = commentView.getId();
                addView(commentView);
            }
            commentView.setText(sellerComment);
        }
    }

    public void setDividerVisible(boolean visible) {
        // INVISIBLE keeps the divider's space, so the avatar below it does not shift.
        divider.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
