/*
 * Lets a grid of channel cells be reordered by a long-press drag, and reports short taps as item
 * clicks. dispatchTouchEvent sees every event first. On down it records the cell under the finger,
 * snapshots it and schedules longPressRunnable after dragResponseMs, and leaving the cell cancels
 * that. Once the runnable fires, onTouchEvent takes over: it moves a translucent window overlay of
 * the snapshot, swaps positions through DragChangeListener and auto-scrolls near the top or bottom
 * quarter. setAdapters, setOnChangeListener and setDragGridViewItemClickListener must all be
 * called before touches arrive. A layout attribute can cap the height.
 */
package com.galvovex.jingjiribao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.jingjiribao.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.jingjiribao.util.Logger;

import java.lang.reflect.Field;

public class DragGridView extends GridView{

    private String tag = "DragGridView";

    /**
     * These are the y limits in grid coordinates, set on each down. Above scrollUpBound or below
     * scrollDownBound, scrollRunnable keeps scrolling.
     */
    private int scrollUpBound;
    private int scrollDownBound;
    private DragChangeListener onChangeListener;
    /**
     * longPressed gates tap handling in dispatchTouchEvent, and longPressActive gates drag
     * handling in onTouchEvent. longPressRunnable sets both, and both are cleared together on the
     * drag's ACTION_UP.
     */
    private boolean longPressed = false;
    private boolean overDeleteArea = false;//是否在删除频道的区域
    private boolean overItem = false;//在ITEM上为true，否则false
    private long dragResponseMs = 1000;//默认拖拽响应时间

    private CustomAboveColumnAdapter channelAdapter;
    private CustomUnderColumnAdapter gridAdapter;

    private Vibrator vibrator;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private int statusBarHeight;//系统的状态栏的高度
    private ImageView dragImageView;
    private ImageView itemImage;
    private TextView itemText;

    /**
     * This is static, so it is shared by every instance and readable elsewhere. It holds the
     * adapter position the dragged item occupies now, and swapItems updates it as the item moves.
     */
    public static int dragPosition;
    /**
     * This static flag is read on ACTION_UP: a tap counts as an item click only while it is false.
     * Nothing in this class assigns it.
     */
    public static boolean status=false;

    /**
     * These offsets are fixed at ACTION_DOWN and reused for every overlay position in
     * showDragImage and updateDragImage.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    private int screenOffsetY;
    private int screenOffsetX;
    private Bitmap dragBitmap;
    private Activity activity;
    private boolean longPressActive = false;
    private int downY;
    private int downX;
    private int currentY;
    private int currentX;
    /**
     * This is the last touch point seen. ACTION_UP tests it rather than the up coordinates.
     */
    private int tempMoveY;
    private int tempMoveX;
    private View dragView = null;
    private Handler handler = new Handler();

    /**
     * Posted on ACTION_DOWN, this runs only if nothing removed it within dragResponseMs. It hides
     * the real cell, turns on the static editMode and refreshes both adapters. It then places the
     * snapshot overlay at the down point and tells the listener a drag began. vibrator, dragView,
     * both adapters and onChangeListener are used without null checks.
     */
    private Runnable longPressRunnable = new Runnable() {//长按事件
        @Override
        public void run() {
            longPressActive = true;
            vibrator.vibrate(50);
            dragView.setVisibility(View.INVISIBLE);
            Logger.verbose(tag,"长按了");
            longPressed=true;
            CustomAboveColumnAdapter.editMode=true;
            channelAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
            showDragImage(dragBitmap, downX, downY);
            onChangeListener.onDragStateChanged(true);
        }
    };

    private final int maxHeight;

    /**
     * Each run swaps against the current finger position and scrolls 20 px over 10 ms. It reposts
     * itself every 25 ms while the finger stays outside the middle band. For example, with bounds
     * 200 and 600, a finger at 650 scrolls down 20 px per tick until it returns inside.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            int moveY = 0;
            if (currentY> scrollDownBound){
                moveY = +20;
                handler.postDelayed(scrollRunnable, 25);
            }else if(currentY< scrollUpBound){
                moveY = -20;
                handler.postDelayed(scrollRunnable, 25);
            }else{
                moveY = 0;
                handler.removeCallbacks(scrollRunnable);
            }
            swapItems(currentX, currentY);
            smoothScrollBy(moveY, 10);
        }
    };

    /**
     * Chains to the three-argument constructor, which already casts the context to Activity, so
     * any other Context type throws ClassCastException.
     */
    public DragGridView(Context context) {
        this(context, null);
        activity = (Activity) context;
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        activity = (Activity) context;
    }

