/*
 * Supplies ListViewDataAdapter a new holder whenever it has no recycled row view.
 */
package com.tortenix.core.adapter;

public interface ViewHolderCreator<ItemDataType> {

    ViewHolderBase<ItemDataType> createViewHolder(int position);
}
