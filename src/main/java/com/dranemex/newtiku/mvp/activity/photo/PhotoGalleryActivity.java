/*
 * Lets the user pick images from the device gallery and returns them to the caller. initData reads
 * the camera flag and the limit, then runs loadPhotos to fill dirs from MediaStore. initView
 * builds the photo grid from the all-photos group and a folder list from every group, and picking
 * a folder swaps the grid's content through showDir. The done button and a successful camera
 * capture both end in finishWithSelected, which returns the list as the activity result.
 */
package com.dranemex.newtiku.mvp.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ImageItem;
import com.dranemex.newtiku.entity.PhotoDirEntity;
import com.dranemex.newtiku.mvp.adapter.PhotoGalleryAdapter;
import com.dranemex.newtiku.mvp.adapter.PhotoGalleryDirectoryListAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图页: 相册图片按目录分组, 网格里多选 (最多 max 张, 可带拍照格), 点"完成"把选中的
 * ImageItem 列表放在 "selected" 里返回 (RESULT_OK).
 */
public class PhotoGalleryActivity extends BaseActivity {

    /**
     * Extra keys used by newIntent and by the result; callers read the chosen list back under
     * EXTRA_SELECTED.
     */
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_SELECTED = "selected";
    private static final int REQUEST_CAMERA = 121;
    private static final String ALL_PHOTOS = "所有图片";

    private boolean needCamera;
    /**
     * Selection limit from the intent, -1 when absent; only values above 0 show a limit on the
     * done button.
     */
    private int max;
    /**
     * 目录名 -> 该目录的图片 (按加入时间倒序); 第一项是全部图片.
     */
    private final Map<String, List<ImageItem>> dirs = new LinkedHashMap<>();
    private PhotoGalleryAdapter photoAdapter;
    private android.support.v7.widget.RecyclerView rvPhotos;
    private androidx.recyclerview.widget.RecyclerView rvDirs;
    private TextView tvDir;
    private TextView tvDone;
    private File cameraFile;

    public static Intent newIntent(Context context, boolean camera, int max) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_MAX, max);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        needCamera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        max = getIntent().getIntExtra(EXTRA_MAX, -1);
        loadPhotos();
    }

    @Override
    protected void initView() {
        tvDir = findViewById(R.id.tv_dir);
        tvDone = findViewById(R.id.tv_done);
        rvPhotos = findViewById(R.id.rv_photos);
        rvDirs = findViewById(R.id.rv_dirs);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Expects loadPhotos to have run already; the grid starts on the all-photos group, which
        // is empty when the query failed or found nothing.
        photoAdapter = new PhotoGalleryAdapter(this, dirs.get(ALL_PHOTOS), needCamera, max);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotos.setAdapter(photoAdapter);
        photoAdapter.setOnSelectedChangeListener(num -> updateDone(num));
        photoAdapter.setOnClickPhotoPickerItem(new PhotoGalleryAdapter.OnClickPhotoPickerItem() {
            @Override
            public void onClickCamera() {
                takePhoto();
            }

            @Override
            public void onClickPhoto(int position) {
                // 点图片本身同点选择框: 大图预览由选中后的编辑页负责
            }
        });
        updateDone(0);

        List<PhotoDirEntity> dirEntities = new ArrayList<>();
        for (Map.Entry<String, List<ImageItem>> e : dirs.entrySet()) {
            List<ImageItem> items = e.getValue();
            // One row per group in map order, so all photos come first; the count reads e.g. 12张
            // for twelve images, and the cover is the group's newest image, or null for an empty
            // group.
            dirEntities.add(new PhotoDirEntity(e.getKey(), items.size() + "张",
                    items.isEmpty() ? null : items.get(0).getPhotoPath()));
        }
        PhotoGalleryDirectoryListAdapter dirAdapter = new PhotoGalleryDirectoryListAdapter(
                R.layout.item_photo_gallery_dir, dirEntities);
        rvDirs.setLayoutManager(new LinearLayoutManager(this));
        rvDirs.setAdapter(dirAdapter);
        dirAdapter.setOnItemClickListener((adapter, view, position) -> {
            PhotoDirEntity dir = dirEntities.get(position);
            showDir(dir.getImageDirName());
            rvDirs.setVisibility(View.GONE);
        });
        tvDir.setText(ALL_PHOTOS);
        tvDir.setOnClickListener(v -> rvDirs.setVisibility(
                rvDirs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        tvDone.setOnClickListener(v -> finishWithSelected(photoAdapter.getSelected()));
    }

    private void updateDone(int num) {
        // Example: with max 9 and 3 picked the label is 完成(3/9); with no limit it is 完成(3), and
        // with 0 picked the button is disabled.
        tvDone.setText(max > 0 ? "完成(" + num + "/" + max + ")" : "完成(" + num + ")");
        tvDone.setEnabled(num > 0);
    }

    private void showDir(String name) {
        List<ImageItem> items = dirs.get(name);
        if (items == null) {
            return;
        }
        tvDir.setText(name);
        photoAdapter.clearAll();
        // The adapter gets a copy of the group, not the list stored in dirs.
        photoAdapter.addAll(new ArrayList<>(items));
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 读相册: 所有图片, 同时按所在目录分组.
     */
    private void loadPhotos() {
        List<ImageItem> all = new ArrayList<>();
        // Registered first so it heads the LinkedHashMap and exists even if the query below fails.
        dirs.put(ALL_PHOTOS, all);
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column 0 is the file path and column 1 the orientation, as set in the projection
                // above; rows whose path is null or whose file no longer exists are skipped.
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setPhotoPath(path);
                item.setAngle(cursor.getInt(1));
                all.add(item);
                File parent = new File(path).getParentFile();
                // Grouped by the folder's own name, so two folders with the same name share one
                // group; a path with no parent goes under the empty name.
                String dirName = parent == null ? "" : parent.getName();
                List<ImageItem> dirItems = dirs.get(dirName);
                if (dirItems == null) {
                    dirItems = new ArrayList<>();
                    dirs.put(dirName, dirItems);
                }
                dirItems.add(item);
            }
        } catch (SecurityException e) {
            showToast("没有读取相册的权限");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void takePhoto() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            cameraFile = FileUtils.createTmpFile(this);
        } catch (Exception e) {
            cameraFile = null;
        }
        if (cameraFile == null) {
            Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera app writes the full image to cameraFile through a content URI; the authority
        // is the package name plus .fileprovider and has to match the provider declared for the
        // app.
        capture.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
        startActivityForResult(capture, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            ImageItem item = new ImageItem();
            item.setPhotoPath(cameraFile.getAbsolutePath());
            item.setTakePhoto(true);
            // The captured photo is added after the current picks and returned at once, without
            // going back to the grid.
            ArrayList<ImageItem> selected = new ArrayList<>(photoAdapter.getSelected());
            selected.add(item);
            finishWithSelected(selected);
        }
    }

    private void finishWithSelected(ArrayList<ImageItem> selected) {
        // An empty selection does nothing, so the activity stays open.
        if (selected == null || selected.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }
}