    public void setContext(Context context){
        activity = (Activity) context;
    }

    public void setAdapters(CustomAboveColumnAdapter channelAdapter,
                            CustomUnderColumnAdapter gridAdapter){
        this.channelAdapter = channelAdapter;
        this.gridAdapter = gridAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Logger.info("AAA","AAAAA--maxHeight:"+maxHeight);
        // This is the same height cap as the attribute-driven grid: a positive maxHeight smaller
        // than the spec size replaces the size, and the mode is kept.
        if (maxHeight>0&&maxHeight<height){
            int size = maxHeight;
            int mode =  MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.dragGridView);
            // If the dragGridView attribute at index 0 is absent, this yields Integer.MAX_VALUE
            // and so no cap. A null AttributeSet gives 0, which also means no cap.
            maxHeight = typedArray.getDimensionPixelSize(0, Integer.MAX_VALUE);
            typedArray.recycle();
        }else {
            maxHeight = 0;
        }
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Computed once here, through the Activity's decor view, and subtracted from every overlay
        // y.
        statusBarHeight = getStatusBarHeight(context);
        activity = (Activity) context;
    }

    public void setOnChangeListener(DragChangeListener onChangeListener){
        this.onChangeListener = onChangeListener;
    }

    //设置响应拖拽的毫秒数，默认是1000毫秒
    public void setDragResponseMS(long dragResponseMs){
        this.dragResponseMs = dragResponseMs;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch(ev.getAction()){//dispatchTouchEvent总是对第一次接触到屏幕的事件处理，并决定以后的事件传送给谁
            case MotionEvent.ACTION_DOWN:
                // Scheduled before the position check, so it is removed again when the down lands
                // between cells.
                handler.postDelayed(longPressRunnable, dragResponseMs);

                downX = (int)ev.getX();
                downY = (int)ev.getY();
                tempMoveX=downX;
                tempMoveY=downY;
                Logger.verbose(tag, "mDownX===" + downX +"mDownY===" + downY);
                // pointToPosition takes coordinates relative to this grid. On INVALID_POSITION no
                // cell is involved, and the down goes to GridView unchanged.
                dragPosition = pointToPosition(downX, downY);//获取触屏位置的pisition
                Logger.verbose(tag, "mDragPosition===" + dragPosition);
                if(dragPosition==AdapterView.INVALID_POSITION){
                    handler.removeCallbacks(longPressRunnable);
                    return super.dispatchTouchEvent(ev);
                }

                //使用dragPosition获取所点击的item
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());

                //下面计算移动的偏移量
                touchOffsetY=downY - dragView.getTop();
                // touchOffset is the finger's distance from the cell's top-left corner, so the
                // overlay keeps the same grip on the cell as the finger moves.
                touchOffsetX=downX - dragView.getLeft();
                // Raw minus local gives where this grid's origin sits on screen. For example, rawY
                // 500 and local y 200 give 300.
                screenOffsetY=(int)(ev.getRawY() - downY);//getRowY()获取触点相对于屏幕左上角的位置
                screenOffsetX=(int)(ev.getRawX() - downX);//getX()获取触点相对于控件左上角的位置

                // With a height of 800, the bands are 200 and 600.
                scrollUpBound = getHeight()/4;
                scrollDownBound = 3*getHeight()/4;
                //拖动过程中item的截图
                dragView.setDrawingCacheEnabled(true);
                // The snapshot is taken on every down on a cell, before any long press, so the
                // overlay shows the cell as it looked when touched.
                dragBitmap=Bitmap.createBitmap(dragView.getDrawingCache());
                dragView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX=(int)ev.getX();
                int moveY=(int)ev.getY();
                tempMoveX=moveX;
                tempMoveY=moveY;
                Logger.verbose(tag,"tempMoveX==="+tempMoveX+"tempMoveY==="+tempMoveY);
                // Leaving the cell or touching its delete corner cancels a pending long press, so
                // a drag only starts from a finger held on the cell body.
                if(isPointInView(dragView,moveX,moveY)==false){//判断是否移出了item
                    handler.removeCallbacks(longPressRunnable);
                }
                if(isOverDeleteArea(dragView,moveX,moveY)){//判断是否移动到了item上的叉叉区域
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pending long press and scroll callbacks are stopped first. If a drag was active,
                // onTouchEvent then ends it, because dispatch passes the event on.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                int upY=(int)ev.getY();
                // A tap is a release with no long press whose last point is still on the cell. On
                // the delete corner only the lower adapter is refreshed. Elsewhere, with status
                // false, edit mode is turned off, and a click is reported if vertical travel is at
                // most 15 px: down at 100 and up at 112 counts, up at 120 does not.
                if(longPressed==false&&isPointInView(dragView,tempMoveX,tempMoveY)==true) {
                    Logger.verbose(tag,"不是长按，按在了itme上");
                    if(isOverDeleteArea(dragView,tempMoveX,tempMoveY)){
                        Logger.verbose(tag,"按在了叉上");
                        gridAdapter.notifyDataSetChanged();
                    }else {
                        Logger.verbose(tag,"没有按在了叉上");
                        Logger.verbose(tag, "status===" + status);
                        if (status==false) {
                            CustomAboveColumnAdapter.editMode=false;
                            Logger.verbose(tag,"按在了item上，应该跳转到NewsListActivity,mDragPosition==="+dragPosition);
                            if(Math.abs((upY - downY))<=15)
                                itemClickListener.OnDragGridViewItemClick(dragPosition);
                        }else if (status==true){
                                if (!overDeleteArea){
                                }
                        }
                    }
                }
                if(longPressed==false&&isPointInView(dragView,tempMoveX,tempMoveY)==false){
                    Logger.verbose(tag,"按在了别的地方");
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Compares x and y against the view's left, top, width and height within this grid. It also
     * stores the result in overItem. For a cell at left 100 and width 80, x 150 is inside and x
     * 190 is outside. A null view throws inside the try and gives false.
     */
    private boolean isPointInView(View view,int x,int y){
        boolean flag=true;
        try {
            int left = view.getLeft();
            int top = view.getTop();
            Logger.verbose(tag, "dragView的左间距为：" + left + ",上间距为：" + top);
            int right = view.getWidth();
            int bottom = view.getHeight();
            if(x<left||x>left+view.getWidth()){flag=false;overItem=flag;}
            else if(y<top||y>top+view.getHeight()){flag=false;overItem=flag;}
            else {overItem=flag;}
        }catch (Exception e){
            e.printStackTrace();
            flag=false;
            overItem=flag;
        }
        return flag;
    }

    /**
     * True when the point is right of left + (text width − (image width + 40) / 2) and not below
     * top + view height − text height. For example, with left 0, text width 100 and image width
     * 40, x must reach 60. With top 0, height 120 and text height 30, y must be at most 90. The
     * result is also stored in overDeleteArea, and any exception gives false.
     */
    private boolean isOverDeleteArea(View view,int x,int y){
        boolean falg=false;
        try {
            itemImage = (ImageView) view.findViewById(R.id.custom_item_image);
            itemText = (TextView) view.findViewById(R.id.custom_item_text);

            int left = view.getLeft();
            int top = view.getTop();
            int right = view.getWidth();
            int bottom = view.getHeight();
            int image_width = itemText.getWidth();
            int image_height = itemText.getHeight();
            int icon_width = itemImage.getWidth();
            int icon_height = itemImage.getHeight()+40;

            if(x<left+(image_width-(icon_width+40)/2)) {//在上面一类区域外边了，所以就不在删除区域范围内
                falg=false;
                overDeleteArea=falg;
            }
            else if(y>bottom-image_height+top){//在上面一类区域外边了，所以就不在删除区域范围内
                falg=false;
                overDeleteArea=falg;
            }
            else {
                falg = true;
                overDeleteArea=falg;
            }
        }catch (Exception e){
            e.printStackTrace();
            falg=false;
            overDeleteArea=falg;
        }
        return falg;
    }
    /**
     * Consumes every event only while a drag is live and its overlay exists. On up it restores the
     * cell, removes the overlay and clears both long-press flags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {//longPressActive为true时在此处理拖动
        if(longPressActive && dragImageView != null){
            switch(ev.getAction()){
                case MotionEvent.ACTION_MOVE:
                    currentX = (int)ev.getX();
                    currentY = (int)ev.getY();
                    updateDragImage(currentX, currentY);
                    break;
                case MotionEvent.ACTION_UP:
                    endDrag();
                    longPressActive = false;
                    Logger.verbose(tag,"不在长按了");
                    longPressed=false;
                    break;
            }
            return true;
        }

        return super.onTouchEvent(ev);
    }

    private void showDragImage(Bitmap bm, int x, int y){
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Example: a down at x 150 on a cell at left 100 gives touchOffsetX 50, and a rawX of 170
        // gives screenOffsetX 20. So x is 120, the cell's screen left, and the overlay starts
        // exactly over the cell.
        windowParams.x = x - touchOffsetX + screenOffsetX;//windowParams.x，y为拖动中图像显示的位置
        windowParams.y = y - touchOffsetY + screenOffsetY - statusBarHeight;//touchOffset是点触屏幕时的点距离dragView左、上的间距。screenOffset是控件坐标相对屏幕坐标的偏移
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCHABLE lets the touch stream keep reaching this grid beneath the overlay.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bm);
        windowManager.addView(dragImageView, windowParams);
    }

    private void removeDragImage(){
        // The null check makes a repeated call do nothing, and clearing the field turns
        // onTouchEvent's drag handling off.
        if(dragImageView != null){
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    private void updateDragImage(int x, int y){
        windowParams.x = x - touchOffsetX + screenOffsetX;
        windowParams.y = y - touchOffsetY + screenOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);
        swapItems(x, y);
        // Removing before posting keeps a single scroll chain running instead of starting a new
        // one on every move.
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    private void swapItems(int x, int y){
        int tempPosition = pointToPosition(x, y);
        Logger.verbose(tag,tag+"-onSwapItem-tempPosition:"+tempPosition);
        Logger.verbose(tag,tag+"-onSwapItem-mDragPosition:"+ dragPosition);
        // Position 0 is never a drop target, so the first cell cannot be displaced.
        if(tempPosition==0) {
            return;
        }
        if(tempPosition != dragPosition && tempPosition != AdapterView.INVALID_POSITION){
            if(onChangeListener != null){
                // The listener is told before dragPosition changes, so it gets the old and the new
                // position.
                onChangeListener.onItemSwap(dragPosition, tempPosition);//交换item
            }
            // getChildAt returns null for an off-screen position, so such a cell is skipped.
            View tempView = getChildAt(tempPosition - getFirstVisiblePosition());
            if(tempView != null){
                tempView.setVisibility(View.INVISIBLE);
            }
            View oldView = getChildAt(dragPosition - getFirstVisiblePosition());
            if(oldView != null){
                oldView.setVisibility(View.VISIBLE);
            }
            // temp keeps the old position for the selection adjustment below. Moving from 2 to 5
            // shifts a selection at 3 to 5 down by one, moving from 5 to 2 shifts a selection at 2
            // to 4 up by one, and a selection at the dragged position follows it.
            int temp=dragPosition;
            dragPosition = tempPosition;

            //交换后同步调整选中频道的位置
            if(temp== CustomAboveColumnAdapter.selectedPosition){
                CustomAboveColumnAdapter.selectedPosition=dragPosition;
            }else if(CustomAboveColumnAdapter.selectedPosition>temp&&CustomAboveColumnAdapter.selectedPosition<=tempPosition){
                CustomAboveColumnAdapter.selectedPosition--;
            }else if(CustomAboveColumnAdapter.selectedPosition<temp&&CustomAboveColumnAdapter.selectedPosition>=tempPosition){
                CustomAboveColumnAdapter.selectedPosition++;
            }
        }
    }

    private void endDrag(){
        // Reads the static dragPosition, so it shows whichever cell the item ended on.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
        removeDragImage();
    }

    /**
     * The top of the visible display frame is the first choice. If that is 0, the height comes
     * from the platform's internal status_bar_height dimension through reflection. Any failure
     * there leaves 0.
     */
    private static int getStatusBarHeight(Context context){
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;

        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;

        if(statusBarHeight == 0){
            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public interface DragChangeListener{
        /**
         * onItemSwap receives the old then the new position. This class calls onDragStateChanged
         * only with true, when a long press starts.
         */
        void onItemSwap(int dragPosition, int dropPosition);
        void onDragStateChanged(boolean status);
    }

    // DragGridView的item点击事件的实现
    private DragItemClickListener itemClickListener;
    /**
     * The listener is called on a tap without a null check, so it must be set before the first
     * click.
     */
    public void setDragGridViewItemClickListener(DragItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 增加点击事件
    public interface DragItemClickListener {
        public void OnDragGridViewItemClick(int currentPosition);
    }

}
