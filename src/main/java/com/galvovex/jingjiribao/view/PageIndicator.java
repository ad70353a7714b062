/*
 * Page indicators observe ViewPager page changes.
 */
package com.galvovex.jingjiribao.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
