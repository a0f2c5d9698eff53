/*
 * Adapts a list owned by this adapter to a ListView: callers fill or change the list returned by
 * getDataList, and getView builds each row once through the creator's holder, then reuses that row
 * through the view tag.
 */
package com.tortenix.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a live list (getDataList); rows come from the creator's view holders.
 */
public class ListViewDataAdapter<ItemDataType> extends BaseAdapter {

    private final ViewHolderCreator<ItemDataType> mViewHolderCreator;
    private final ArrayList<ItemDataType> mItemDataList = new ArrayList<>();

    public ListViewDataAdapter(ViewHolderCreator<ItemDataType> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    /**
     * Returns the live list, not a copy; changes appear only after notifyDataSetChanged is called
     * on this adapter.
     */
    public ArrayList<ItemDataType> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        return mItemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<ItemDataType> holder;
        if (convertView == null) {
            holder = mViewHolderCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            // The tag carries the holder, so a recycled convertView skips createView and only gets
            // showData.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase<ItemDataType>) convertView.getTag();
        }
        holder.showData(position, getItem(position));
        return convertView;
    }
}
