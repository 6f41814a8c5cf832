/*
 * Wraps one data object as a list item that reports its view type to an adapter. A nested Builder
 * turns a list of data into a list of items, dropping data that create rejects.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.support.annotation.Nullable;

import com.dranemex.newtiku.mvpbase.widget.IAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItem<D> implements IAdapter {
    protected int mItemPosition;
    protected D mData;

    public BaseItem(D data) {
        mData = data;
    }

    public abstract BaseItem<D>.Builder builder();

    public D getData() {
        return mData;
    }

    public int getItemPosition() {
        return mItemPosition;
    }

    protected int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public final int getItemType(int position) {
        // Records the position as a side effect before delegating, so getItemPosition returns the
        // last position asked for.
        mItemPosition = position;
        return getItemViewType(position);
    }

    public abstract class Builder {
        @Nullable
        public abstract BaseItem<D> create(D data);

        protected BaseItem<D> intercept(BaseItem<D> item) {
            return item;
        }

        @Nullable
        public final List<BaseItem<D>> buildList(List<D> dataList) {
            // Returns null, not an empty list, for null or empty input.
            if (dataList == null || dataList.size() == 0) return null;

            List<BaseItem<D>> itemList = new ArrayList<>();

            for (D item : dataList) {
                // A null from create skips that element; for example three data objects where one
                // yields null give a two-item list.
                BaseItem<D> amodel = create(item);
                if (amodel != null) {
                    itemList.add(intercept(amodel));
                }
            }
            return itemList;
        }
    }
}
