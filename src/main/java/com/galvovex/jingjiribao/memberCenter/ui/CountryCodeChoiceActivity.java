/*
 * Country dialing-code picker. initView prepares the pinyin converter and comparator, and initData
 * fetches a JSON country list; both the success path and the failure path call setupList.
 * setupList turns the fetched entries into letter-grouped copies, sorts them and binds them to the
 * RecyclerView with header and divider decorations. Picking a row posts the country and code as a
 * TextPair on the default EventBus and closes the screen, so the caller gets the choice through
 * that event.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.pinyin.PinyinComparator;
import com.galvovex.jingjiribao.common.pinyin.PinyinConverter;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.memberCenter.adapter.CountryCodeAdapter;
import com.galvovex.jingjiribao.memberCenter.beans.CountryCodeMobel;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.widget.ZSideBar;
import com.galvovex.jingjiribao.widget.decoration.DividerDecoration;
import com.galvovex.jingjiribao.widget.decoration.HeaderDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeChoiceActivity extends BaseActivity {

    @Bind(R.id.rv_country_code)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_current_country_code)
    TextView tvCurrentCountryCode;
    @Bind(R.id.zsidebar_country_code)
    ZSideBar mZSideBar;
    /**
     * The list handed to the adapter. buildSortedList fills this same instance, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<CountryCodeMobel> countryCodes = new ArrayList<>();
    /**
     * Raw parse result; it stays empty if the request fails or returns nothing.
     */
    private List<CountryCodeMobel> fetchedCodes = new ArrayList<>();
    /**
     * Code to highlight. It is replaced by the "currentCode" extra, which is null when the extra
     * is absent, and then no entry matches.
     */
    private String currentCode="0";
    /**
     * Index of the matching entry as found in buildSortedList; stays 0 when none matches.
     */
    private int currentIndex=0;
    private PinyinComparator sortComparator;
    private PinyinConverter pinyinHelper;
    private CountryCodeAdapter countryAdapter;


    @Override
    protected void initView() {
        // Must run before setupList, because buildSortedList converts names with pinyinHelper and
        // sorts with sortComparator.
        pinyinHelper = PinyinConverter.getInstance();
        sortComparator = new PinyinComparator();

    }

    @Override
    protected void initData() {
        getCountryCodeFromNet();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code_choice;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        currentCode=extras.getString("currentCode");
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.choice_country_area);
    }

    public void getCountryCodeFromNet() {
        RequestHelper.getInstance().
                getRequest("https://oss.newaircloud.com//global/config/country-code.json", new ResponseCallback() {
                    @Override
                    public void onFail(Object data) {
                        // On failure the list is still set up from what was fetched before, which
                        // is empty on a first load.
                        handleFailure((String) data);


                    }

                    @Override
                    public void onSuccess(Object data) {
                        parseCountries((String) data);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void parseCountries(String response) {

                        if (!StringUtils.isEmpty(response)) {

                            // A null or empty response leaves fetchedCodes unchanged.
                            fetchedCodes = CountryCodeMobel.arraycountryCodeMobelFromData(response);
                        }
                        setupList();

                    }

                    public void handleFailure(String error) {

                        setupList();

                    }
                });

    }

    //配置控件
    private void setupList() {
        // Builds the rows before the adapter reads them. After binding, the method scrolls to
        // eight rows above currentIndex: an index of 20 scrolls to position 12, and indexes under
        // 8 skip the scroll.
        buildSortedList();
        // The adapter and decorations are created only on the first call; later calls just refresh
        // the shared list.
        if (countryAdapter == null){
            countryAdapter = new CountryCodeAdapter(this, countryCodes,currentCode);
            final LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(llm);
            mRecyclerView.setAdapter(countryAdapter);
            final HeaderDecoration headersDecor = new HeaderDecoration(countryAdapter);
            mRecyclerView.addItemDecoration(headersDecor);
            mRecyclerView.addItemDecoration(new DividerDecoration(this));
            /**
             * 等同于重写了onChanged方法，当RecyclerView改变了data时，调用
             */
            countryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Without this, the header decoration would keep headers computed for the old
                    // data.
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            countryAdapter.notifyDataSetChanged();
        }
        //寻找当前地区位置并滚动到负8位置
        if(currentIndex-8<=fetchedCodes.size()&&currentIndex-8>=0)
            mRecyclerView.scrollToPosition(currentIndex-8);

        countryAdapter.setOnCountrySelectedListener(new CountryCodeAdapter.OnCountrySelectedListener() {
            @Override
            public void onSelected(int pos) {
                // pos indexes the sorted countryCodes, the same list the adapter displays.
                EventBus.getDefault().post(new AppSession.TextPair(countryCodes.get(pos).getCountry(),countryCodes.get(pos).getCode()));
                finish();
            }
        });
        mZSideBar.setupWithRecycler(mRecyclerView);

    }

    /**
     * 将国家码转化为拼音形式的list
     */
    private void buildSortedList() {
        // Each entry is copied into a new object, so the parsed items in fetchedCodes are left as
        // they were.
        if (fetchedCodes != null && fetchedCodes.size() > 0) {
            for (int i = 0; i < fetchedCodes.size(); i++) {
                CountryCodeMobel item = new CountryCodeMobel();
                item.setCountry(fetchedCodes.get(i).getCountry());
                item.setCode(fetchedCodes.get(i).getCode());
                // An exact string match with currentCode sets currentFlag; every other entry is
                // set to false.
                if(fetchedCodes.get(i).getCode().equals(currentCode)){
                    currentIndex =i;
                    item.setCurrentFlag(true);
                }else {
                    item.setCurrentFlag(false);
                }
                String pinyin = pinyinHelper.toPinyin(fetchedCodes.get(i).getCountry());
                // The group letter is the first pinyin character in upper case: a name whose
                // pinyin starts with "zh" gets "Z", and one starting with a digit or symbol falls
                // to "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母

                if (sortString.matches("[A-Z]")) {
                    item.setSortLetters(sortString.toUpperCase());
                } else {
                    item.setSortLetters("#");
                }

                countryCodes.add(item);
            }
            // Sorting after flags and letters are set lets each entry carry its flag into the new
            // order.
            Collections.sort(countryCodes, sortComparator);
        }
    }
}
