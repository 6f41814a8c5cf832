/*
 * Feeds an ExpandableListView with a two-level report. Each ChapterListBean in chapter_list is a
 * group row that shows its chapter name. Each entry in that chapter's part list is a child row
 * that shows the part name and its rate on a RoundProgressBar. Group and child counts come
 * straight from the list sizes. Both view methods reuse convertView through a holder kept in the
 * view's tag, so a recycled row is refilled rather than inflated again.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.LearningReporPresenterEntity;
import com.dranemex.newtiku.mvp.activity.personal.LearningReporActivity;
import com.dranemex.newtiku.view.RoundProgressBar;

import java.util.List;

/*
 学习报告中的第二层次级联列表视图
* */
public class LearningReporPresenterAdapter extends BaseExpandableListAdapter {

    /**
     * Group source, stored by reference. Each element's getPart_list() supplies that group's
     * children, so neither the list nor any part list may be null when counts are requested.
     */
    private List<LearningReporPresenterEntity.ResultBean.ChapterListBean> chapter_list;
    /**
     * Used only as the context for inflating rows and loading the indicator drawables.
     */
    private LearningReporActivity mContext;

    public LearningReporPresenterAdapter(List<LearningReporPresenterEntity.ResultBean.ChapterListBean> chapter_list, LearningReporActivity mContext) {
        this.chapter_list = chapter_list;
        this.mContext = mContext;
    }


    @Override
    public int getGroupCount() {
        // An empty chapter_list gives zero groups, so no rows are drawn.
        return this.chapter_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 父节点下子节点的总个数
        return chapter_list.get(groupPosition).getPart_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No view method here calls this; rows read chapter_list directly by position.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      // On first use the row is inflated and its holder is saved as the tag. Later calls with a
      // recycled convertView take the holder back from the tag, so findViewById runs once per row
      // view.
      ViewHolderGroup holder = null;
      if(convertView == null) {
          convertView = LayoutInflater.from(mContext).inflate(R.layout.learning_repor_group, parent, false);
          holder = new ViewHolderGroup(convertView);
          convertView.setTag(holder);
      }else{
         holder = (ViewHolderGroup) convertView.getTag();
      }
      // Both branches set the icon on every bind, so a recycled row never keeps another group's
      // indicator. Expanded groups show the contraction drawable and collapsed groups show the
      // expansion drawable.
      if (isExpanded){
          holder.learning_repor_group_image .setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.chaptercontraction));
      } else{
          holder.learning_repor_group_image .setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.chapterexpansion));
      }
        holder.learning_repor_group_textview.setText(chapter_list.get(groupPosition).getChapter_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the same inflate-or-reuse pattern as getGroupView, with the child layout and
        // ViewHolderItem.
        ViewHolderItem viewHolderItem = null;
        if (convertView == null){
            convertView =  LayoutInflater.from(mContext).inflate(R.layout.learning_repor_child, parent, false);
            viewHolderItem = new ViewHolderItem(convertView);
            convertView.setTag(viewHolderItem);
        }else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }
        //填充数据
        viewHolderItem.learning_repor_child_textview.setText((chapter_list.get(groupPosition).getPart_list().get(childPosition).getPart_name()));
        // A rate of 0 sets the bar to 0, and any other rate, e.g. 75, is passed through unchanged.
        // Progress is written on every bind, so a recycled row does not show the previous part's
        // value.
        if (chapter_list.get(groupPosition).getPart_list().get(childPosition).getRate() == 0){
            viewHolderItem.learning_repor_child_imageview.setProgress(0);
        }else {
            viewHolderItem.learning_repor_child_imageview.setProgress(chapter_list.get(groupPosition).getPart_list().get(childPosition).getRate());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Part rows report themselves as not selectable.
        return false;
    }

    /**
     * Holds the group row's title text and indicator image, looked up once when the row is
     * inflated.
     */
    private static class ViewHolderGroup {
        private TextView learning_repor_group_textview;
        private ImageView learning_repor_group_image;

        public   ViewHolderGroup(View convertView) {
            learning_repor_group_image = (ImageView) convertView.findViewById(R.id.learning_repor_group_image);
            learning_repor_group_textview = (TextView) convertView.findViewById(R.id.learning_repor_group_textview);

        }
    }

    /**
     * Holds the child row's name text and its RoundProgressBar, looked up once when the row is
     * inflated.
     */
    private static class ViewHolderItem {
        private TextView learning_repor_child_textview;
        private RoundProgressBar learning_repor_child_imageview;

        public ViewHolderItem(View convertView) {
            learning_repor_child_imageview = (RoundProgressBar) convertView.findViewById(R.id.learning_repor_child_imageview);
            learning_repor_child_textview = (TextView) convertView.findViewById(R.id.learning_repor_child_textview);

        }
    }
}
