/*
 * Draws an image with tappable polygon hotspots over it, one per article, and reports which one
 * was tapped. setLayout builds a MapRegion for each mapping entry; each region turns its
 * percentage points into pixels through updateLayout, using the shared ratioX/ratioY and
 * drawX/drawY fields as scratch space. A tap picks the first region whose bounding box holds the
 * point, fills it in translucent gray and sends the article key to the handler as message 2000.
 * The caller must set scale, pager, the activity and pagerInsets (via computePagerRect) before
 * setLayout, because building a region calls updateLayout, which reads all of them.
 */
package com.galvovex.jingjiribao.digital.epaper.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;

import com.galvovex.jingjiribao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jingjiribao.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapAreaView extends AppCompatImageView {
    protected Paint paint = new Paint();
    /**
     * Holds at most one key after a tap, because selectAreaAt stops at the first hit;
     * NewsViewPager clears it directly to remove the highlight.
     */
    public Set<String> selectedAreas;
    protected RectF touchBounds = new RectF();
    private Map<String, MapRegion> areas;
    private Handler handler;
    private int fitWidth, fitHeight;
    /**
     * offsetX and offsetY centre the fitted page when it is narrower or shorter than the pager.
     */
    private int viewWidth, viewHeight, offsetX, offsetY;
    private float ratioX, ratioY;
    private float drawX, drawY;
    private Context context;
    /**
     * Page width divided by page height, as updateLayout uses it; it must be set before setLayout,
     * since the default 0 takes the narrow-page branch with a fitted width of 0.
     */
    public float scale;
    private float scaleFactor = 1.f;
    private Rect pagerInsets;
    private Activity activity;
    public ViewPager pager;
    public MapAreaView(Activity acivity, Context context) {
        super(context);
        this.activity = acivity;
        this.context = context;
        init();
    }

    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        areas = new HashMap<String, MapRegion>();
        selectedAreas = new HashSet<String>();

        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(170, 144, 144, 144);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each selected key came from areas, so the lookup finds its region while setLayout has
        // not cleared the map since the tap.
        for (String name : selectedAreas)
            canvas.drawPath(areas.get(name).getPath(), paint);

        // This only refreshes the drawX/drawY scratch fields from the last ratios; paths that are
        // already built keep their coordinates.
        if (activity != null && pager != null && pagerInsets != null)
            updateLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.info("mapAreaView:","dispatchTouchEvent");

        // Returning false without calling super means normal dispatch never reaches onTouchEvent;
        // touches arrive only when NewsViewPager calls onTouchEvent directly.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.info("mapAreaView:","onTouchEvent");
        boolean result = false;
        // With no handler set, a tap neither selects nor highlights anything.
        if (handler !=null){
            selectAreaAt(event);
            if (!selectedAreas.isEmpty()) {
                for (String name : selectedAreas) {
                    MapRegion region = areas.get(name);
                    invalidate();
                    Logger.info("onTouchEvent : ", region.getArticleKey());
                    // The message carries the article key as its obj, so the handler can open the
                    // matching article.
                    handler.obtainMessage(2000, region.getArticleKey()).sendToTarget();
                }
                result = true;
            }
        }
        return result;
    }

    private void selectAreaAt(MotionEvent event){
        selectedAreas.clear();

        // The test uses each path's bounding rectangle, not the polygon itself, and HashMap order
        // is unspecified, so where two boxes overlap either region may win.
        for (String name : areas.keySet()) {
            touchBounds.setEmpty();
            areas.get(name).getPath().computeBounds(touchBounds, true);
            if (touchBounds.contains(event.getX(),event.getY())) {
                selectedAreas.add(name);
                break;
            }
        }
    }

    public void setLayout(EPaperLayoutResponse.EpaperLayout layout){
        if(layout != null){
            areas.clear();
            selectedAreas.clear();
            List<EPaperLayoutResponse.HotLayout> mapping = layout.mapping;
            List<EPaperPerResponse> list = layout.list;
            if(mapping != null){
                EPaperLayoutResponse.HotLayout hotLayout = null;
                EPaperPerResponse epaperResponse = null;
                for(int i = 0; i < mapping.size(); i++){
                    // mapping[i] is paired with list[i]; when list is shorter, the swallowed
                    // exception leaves epaperResponse holding the previous entry's value, or null.
                    if(list != null && list.size()>0){
                        try{
                            epaperResponse = list.get(i);
                        }catch (Exception e){

                        }
                    }
                    if(mapping != null && mapping.size()>0){
                        hotLayout = mapping.get(i);
                    }

                    MapRegion region = new MapRegion(hotLayout.articleID+"", hotLayout.mapping, epaperResponse);
                    // Keys are the article ID as text, so a repeated articleID replaces the
                    // earlier region.
                    areas.put(hotLayout.articleID+"", region);
                }

            }
        }

    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    private float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest whole pixel, for example 5 dp at density 2.75 gives 13.75 + 0.5,
        // truncated to 14.
        return (int) (dp * scale + 0.5f);
    }

    public void updateLayout() {

        viewHeight = pager.getMeasuredHeight();
        viewWidth = pager.getMeasuredWidth();

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);

        // Before the pager is measured, the screen size minus 46 dp and the status bar stands in
        // for the pager's size.
        if (viewHeight == 0 || viewWidth == 0){
            viewHeight = pt.y-CommonUtils.dpToPx(context, 46)-getStatusBarHeight();
            viewWidth = pt.x;
        }
        Logger.info("MapArea: ", viewHeight+" : "+viewWidth);
        if (scale < 1) {
            // A narrow page is fitted to the pager height, for example height 1600 and scale 0.7
            // give fitWidth 1120; a 1440-wide pager then gets offsetX 160 and drawX = ratioX*1120
            // + 160 plus 5 dp.
            fitWidth = (int) (viewHeight*scale*scaleFactor);
            if (viewWidth - fitWidth > 0){
                offsetX = (viewWidth-fitWidth)/2;
                drawX = ratioX * fitWidth +offsetX;
                drawX += dpToPx(context, 5);
            }else {
                drawX = ratioX * fitWidth -pagerInsets.right;
                drawX += dpToPx(context, 5);
            }
            drawY = ratioY * viewHeight*scaleFactor -pagerInsets.bottom;
        } else {
            // A wide page is fitted to the pager width instead, so vertical centring uses offsetY
            // when the fitted height is smaller than the pager.
            fitHeight = (int) (viewWidth/scale*scaleFactor);
            if(viewHeight > fitHeight){
                offsetY = (viewHeight-fitHeight)/2;
                drawY = ratioY *fitHeight +offsetY;
            }else {
                drawY = ratioY *fitHeight -pagerInsets.bottom;
            }
            drawX = ratioX *viewWidth *scaleFactor -pagerInsets.right;

        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform dimension by name, and returns 0 when the resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Rect computePagerRect(ViewPager pager){
        int right = pager.getWidth()-pager.getRight();
        int left = -pager.getLeft();
        int bottom = pager.getHeight()-pager.getBottom();
        int top = -pager.getTop();

        if(right > left) {
            left = (right+left)/2;
            right = left;
        }
        if(bottom > top){
            top = (top + bottom)/2;
            bottom = top;
        }
        // Rect takes left, top, right, bottom, so the value computed as left lands in
        // pagerInsets.right and the value computed as top in pagerInsets.bottom, which are the two
        // fields updateLayout subtracts.
        pagerInsets = new Rect(right, bottom, left, top);
        return pagerInsets;
    }

    /**
     * Inner class so that its constructor can drive the view's updateLayout through the shared
     * ratio and draw fields; regions must therefore be built one at a time.
     */
    class MapRegion {
        private String articleKey;
        private Path path;
        private EPaperPerResponse perResponse;

        public MapRegion(String articleName, List<String> mapping, EPaperPerResponse epaperResponse){
            this.articleKey = articleName;
            this.perResponse = epaperResponse;

            path = new Path();
            int size = mapping.size();

            for (int i = 0; i < size; i++) {
                String point = mapping.get(i);
                // Each point is "x%,y%", and the number before each % becomes a fraction, so
                // "25%,40%" gives ratioX 0.25 and ratioY 0.4; a point without a % or a comma
                // throws.
                String[] points = point.split(",");

                ratioX = new Float(points[0].substring(0, points[0].indexOf("%"))) / 100;
                ratioY = new Float(points[1].substring(0, points[1].indexOf("%"))) / 100;

                updateLayout();
                if (i == 0)
                    path.moveTo(drawX, drawY);
                else {
                    path.lineTo(drawX, drawY);
                }
            }
            // Closing joins the last point back to the first, so the filled shape is a closed
            // polygon.
            path.close();
        }

        public String getArticleKey(){
            return articleKey;
        }
        public Path getPath(){
            return path;
        }

    }
}
