/*
 * Serves allCities straight to a ListView. Entries 0 and 1 are drawn as the hot-city grid and a
 * title, and every later entry as a city row. The constructor walks the cities once and records,
 * in the caller's letterIndex map, the first row of each initial letter. getView uses the same
 * comparison to decide where a letter header shows. Clicks go to one OnItemClickListener: grid
 * taps pass a hotCities index and row taps an allCities index.
 */
package com.feng.citylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.feng.citylist.R;
import com.feng.citylist.entity.City;

import java.util.List;
import java.util.Map;

/**
 * ListView adapter of the city picker. Rows map one-to-one onto allCities: row 0 ("热门") shows the
 * hot-city grid, row 1 ("全部") a title, then one row per city with a letter header where the first
 * pinyin letter changes. Fills letterIndex (label -> row) for the side index bar.
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * These type values double as row positions: rows 0 and 1 have their own types, and every row
     * from 2 on is TYPE_CITY.
     */
    private static final int TYPE_HOT = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CITY = 2;
    // 热门城市网格的列数
    private static final int HOT_COLUMNS = 3;

    private Context context;
    private LayoutInflater inflater;
    private List<City> allCities;
    private List<City> hotCities;
    /**
     * May be null; both click paths check it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public CityListAdapter(Context context, List<City> allCities, List<City> hotCities, Map<String, Integer> letterIndex) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allCities = allCities;
        this.hotCities = hotCities;
        // The hot and title rows are keyed by their row numbers, 0 and 1.
        letterIndex.put("热门", TYPE_HOT);
        letterIndex.put("全部", TYPE_TITLE);
        // Cities must be grouped by first letter; if a letter appears again further down, that
        // later row replaces the earlier one in the map.
        for (int i = TYPE_CITY; i < allCities.size(); i++) {
            String letter = getLetter(i);
            // E.g. pinyins beijing, baoding, chengdu at rows 2 to 4 record B to 2 and C to 4.
            if (i == TYPE_CITY || !letter.equals(getLetter(i - 1))) {
                letterIndex.put(letter, i);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public City getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three types, so ListView recycles hot, title and city views in separate pools.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position < TYPE_CITY ? position : TYPE_CITY;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HOT) {
            // The grid is built only when the row is first inflated; a recycled hot row keeps the
            // grid it already has.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.citylist_item_hot, parent, false);
                ViewGroup gridContainer = (ViewGroup) convertView.findViewById(R.id.citylist_hot_container);
                gridContainer.addView(createHotGrid(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return convertView;
        }
        if (viewType == TYPE_TITLE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.citylist_item_title, parent, false);
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.citylist_item_city, parent, false);
        }
        TextView letterTv = (TextView) convertView.findViewById(R.id.citylist_letter);
        TextView nameTv = (TextView) convertView.findViewById(R.id.citylist_name);
        // Must use the same test as the constructor so the headers agree with letterIndex.
        String letter = getLetter(position);
        // 首字母与上一项不同时显示字母标题
        if (position == TYPE_CITY || !letter.equals(getLetter(position - 1))) {
            letterTv.setVisibility(View.VISIBLE);
            letterTv.setText(letter);
        } else {
            letterTv.setVisibility(View.GONE);
        }
        nameTv.setText(allCities.get(position).getName());
        // Set again on each bind so the captured position matches the row this recycled view now
        // shows.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onListClick(v, position);
                }
            }
        });
        return convertView;
    }

    private String getLetter(int position) {
        // Takes the first pinyin character in upper case; every pinyin must be non-empty.
        return allCities.get(position).getPinyin().substring(0, 1).toUpperCase();
    }

    /**
     * 热门城市网格：测量时展开全部行（放在 ListView 里不滚动）
     */
    private GridView createHotGrid() {
        GridView gridView = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // An AT_MOST height of Integer.MAX_VALUE >> 2 fits the 30-bit size field of a spec
                // and lets the grid measure all its rows at full height.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        gridView.setNumColumns(HOT_COLUMNS);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.citylist_hot_spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        // A transparent selector hides the default highlight on tapped cells.
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return hotCities.size();
            }

            @Override
            public City getItem(int position) {
                return hotCities.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.citylist_item_hot_city, parent, false);
                }
                ((TextView) convertView).setText(hotCities.get(position).getName());
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onHotClick(view, position);
                }
            }
        });
        return gridView;
    }

    /**
     * 点击热门城市（hotCities 的下标）或列表中的城市（allCities 的下标）
     */
    public interface OnItemClickListener {
        void onHotClick(View view, int position);

        void onListClick(View view, int position);
    }
}
