/*
 * Implements a city picker built from one list and a letter index bar. The list holds two header
 * rows ("热门", "全部") followed by cities sorted by the first letter of their pinyin, and the
 * hot-city buttons show either a nationwide set or the InnerMongoliaCities set. Both lists and the
 * letterIndex map go to CityListAdapter, and onTouchingLetterChanged reads letterIndex to jump to
 * a letter's row. A tapped hot city, a tapped list row or typed text is posted on RxBus under code
 * 5, then the activity finishes. A floating TextView added to the window shows the current letter
 * while scrolling or touching the bar, and OverlayThread, posted on handler, hides it after one
 * second.
 */
package com.example.feng.mybabyonline.ui.user;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.db.CitiesData;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.uilibrary.utils.MyCommonUtil;
import com.feng.citylist.adapter.CityListAdapter;
import com.feng.citylist.db.DatabaseHelper;
import com.feng.citylist.entity.City;
import com.feng.citylist.utils.DensityUtil;
import com.feng.citylist.utils.PingYinUtil;
import com.feng.citylist.view.LetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 选择城市
 */
public class CityActivity extends BaseActivity implements LetterListView.OnTouchingLetterChangedListener, AbsListView.OnScrollListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.city_container)
    ListView cityContainer;
    @BindView(R.id.city_edit)
    EditText cityEdit;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.letter_container)
    LetterListView letterContainer;
    /**
     * Built in setupView over allCities, hotCities and letterIndex, and registered for both kinds
     * of item click.
     */
    CityListAdapter cityListAdapter;
    /**
     * The sorted list from getCityList; it is copied into allCities after the two header rows.
     */
    List<City> citiesData;
    /**
     * Rows of the main list: index 0 "热门", index 1 "全部", then the sorted cities from index 2 on.
     */
    List<City> allCities = new ArrayList<City>();
    /**
     * Filled once by initHotCity; onHotClick indexes it with the clicked position.
     */
    List<City> hotCities = new ArrayList<City>();
    // 自定义 Dialog 以显示滑动到的字母
    TextView letterOverlay;
    // 判断 Dialog 是否已经初始化完毕
    boolean isOverlayReady;
    // 显示字母的线程
    OverlayThread overlayThread;
    /**
     * Maps a letter to a list position and is shared with the adapter; a letter that has no entry
     * makes onTouchingLetterChanged do nothing.
     */
    Map<String, Integer> letterIndex = new HashMap<String, Integer>();
    /**
     * Set to true only by a user drag or fling and reset only by a letter-bar touch, so the list's
     * own scroll callbacks after setSelection do not overwrite the bar's letter.
     */
    boolean isScroll;

    /**
     * Created on the thread that runs initData, so OverlayThread runs on that thread's looper.
     */
    Handler handler;
    private DatabaseHelper databaseHelper;

    /**
     * Hot cities used when initHotCity is called with false, which is what initData does.
     */
    String[] InnerMongoliaCities = new String[]{"呼和浩特", "包头市", "乌海市", "集宁市", "通辽市", "赤峰市", "东胜市", "临河市", "锡林浩特", "海拉尔", "乌兰浩特", "阿拉善左旗"};

    @Override
    protected int setRootViewId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initData() {
        // Order matters: both lists must be filled before setupView hands them to the adapter, and
        // the overlay must exist before any scroll or letter callback touches it.
        titleTv.setText(R.string.activity_select_city);
        databaseHelper = new DatabaseHelper(this);
        databaseHelper.setWriteAheadLoggingEnabled(false);
        handler = new Handler();
        initCity();
        initHotCity(false);
        setupView();
        initOverlay();
    }

    @Override
    protected void setupInjector() {

    }

    private void initCity() {
        City hotCity = new City("热门", "0");
        allCities.add(hotCity);
        City allCity = new City("全部", "1");
        allCities.add(allCity);
        citiesData = getCityList();
        // Same reference as citiesData; addAll copies its entries into allCities after the two
        // header rows.
        List<City> numberCities = citiesData;
        allCities.addAll(numberCities);
    }

    //isCommon 是否为全国的城市列表
    public void initHotCity(boolean isCommon) {
        // true adds 11 fixed nationwide cities; false adds one entry per InnerMongoliaCities
        // element (12). Every entry gets code "0". The list is never cleared, so a second call
        // appends duplicates.
        if (isCommon)//全国的城市
        {
            City hot1 = new City("北京", "0");
            hotCities.add(hot1);
            City hot2 = new City("上海", "0");
            hotCities.add(hot2);
            City hot3 = new City("广州", "0");
            hotCities.add(hot3);
            City hot4 = new City("深圳", "0");
            hotCities.add(hot4);
            City hot5 = new City("武汉", "0");
            hotCities.add(hot5);
            City hot6 = new City("天津", "0");
            hotCities.add(hot6);
            City hot7 = new City("西安", "0");
            hotCities.add(hot7);
            City hot8 = new City("南京", "0");
            hotCities.add(hot8);
            City hot9 = new City("杭州", "0");
            hotCities.add(hot9);
            City hot10 = new City("成都", "0");
            hotCities.add(hot10);
            City hot11 = new City("重庆", "0");
            hotCities.add(hot11);
        } else//内蒙的城市
        {
            int len = InnerMongoliaCities.length;
            for (int i = 0; i < len; i++) {
                City hot1 = new City(InnerMongoliaCities[i], "0");
                hotCities.add(hot1);
            }
        }
    }

    private ArrayList<City> getCityList() {
        ArrayList<City> citys = new ArrayList<City>();
        CitiesData cityDataList = new CitiesData();
        Log.e("datalist===", "" + cityDataList.datalist().size());
        Log.e("datalist===", "" + cityDataList.datalist().get(0));
        // Replaces the empty list created above; Collections.sort then sorts the returned list in
        // place.
        citys = cityDataList.datalist();
        Collections.sort(citys, comparator);
        return citys;
    }

    /**
     * Orders cities only by the first character of their pinyin, so each City needs a non-empty
     * pinyin or substring throws. Ties return 0, and because Collections.sort is stable, cities
     * that share a letter keep the data source's order. For example, "beijing" against "baotou"
     * gives 0, and "shanghai" against "beijing" gives a positive value. The comparison is
     * case-sensitive, so "B" sorts before "b".
     */
    Comparator comparator = new Comparator<City>() {
        public int compare(City o1, City o2) {
            String oneStr = o1.getPinyin().substring(0, 1);
            String twoStr = o2.getPinyin().substring(0, 1);
            int result = oneStr.compareTo(twoStr);
            if (result == 0) {
                return oneStr.compareTo(twoStr);
            } else {
                return result;
            }
        }
    };

    private void setupView() {
        cityContainer.setOnScrollListener(this);
        letterContainer.setOnTouchingLetterChangedListener(this);
        // Registers this activity as both the scroll listener and the letter-bar listener, so
        // onScroll and onTouchingLetterChanged both drive the same overlay.
        cityListAdapter = new CityListAdapter(this, allCities, hotCities, letterIndex);
        cityContainer.setAdapter(cityListAdapter);
        cityListAdapter.setOnItemClickListener(new CityListAdapter.OnItemClickListener() {
            @Override
            public void onHotClick(View view, int position) {
                //返回选择的城市名字
                RxBus.getDefault().postWithCode(5, hotCities.get(position).getName());
                // Posts the name under code 5, the same code the submit button uses, so a receiver
                // gets the same kind of payload from all three paths.
                finishActivity();
            }

            @Override
            public void onListClick(View view, int position) {
                //返回选择的城市名字
                RxBus.getDefault().postWithCode(5, allCities.get(position).getName());
                finishActivity();
            }
        });
    }

    /**
     * 初始化弹窗，避免重复实例化
     */
    private void initOverlay() {
        // isOverlayReady is set before the view is added, so onScroll trusts that initData
        // finished.
        overlayThread = new OverlayThread();
        isOverlayReady = true;

        LayoutInflater inflater = LayoutInflater.from(this);
        letterOverlay = (TextView) inflater.inflate(R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int overlayWidth = DensityUtil.dp2px(this, 65);
        // A square window 65dp on each side, not focusable and not touchable, so touches pass
        // through to the list and the letter bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(overlayWidth, overlayWidth, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops a pending hide task so it cannot run against a view removed from the window.
            handler.removeCallbacks(overlayThread);
        }
        // Removed only while still attached; a view added through WindowManager must be taken off
        // before the activity goes away, and removeViewImmediate does it synchronously.
        if (letterOverlay != null && letterOverlay.getParent() != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(letterOverlay);
        }
        super.onDestroy();
    }

    /**
     * 监听城市列表滑动变化，获取当前第一个可见条目，获取其索引，动态更新索引条
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state is ignored here, so isScroll stays true until the next letter-bar touch.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 当字母栏没有点击时，才需要处理滑动时学母提示，否则冲突。比如同时点击字母索引条ABCD和拖动城市列表，则会有冲突。
        if (!isScroll) {
            return;
        }

        // 弹窗展示完毕，设置弹窗内的文字
        if (isOverlayReady) {
            // For the first four rows the overlay shows the row's name itself. From index 4 on, it
            // shows the first character of converterToFirstSpell on the pinyin, upper-cased; a
            // pinyin of "beijing" would show "B".
            String firstLetter = allCities.get(firstVisibleItem).getName();
            String firstSpell = allCities.get(firstVisibleItem).getPinyin();
            // 滑到前4时取名称作为头部弹窗
            String letter = firstVisibleItem < 4 ? firstLetter : PingYinUtil.converterToFirstSpell(firstSpell).substring(0, 1).toUpperCase();
            // 判断是否包含数字
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            // Only all-ASCII-letter text gets size 40; anything else, such as "热门" from a header
            // row, gets 20 so that longer text fits the 65dp box.
            if (p.matcher(letter).matches()) {
                // 不包含数字
                letterOverlay.setTextSize(40);
            } else {
                // 包含数字
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(letter);
            letterOverlay.setVisibility(View.VISIBLE);

            // 移除可能延迟未执行的 TimerTask
            handler.removeCallbacks(overlayThread);
            // 延迟一秒执行隐藏字母弹窗任务
            handler.postDelayed(overlayThread, 1000);
        }
    }

    /**
     * 字母索引条变化，焦点切换显示指定学母内容
     */
    @Override
    public void onTouchingLetterChanged(String s) {

        //隐藏城市列表动态显示的字母索引框
        isScroll = false;

        // Looks up the row for the touched letter; the same overlay and timer logic as onScroll
        // follows, but only when a position is found.
        Integer position = letterIndex.get(s);

        // position 可能为 null
        if (position != null) {
            cityContainer.setSelection(position);

            // 判断是否包含数字
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher(s).matches()) {
                // 不包含数字
                letterOverlay.setTextSize(40);
            } else {
                // 包含数字
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(s);
            letterOverlay.setVisibility(View.VISIBLE);

            // 移除可能延迟未执行的 TimerTask
            handler.removeCallbacks(overlayThread);
            // 延迟一秒执行隐藏字母弹窗任务
            handler.postDelayed(overlayThread, 1000);
        }
    }

    /**
     * 字母弹窗隐藏任务
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // GONE rather than INVISIBLE; onScroll and onTouchingLetterChanged make it visible
            // again.
            letterOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * 手动、自动提交
     */
    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        // The keyboard is hidden before either action, including when the submit attempt is
        // rejected.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.submit_btn:
                if (MyCommonUtil.isEmpty(cityEdit)) {
                    showSnackBar("您没有输入任何东西");
                    return;
                }
                // Raw typed text is posted under the same code 5 as a list pick, with no check
                // against known cities.
                RxBus.getDefault().postWithCode(5, MyCommonUtil.getTextString(cityEdit));
                finishActivity();
                break;
        }
    }
}
