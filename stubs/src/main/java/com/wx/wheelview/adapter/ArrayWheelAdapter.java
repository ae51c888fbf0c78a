// Stand-in for the WheelView library (com.wx.wheelview), which the registry does not serve.
// Holds the items a WheelView shows, each shown as its text.
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {

    private final Context context;
    private final List<T> data = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public String getText(int position) {
        return String.valueOf(data.get(position));
    }
}
