/*
 * Pages a list of columns into grids of two rows of four cells, each cell an icon loaded by Glide
 * above the column name. The constructor fixes the pager height from the item count, and the page
 * adapter hands each page a sublist of the same list to a cell adapter.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.bean.NewColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 子栏目分类格: 每页两行四列, 每格为栏目图标和名称, 多于一页时左右翻页
 */
public class ViewPagerGridView extends ViewPager {

    private static final int COLUMNS = 4;
    private static final int PAGE_SIZE = COLUMNS * 2;
    /**
     * 80dp in pixels; every cell is this tall, and the pager height is a whole number of cells.
     */
    private final int cellHeight;

    public ViewPagerGridView(Context context, final ArrayList<NewColumn> columns) {
        super(context);
        cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        // Two rows once the first page holds more than four items: 6 items give 2 rows, 3 give 1,
        // and 20 are capped at 8 and still give 2.
        int rows = Math.min(columns.size(), PAGE_SIZE) > COLUMNS ? 2 : 1;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rows * cellHeight));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds up: 9 items give (9 + 7) / 8 = 2 pages, the second holding only item 8;
                // an empty list gives 0 pages.
                return (columns.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView grid = new GridView(container.getContext());
                grid.setNumColumns(COLUMNS);
                grid.setGravity(Gravity.CENTER);
                // subList returns a view backed by columns, so a page shows whatever that list
                // holds in this index range.
                grid.setAdapter(new CellAdapter(columns.subList(position * PAGE_SIZE,
                        Math.min(columns.size(), (position + 1) * PAGE_SIZE))));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * Serves one page's items to a GridView; the item id is simply the position within the page.
     */
    private class CellAdapter extends BaseAdapter {
        private final List<NewColumn> items;

        CellAdapter(List<NewColumn> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            ImageView icon = new ImageView(context);
            // The icon is a square half the cell height, 40dp with the 80dp cell.
            cell.addView(icon, new LinearLayout.LayoutParams(cellHeight / 2, cellHeight / 2));
            TextView name = new TextView(context);
            name.setText(items.get(position).columnName);
            cell.addView(name);
            Glide.with(context).load(items.get(position).imgUrl).into(icon);
            return cell;
        }
    }
}
