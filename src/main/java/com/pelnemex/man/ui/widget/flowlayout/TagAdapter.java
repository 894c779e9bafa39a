/*
 * Backs a tag list with an appendable data list and one highlighted position: getView inflates a
 * fresh item_tag TextView for each row, writes the item's String.valueOf text and marks the row
 * selected only when its position equals the stored one.
 */
package com.pelnemex.man.ui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnemex.man.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器：每项一个文字标签，选中的一项高亮
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> dataList = new ArrayList<>();
    /**
     * -1 highlights no row; setSelected only stores the index, so the highlight appears on the
     * next getView pass, for example after notifyDataSetChanged.
     */
    private int selected = -1;

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setSelected(int position) {
        selected = position;
    }

    public void onlyAddAll(List<T> datas) {
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        textView.setText(String.valueOf(dataList.get(position)));
        textView.setSelected(position == selected);
        return textView;
    }
}
