/*
 * Shows subject categories as an accordion list in which only the row at expandedIndex shows its
 * chip grid, and its arrow is turned to mark it. Each bind builds a fresh
 * ChooseSubjectChildAdapter in a wrapping flexbox layout and hands it a copy of the current
 * selected ids, so chips are coloured from that snapshot. Chip taps are passed to the
 * OnChildClickListener as ChildBean objects. Changing the selection or the expanded row is done
 * through the setters and only shows on screen once rows are bound again.
 */
package com.dranemex.newtiku.main.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.ChooseSubjectParentBinding;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ChooseSubAdapter extends BaseQuickAdapter<CombinationCategoryBean, BaseViewHolder> {

    /**
     * Compared with the holder's adapter position in convert, so a value that matches no row
     * collapses every group.
     */
    private int expandedIndex = 0; // 只展开一组，默认第一组展开

    private final Set<String> selectedIds = new HashSet<>();

    public interface OnChildClickListener {
        void onChildClick(CombinationCategoryBean.ChildBean child);
    }

    private OnChildClickListener childClickListener;

    public ChooseSubAdapter(int layoutResID) {
        super(layoutResID);
    }

    /**
     * Doesn't notify the adapter; the caller must refresh the affected rows for the change to
     * show.
     */
    public void setExpandedIndex(int expandedIndex) {
        this.expandedIndex = expandedIndex;
    }

    public int getExpandedIndex() {
        return expandedIndex;
    }

    /**
     * Copies the given ids into the adapter's own set, so later changes to the caller's set have
     * no effect. A null argument clears the selection.
     */
    public void setSelectedIds(Set<String> selectedIds) {
        this.selectedIds.clear();
        if (selectedIds != null) {
            this.selectedIds.addAll(selectedIds);
        }
    }

    /**
     * Read-only view of the live set, so it reflects later setSelectedIds calls.
     */
    public Set<String> getSelectedIds() {
        return Collections.unmodifiableSet(selectedIds);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Binding the row at creation lets convert fetch the data binding through
        // holder.getBinding(). Rows whose layout is not a ChooseSubjectParentBinding are skipped
        // there.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, CombinationCategoryBean item) {
        ViewDataBinding binding = holder.getBinding();
        if (!(binding instanceof ChooseSubjectParentBinding)) {
            return;
        }

        ChooseSubjectParentBinding parentBinding = (ChooseSubjectParentBinding) binding;
        parentBinding.setViewModel(item);
        parentBinding.executePendingBindings();

        int position = holder.getAdapterPosition();
        boolean isExpanded = position == expandedIndex;

        if (parentBinding.childContainer != null) {
            parentBinding.childContainer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        }
        if (parentBinding.ivArrow != null) {
            parentBinding.ivArrow.setImageResource(R.drawable.ic_choose_subject_arrow);
            // An expanded row shows the arrow turned 90 degrees, and a collapsed one shows it
            // unrotated.
            parentBinding.ivArrow.setRotation(isExpanded ? 90f : 0f);
        }

        if (parentBinding.recycler != null) {
            // Recycled rows keep their layout manager, so it is only created the first time a row
            // is bound. Chips flow left to right and wrap onto new lines.
            if (parentBinding.recycler.getLayoutManager() == null) {
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
                layoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                parentBinding.recycler.setLayoutManager(layoutManager);
            }

            // Small top spacing for RecyclerView
            try {
                int topSpace = (int) getContext().getResources().getDimension(R.dimen.dp_4);
                parentBinding.recycler.setPadding(0, topSpace, 0, 0);
                parentBinding.recycler.setClipToPadding(false);
            } catch (Exception ignore) {
            }

            // A new child adapter per bind holds its own copy of selectedIds, so a changed
            // selection reaches the chips only when this row is bound again.
            ChooseSubjectChildAdapter childAdapter = new ChooseSubjectChildAdapter(R.layout.item_choose_subject_chip);
            childAdapter.setSelectedIds(selectedIds);
            childAdapter.setNewData(item != null ? item.getChildren() : null);
            childAdapter.setOnItemClickListener((adapter, view, childPos) -> {
                if (childClickListener == null) return;
                // The item is read from the child adapter by position, and anything that is not a
                // ChildBean is ignored. Selection isn't changed here; that is up to the listener.
                Object data = adapter.getItem(childPos);
                if (data instanceof CombinationCategoryBean.ChildBean) {
                    childClickListener.onChildClick((CombinationCategoryBean.ChildBean) data);
                }
            });
            parentBinding.recycler.setAdapter(childAdapter);
        }
    }

}
