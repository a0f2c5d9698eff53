package com.tortenix.core.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One list row: createView builds it once, showData binds it on every getView.
 */
public abstract class ViewHolderBase<ItemDataType> {

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, ItemDataType itemData);
}
