/*
 * Lets the user replace their avatar. Once camera permission is granted, it offers an action sheet
 * with two choices, camera or gallery. The chosen image is cropped to a square and uploaded, and
 * on success the cached user info, the given ImageView and an avatar-changed event are all
 * updated. The host activity must forward its onActivityResult calls here, because those results
 * drive each step: a camera result (code 4) or a gallery pick starts a crop, and the crop result
 * starts the upload. photoPathFile carries the camera's output file from the launch to that later
 * result.
 */
package com.dranemex.newtiku.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.PermissionListener;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.crop.Crop;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 上传头像
 */
public class UploadAvatarUtil {

	private BaseActivity mActivity;
	private Context mContext;

	private ImageView mImageView;

	/**
	 * Assigned just before the camera launches and read when the code-4 result comes back, so it
	 * must stay set between those two calls.
	 */
	private File photoPathFile;

	public UploadAvatarUtil(BaseActivity activity, ImageView imageView) {
		this.mActivity = activity;
		this.mContext = mActivity.getContext();
		this.mImageView = imageView;
	}

	/**
	 * Entry point for the whole flow; a denied permission does nothing, since onFailed has no
	 * body.
	 */
	public void uploadAvatar() {
		mActivity.requestCameraPermission(new PermissionListener() {

			@Override
			public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
				showChangeAvatarDialog();
			}

			@Override
			public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

			}
		});
	}

	/**
	 * Results other than RESULT_OK, and unknown request codes, are ignored. Camera and gallery
	 * results both lead to cropPhoto, and only the crop result triggers an upload.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4: 拍照, 9162: 相册选取, 6709: 裁剪
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			// The camera wrote into photoPathFile through EXTRA_OUTPUT, so the intent data is not
			// read here.
			cropPhoto(Uri.fromFile(photoPathFile));
		} else if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			cropPhoto(data.getData());
		} else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			handleCropedPhoto(data);
		}
	}

	/**
	 * 显示修改头像对话框
	 */
	private void showChangeAvatarDialog() {
		// The item order sets the positions handled below: 0 takes a photo and 1 picks one; cancel
		// is handled by the dialog itself.
		AlertView dialog = new AlertView(null, null, mContext.getString(R.string.cancel), null,
				new String[]{mContext.getString(R.string.person_take_capture), mContext.getString(R.string.person_pick_photo)},
				mContext,
				AlertView.Style.ActionSheet,
				(obj, position) -> {
					if (position == 0) {
						takePhotoFromCamera();
					} else if (position == 1) {
						pickPhotoFromDisk();
					}
				}
		);
		dialog.setCancelable(true)
				.show();
	}

	private void pickPhotoFromDisk() {
		Crop.pickImage(mActivity);
	}

	private void cropPhoto(Uri uri) {
		// Each crop gets a fresh output file named cropped_<currentTimeMillis>.jpg, so earlier
		// crops are not overwritten. asSquare fixes a 1:1 aspect, and the result comes back as
		// Crop.REQUEST_CROP.
		Crop.of(uri, Uri.fromFile(new File(getFilePath(), "cropped_" + System.currentTimeMillis() + ".jpg"))).asSquare().start(mActivity);
    }

	/**
	 * Returns the crop directory under the package path and creates it if it is missing; the
	 * result of mkdirs is not checked.
	 */
	private String getFilePath() {
        String filePath = FileUtils.getPathPackage() + File.separator + "crop";
        File file = new File(filePath);
        if (!file.exists()) {
			file.mkdirs();
        }
        return filePath;
    }

	private void handleCropedPhoto(Intent data) {
		Uri resultUri = Crop.getOutput(data);
		// Turns the crop output URI back into a file path, which the multipart upload needs.
		String filePath = FileUtils.getFilePath(resultUri.toString());
		uploadImag(filePath);
	}

	/**
	 * 拍照获取
	 */
	private void takePhotoFromCamera() {
		Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intentCamera.resolveActivity(mContext.getPackageManager()) == null) {
			mActivity.showToast(mContext.getString(R.string.msg_no_camera));
			return;
		}
		try {
			photoPathFile = FileUtils.createTmpFile(mContext);
		} catch (Exception e) {
			photoPathFile = null;
			Logger.e("launchCamera: " + e.getMessage());
		}
		// Both a thrown exception and a file that was never created end here, with a toast and no
		// camera launch.
		if(photoPathFile == null || !photoPathFile.exists()) {
			mActivity.showToast(mContext.getString(R.string.camera_temp_file_error));
			return;
		}
		// The camera app receives a content URI from FileProvider; the authority packageName +
		// ".fileprovider" must match a provider declared for the app.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", photoPathFile);
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 4 is the value matched in onActivityResult.
		mActivity.startActivityForResult(intentCamera, 4);
	}

	/**
	 * 上传图片
	 */
	private void uploadImag(String filePath) {
		// Posts uid and the cropped file to passport_api + "uploadAvatarForMoblile".
		ParametersPost post = new ParametersPost(mContext.getString(R.string.passport_api) + "uploadAvatarForMoblile");
		post.addParameter("uid", ApplicationEx.getInstance().getUid());
		post.addParameter("file", new File(filePath));
		HttpCallBack<String> callback = new HttpCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errNo = jsonObject.getString("errNo");
					// Only errNo "0" counts as success; other codes give no feedback, and parse
					// errors are only printed.
					if ("0".equals(errNo)) {
						String avatarUrl = jsonObject.getString("result");
						// The cached info is updated first, then the view, then the event is
						// posted, so listeners see the new avatar.
						updateUserInfo(avatarUrl);
						displayImage(avatarUrl);
						// 通知用户信息已变更
						EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_CHANGE_AVATAR, null));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				mActivity.showToast(mContext.getString(R.string.net_error));
			}
		};
		DranemexHttp.Post(mContext, "uploadAvatarForMoblile", mContext.getString(R.string.secrectKey_passport), post, true, callback);
	}

	/**
	 * 头像显示改变
	 *
	 * @param avatarUrl 头像地址
	 */
	private void displayImage(String avatarUrl) {
		// With no ImageView, only the cached info and the event carry the change.
		if (mImageView != null) {
			ZLImageLoader.getInstance().displayImage(mContext, avatarUrl,
					mImageView, ZLImageLoader.getAvatarConfig());
		}
	}

	/**
	 * 更新头像信息
	 *
	 * @param avatarUrl 头像地址
	 */
	private void updateUserInfo(String avatarUrl) {
		// Changes the cached header in place, sets is_avatar1 to "1" and the new URL, then stores
		// the same UserInfo back.
		UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
		PersonHeader header = userInfo.getPersonHeader();
		header.setIs_avatar1("1");
		header.setAvatar(avatarUrl);
		ApplicationEx.getInstance().setUserInfo(userInfo);
	}
}
