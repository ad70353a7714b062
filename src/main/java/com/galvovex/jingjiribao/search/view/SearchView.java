/*
 * Search screen callbacks: inherited loading states plus delivery of a result page and its
 * more-pages flag.
 */
package com.galvovex.jingjiribao.search.view;

import java.util.ArrayList;
import java.util.HashMap;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface SearchView extends LoadingView {
    public void loadSearchData(ArrayList<HashMap<String, String>> searchData, boolean mHasMore);

}
