/*
 * ViewPager turned on its side: touch coordinates are swapped between axes before the base class
 * sees them, and a page transformer trades the horizontal slide for a vertical one. The pager
 * intercepts every touch; a short tap goes to the current MapAreaView, and a release at least 200
 * px left of the press bypasses the base class and asks the enclosing NewsViewPagerFragment for
 * the next page. dispatchTouchEvent and onTouchEvent both update downPoint and currentPoint.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.jingjiribao.digital.epaper.ui.view.MapAreaView;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jingjiribao.util.Logger;

public class VerticalViewPager extends ViewPager {
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    private MapAreaView mapAreaView;
    private Fragment curFragment;

    public interface TouchCallback {
        /**
         * Called with the leftward swipe distance in pixels; the returned int is not used here.
         */
        int onSwipe(float width);
    }

    public TouchCallback touchCallback;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Setup custom page transformer
    private void init() {
        this.setPageTransformer(true, new VerticalPageTransformer());
        this.setOverScrollMode(OVER_SCROLL_NEVER);//禁用滑动到头尾的提示效果
    }

    // For vertical ViewPager
    private MotionEvent swapXY(MotionEvent ev) {
        // Scales each axis into the other's range; e.g. in a 1080x1920 view, (100, 1600) becomes
        // (900, 177.8), and a second call turns it back into (100, 1600).
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Logger.info("dispatchTouchEvent:", (downPoint.x - currentPoint.x) + " : " + Math.abs(downPoint.y - currentPoint.y));
            Logger.info("dispatchTouchEvent1", "V-ViewPager-dispatchTouchEvent1" + (downPoint.x - currentPoint.x) + touchCallback);

            // Leftward distance: a press at x 900 released at x 650 gives 250 and takes this
            // branch; 150 or a rightward move goes to the base class.
            if ((downPoint.x - currentPoint.x) >= 200) {
                Logger.info("dispatchTouchEvent:", "1");
                try {
                    if (touchCallback != null)
                        touchCallback.onSwipe(downPoint.x - currentPoint.x);
                    ((NewsViewPagerFragment) curFragment.getParentFragment().getParentFragment()).moveToNextPage(false);
                } catch (Exception e) {

                }
                // Returning false keeps the ViewPager from seeing this ACTION_UP.
                return false;
            } else if ((downPoint.x - currentPoint.x) <= -200) {
                return super.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base class sees the swapped event to detect vertical drags; returning true always
        // sends the gesture's later events to onTouchEvent rather than to children.
        super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // return touch coordinates to original reference frame for any child views
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A release within 10 px of the press on both axes is a tap, passed to the map view
            // unswapped, so setImageView must be called before any tap.
            if (Math.abs(downPoint.x - currentPoint.x) < 10 && Math.abs(downPoint.y - currentPoint.y) < 10) {
                forwardToMap(ev);
                return false;
            }
        }
        return super.onTouchEvent(swapXY(ev));
    }


    public void forwardToMap(MotionEvent ev) {
        mapAreaView.onTouchEvent(ev);
    }

    public void setImageView(MapAreaView ImageView) {
        // Clears the old map view's selected areas and redraws it before the new one replaces it.
        if (this.mapAreaView != null) {
            this.mapAreaView.selectedAreas.clear();
            this.mapAreaView.invalidate();
        }
        this.mapAreaView = ImageView;
    }

    public void setCurFragment(Fragment curFragment) {
        this.curFragment = curFragment;
    }

    public void setTouchCallBackListener(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) {
                // Counteract the default slide transition
                view.setAlpha(1);

                //set Y position to swipe in from top
                float xPosition = -position;
                // E.g. position 0.5 on a 1080x1920 page: X shift -540 cancels the pager's sideways
                // offset and Y shift 960 places the page half a height down.
                view.setTranslationX(view.getWidth() * xPosition);
                view.setTranslationY(view.getHeight() * position);
            } else {
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
