/*
 * Drives the grid of a user's selected news columns and works with a CustomUnderColumnAdapter that
 * holds the unselected ones. setColumns, setUnderColumnAdapter and setGridView must all be called
 * before edit mode is shown, because the delete handler uses each of them. In edit mode every
 * column after the first gets a delete icon. Its click moves that column into the unselected list,
 * refreshes both adapters, saves both lists in the WelcomeDataManager cache under keys ending in
 * the user id, and notifies the OnEditModeListener. The static editMode and selectedPosition are
 * shared by all instances and set from outside.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.view.DragGridView;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import java.util.ArrayList;

public class CustomAboveColumnAdapter extends BaseAdapter {
    private int holdPosition = -1;
    private ArrayList<NewColumn> selectedColumns = new ArrayList<NewColumn>();
    /**
     * Static, so one flag covers every instance; getView reads it on each bind to decide whether
     * delete icons show.
     */
    public static boolean editMode = false;
    public CustomUnderColumnAdapter underColumnAdapter;
    /**
     * Index of the highlighted column, also static and shared; getView pulls it back into range
     * when the list shrinks.
     */
    public static int selectedPosition = 0;
    private Context context;
    private int userId;
    private String selectedText;
    public ArrayList<NewColumn> unselectedColumns;
    protected String TAG = "CustomAboveColumnAdapter";
    private LayoutInflater inflater;
    private OnEditModeListener editListener;
    private GridView gridView;

    public CustomAboveColumnAdapter(
    ) {
    }

    /**
     * The constructor to use; the no-arg one leaves context, inflater and listener null, and
     * getView and the delete handler dereference all three.
     */
    public CustomAboveColumnAdapter(Context context, int userId, OnEditModeListener l) {
        this.context = context;
        this.userId = userId;
        this.inflater = LayoutInflater.from(this.context);

        this.editListener = l;
    }

    public void setColumns(ArrayList<NewColumn> selectedColumns, ArrayList<NewColumn> unselectedColumns) {
        this.selectedColumns = selectedColumns;
        this.unselectedColumns = unselectedColumns;
    }

    public void setUnderColumnAdapter(CustomUnderColumnAdapter u) {
        this.underColumnAdapter = u;
    }

    public void setGridView(GridView g) {
        gridView = g;
    }

    @Override
    public int getCount() {
        return selectedColumns == null ? 0 : selectedColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedColumns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewItem;

        // Inflates a new row on every call and ignores convertView, so no view state carries over
        // from one position to another.
        viewItem = inflater.inflate(R.layout.custom_gridview_item, parent, false);

        TextView columnTv = (TextView) viewItem.findViewById(R.id.custom_item_text);
        ImageView columnImg = (ImageView) viewItem.findViewById(R.id.custom_item_image);


        if (selectedPosition == position) {
            selectedText = columnTv.getText().toString();
            columnTv.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
            columnTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }

        // After a removal the selected index can point past the end, and each bind lowers it by
        // one while it does. Example: with 4 columns left and selectedPosition 4, 4 > 3, so it
        // becomes 3.
        if (selectedPosition > -1 && selectedPosition > getCount() - 1)
            selectedPosition--;



        columnTv.setText(selectedColumns.get(position).columnName);
        // Position 0 never gets a delete icon, so the first column cannot be removed here.
        // DragGridView.status is a static written on every bind, so it ends up holding the value
        // for the item bound last.
        if (editMode && position > 0) {
            columnImg.setVisibility(View.VISIBLE);
            DragGridView.status = true;
            columnImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewColumn u = selectedColumns.get(position);
                    boolean exist = false;
                    // Scans the unselected list for a column with the same name so a name is not
                    // added twice; the same pass also drops any unselected entry whose name equals
                    // the literal below.
                    for (int i = 0; i < unselectedColumns.size(); i++) {
                        NewColumn unselected = unselectedColumns.get(i);
                        if (unselected.columnName.equals(u.columnName))
                            exist = true;
                        if (unselected.columnName.equals("测试"))
                            unselectedColumns.remove(unselected);
                    }
                    if (!exist) {
                        unselectedColumns.add(u);
                    }
                    underColumnAdapter.setColumns(unselectedColumns);
                    underColumnAdapter.notifyDataSetChanged();
                    selectedColumns.remove(position);
                    //将栏目添加到底部
                    gridView.setSelection(underColumnAdapter.getCount() - 1);
                    notifyDataSetChanged();

                    // Both lists are copied into new ColumnsResponse objects before caching, so
                    // the cached entries do not share the adapters' live lists; the userId suffix
                    // keeps each user's choice apart.
                    ColumnsResponse selected = new ColumnsResponse();
                    selected.columns = new ArrayList<NewColumn>();
                    selected.columns.addAll(selectedColumns);

                    ColumnsResponse unselected = new ColumnsResponse();
                    unselected.columns = new ArrayList<NewColumn>();
                    unselected.columns.addAll(unselectedColumns);

                    WelcomeDataManager.getInstance().cache.put("cache_selected_columns_" + userId, selected);
                    WelcomeDataManager.getInstance().cache.put("cache_unselected_columns_" + userId, unselected);

                    // Passes true although the mode has not changed, so the listener can react to
                    // the edit itself.
                    editListener.onEditModeChanged(true);
                }
            });

        } else {
            columnImg.setVisibility(View.GONE);
            DragGridView.status = false;
        }
        return viewItem;
    }

    public void setHoldPosition(int position) {
        holdPosition = position;
        notifyDataSetChanged();
    }

    public interface OnEditModeListener {
        void onEditModeChanged(boolean editMode);
    }

}
