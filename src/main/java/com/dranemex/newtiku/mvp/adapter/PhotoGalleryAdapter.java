/*
 * Drives a photo picker grid in a RecyclerView, with an optional camera tile in front of the
 * photos and a numbered multi-selection capped by max. Each photo cell, while attached to the
 * window, registers with one shared Observer. Tapping a cell's badge changes the ordered selected
 * list, and subscribe() then has the Observer rebind every attached cell, so all badge numbers
 * match the new order. Callers read or replace the selection through getSelected, setSelected,
 * cancel, add, remove and clearSelected, and these refresh the grid through notifyDataSetChanged.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ImageItem;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter {
    /**
     * These values must match the literal 0 and 1 that getItemViewType returns.
     */
    private static final int CAMERA=0;
    private static final int ITEM=1;

    private Context context;
    private List<ImageItem> photos;//全部图片
    // 多选，单选的存储列表
    private ArrayList<ImageItem> selected;

    /**
     * A value of -1 means no limit; any other value caps selected.size() when a badge is tapped.
     */
    private int max=-1;

    /**
     * When true, adapter position 0 is the camera tile and photo i is shown at position i + 1.
     */
    private boolean needCamera =false;
    private OnSelectedChangeListener onSelectedChangeListener;
    private Observer mObserver;

    public PhotoGalleryAdapter(Context context,List<ImageItem> photos, boolean camera, int max){
        // The caller's list is copied into a new list, so later changes to that list do not reach
        // the grid.
        this.photos=new ArrayList<>();
        selected=new ArrayList<>();
        this.context=context;
        this.photos.addAll(photos);
        this.needCamera =camera;
        this.max=max;
        mObserver = new Observer();
    }

    /**
     * clearAll and addAll change the backing list without notifying the RecyclerView, so the
     * caller must refresh it afterwards.
     */
    public void clearAll(){
        photos.clear();
    }
    public void addAll(ArrayList<ImageItem> list){
        photos.addAll(list);
    }

    private OnClickPhotoPickerItem onClickPhotoPickerItem;
    public void setOnClickPhotoPickerItem(OnClickPhotoPickerItem onClickPhotoPickerItem) {
        this.onClickPhotoPickerItem = onClickPhotoPickerItem;
    }

    public interface OnClickPhotoPickerItem{
        void onClickCamera();
        void onClickPhoto(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == CAMERA){//拍照
            View itemView= LayoutInflater.from(context).inflate(R.layout.layout_weibo_album_camera,parent,false);
            return new WeiboAlbumCamera(itemView);
        }else{
            View itemView= LayoutInflater.from(context).inflate(R.layout.layout_weibo_album_item,parent,false);
            return new WeiboAlbumItem(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(needCamera) {
            // getAdapterPosition is used instead of the position argument, and the camera offset
            // is subtracted from it, to pick the photo.
            if(holder.getAdapterPosition() == 0){
                WeiboAlbumCamera weiboAlbumCamera=(WeiboAlbumCamera)holder;
                weiboAlbumCamera.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onClickPhotoPickerItem != null)
                            onClickPhotoPickerItem.onClickCamera();
                    }
                });
            }else{
                setupPhotoItem(position,(WeiboAlbumItem) holder,photos.get(holder.getAdapterPosition() - 1));
            }
        }else{
            setupPhotoItem(position,(WeiboAlbumItem) holder,photos.get(holder.getAdapterPosition()));
        }
    }

    private void setupPhotoItem(int position,WeiboAlbumItem weiboAlbumItem,ImageItem image){

        // The cell is first reset to the unselected look, and the selection list then decides
        // whether it is numbered. Recycled views therefore never keep a stale badge.
        ZLImageLoader.getInstance().displayImage(context,image.getPhotoPath(),weiboAlbumItem.photo);
        image.setTakePhoto(false);
        weiboAlbumItem.select.setBackgroundResource(R.drawable.msg_photo_normal);
        weiboAlbumItem.select.setText("");

        // Matching is by photo path, not by object, and the badge shows the 1-based index. For
        // example, with selected = [a, b, c] and this image's path equal to c's, the badge reads
        // "3".
        for(int i = 0; i < selected.size(); i++){
            if(TextUtils.equals(selected.get(i).getPhotoPath() ,image.getPhotoPath())){
                image.setTakePhoto(true);
                weiboAlbumItem.select.setBackgroundResource(R.drawable.msg_photo_selected);
                weiboAlbumItem.select.setText(String.valueOf(i+1));
                break;
            }
        }

        weiboAlbumItem.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(image.isTakePhoto()){
                    weiboAlbumItem.select.setBackgroundResource(R.drawable.msg_photo_normal);
                    image.setTakePhoto(false);
                    // Deselection removes only the first entry with the same path.
                    for(int i = 0; i < selected.size(); i++){
                        if(TextUtils.equals(selected.get(i).getPhotoPath() ,image.getPhotoPath())){
                            selected.remove(i);
                            break;
                        }
                    }

                }else{
                    if(selected != null) {
                        // For example, with max = 9 and 9 items already selected, the branch below
                        // shows a toast and returns before the listener and the rebind run.
                        if(max==-1||selected.size()<max){
                            weiboAlbumItem.select.setBackgroundResource(R.drawable.msg_photo_selected);
                            image.setTakePhoto(true);
                            selected.add(image);
                        }else {
                            if (context instanceof BaseActivity){
                                ((BaseActivity) context).showToast("图片不能超过"+max+"张");
                            }
                            return;
                        }
                    }
                }

                if(onSelectedChangeListener != null)
                    onSelectedChangeListener.onSelectedChange(selected.size());

                // Rebinding every attached cell renumbers the remaining badges. Without it,
                // deselecting item 1 of 3 would leave the others showing 2 and 3.
                weiboAlbumItem.subscribe();
            }
        });

        weiboAlbumItem.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickPhotoPickerItem != null)
                    onClickPhotoPickerItem.onClickPhoto(position);
            }
        });
    }

    /**
     * Replaces the selection with the given items and reports the new count, the same way
     * setSelected does.
     */
    public void cancel(ArrayList<ImageItem> selected){
        this.selected.clear();
        this.selected.addAll(selected);
        notifyDataSetChanged();
        if(onSelectedChangeListener != null)
            onSelectedChangeListener.onSelectedChange(this.selected.size());
    }

    public void add(ImageItem imgItem){
        if(selected == null){
            selected = new ArrayList<>();
        }
        selected.add(imgItem);
        notifyDataSetChanged();
        if(onSelectedChangeListener != null)
            onSelectedChangeListener.onSelectedChange(this.selected.size());
    }

    public void remove(ImageItem imgItem){
        selected.remove(imgItem);
        notifyDataSetChanged();
        if(onSelectedChangeListener != null)
            onSelectedChangeListener.onSelectedChange(this.selected.size());
    }

    public void setSelected(ArrayList<ImageItem> imgItems){
        selected.clear();
        selected.addAll(imgItems);
        notifyDataSetChanged();
        if(onSelectedChangeListener != null)
            onSelectedChangeListener.onSelectedChange(selected.size());
    }

    /**
     * The takePhoto flags are reset before the list is cleared, because afterwards nothing refers
     * to those items. The change listener is not called here.
     */
    public void clearSelected(){
        if(selected != null) {
            for (int j=0; j < selected.size();j++){
                selected.get(j).setTakePhoto(false);
            }
            selected.clear();
            notifyDataSetChanged();
        }


    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection
     * directly.
     */
    public ArrayList<ImageItem> getSelected() {
        return selected;
    }

    @Override
    public int getItemViewType(int position) {
        if(needCamera && position == 0) {
           return 0;
        }
            return 1;
    }

    @Override
    public int getItemCount() {
        // The camera tile adds one to the count, so with needCamera set and no photos the grid
        // still shows that single tile.
        if(needCamera){
            if(photos != null)
                return photos.size() + 1;
            return 1;
        }
        if(photos == null)
            return 0;
        return photos.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only photo cells join the Observer, and only while they are on screen, so a rebind
        // touches only the cells that are shown.
        if(holder instanceof WeiboAlbumItem){
            ((WeiboAlbumItem) holder).attach(mObserver);
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if(holder instanceof WeiboAlbumItem){
            ((WeiboAlbumItem) holder).detach();
        }
    }

    /**
     * A photo cell that can redraw itself: attach and detach add it to and remove it from the
     * shared Observer, subscribe() asks the Observer to notify all cells, and onChanged rebinds
     * this one.
     */
    class WeiboAlbumItem extends RecyclerView.ViewHolder implements Observable{
        Observer observer;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.select)
        TextView select;
        @BindView(R.id.rl_select)
        RelativeLayout rl_select;
        public WeiboAlbumItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void attach(Observer observer) {
            this.observer = observer;
            observer.observables.add(this);
        }

        @Override
        public void subscribe() {
            if (observer != null) {
                observer.notifyNum();
            }
        }

        @Override
        public void onChanged() {
            int position = getAdapterPosition();

            // Maps the adapter position back to the photo index. With the camera tile on, position
            // 3 reads photos.get(2).
            ImageItem imageItem = needCamera?photos.get(position - 1):photos.get(position);

            PhotoGalleryAdapter.this.setupPhotoItem(position, WeiboAlbumItem.this, imageItem);
        }
        @Override
        public void detach() {
            // detach assumes attach ran first; onViewAttachedToWindow and onViewDetachedFromWindow
            // keep these calls paired.
            observer.observables.remove(this);
            observer = null;
        }
    }

    class WeiboAlbumCamera extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView photo;
        public WeiboAlbumCamera(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnSelectedChangeListener{
        void onSelectedChange(int num);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }


    interface Observable{
        void onChanged();
        void attach(Observer observer);
        void detach();
        void subscribe();
    }

    /**
     * Holds the photo cells that are currently attached. notifyNum calls onChanged on each of them
     * in the order they were attached.
     */
    class Observer{
        List<Observable> observables = new ArrayList<>();

        void notifyNum(){
            for(Observable observable : observables){
                observable.onChanged();
            }
        }
    }
}
