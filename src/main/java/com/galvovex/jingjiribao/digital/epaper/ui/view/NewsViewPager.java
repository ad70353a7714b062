/*
 * A ViewPager that takes every touch itself and hands short taps to the current MapAreaView. Any
 * other gesture pages as usual. setImageView must be called before the first tap, because
 * forwarding uses the stored view; swapping views clears the old view's highlight.
 */
package com.galvovex.jingjiribao.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsViewPager extends ViewPager {
    private MapAreaView mapView;
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every event is intercepted, child views never receive touches on their own; the
        // map view gets only the taps forwarded below.
        boolean isIntercepted = true;
        return isIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isConsumed = false;
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
        }

        // a tap (small movement between down and up) goes to the map view
        if (ev.getAction() == MotionEvent.ACTION_UP
                && Math.abs(downPoint.x - currentPoint.x) < 10
                && Math.abs(downPoint.y - currentPoint.y) < 10
                ){
            // The tap is handed over, and isConsumed stays false for that up event.
            forwardTouchToMap(ev);
        }else{
            isConsumed = super.onTouchEvent(ev);
        }
        return isConsumed;
    }

    public void forwardTouchToMap(MotionEvent ev) {
        mapView.onTouchEvent(ev);
    }

    public void setImageView(MapAreaView mapView) {
        // Clears the outgoing page's highlight so it is not still shown when the user returns to
        // that page.
        if(this.mapView != null){
            this.mapView.selectedAreas.clear();
            this.mapView.invalidate();
        }
        this.mapView = mapView;
    }
}
