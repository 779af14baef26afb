/*
 * Shows and edits the signed-in user's profile. On each resume it fills nickname, sex and avatar
 * from ShareprefectUtils, and the launching intent may override sex. The rows open the nickname,
 * sex, address and security pages through UIHelper.switchPage. Changing the avatar is a chain: the
 * action sheet starts a camera or gallery pick, and onActivityResult crops the picture, writes it
 * to the cache and uploads it. updataIcon then registers the returned path, and only on success
 * stores and broadcasts it. The sex field links onResume and sexClick.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.UploadAvatarResultModel;
import com.ry.common.utils.ActionSheetDialog;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户详细信息资料
 */
@ContentView(R.layout.activity_user_data)
public class UserDataActivity extends BaseActivity {
	/**
	 * Request codes for startActivityForResult; onActivityResult reads CAMERA_REQUEST_CODE as a
	 * camera bitmap and every other code as a gallery URI.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;

	@ViewInject(R.id.user_data_avatar)
	private ImageView avatar;
	@ViewInject(R.id.user_data_nickname)
	private TextView nickname;
	@ViewInject(R.id.user_data_sex)
	private TextView sexText;

	/**
	 * Last sex code read in onResume; sexClick passes it on to the sex page unchanged.
	 */
	private String sex;

	/**
	 * Only the back button and title of the top bar are shown; back finishes this page and the
	 * right button does nothing.
	 */
	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar topBar = (TopBar) findViewById(R.id.user_data_top);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
			}
		});
	}

	@Override
	protected void onResume() {
		// Every field is reloaded on each resume, so values changed on the nickname or sex pages
		// show when this page comes back to the front.
		super.onResume();
		// ChooseSexActivity 在修改结果返回前就带 sex 跳回本页
		sex = getIntent().hasExtra("sex") ? getIntent().getStringExtra("sex") : ShareprefectUtils.getString("sex");
		// Anything other than "0" or "1", null included, shows sex_secret; for example "1" selects
		// sex_woman. The extra wins over the stored value. getIntent() keeps returning the
		// launching intent, so a page opened with "sex" keeps using that extra on later resumes.
		sexText.setText("0".equals(sex) ? R.string.sex_man : "1".equals(sex) ? R.string.sex_woman : R.string.sex_secret);
		nickname.setText(ShareprefectUtils.getString("nickname"));
		showAvatar(ShareprefectUtils.getString("headImage"));
	}

	private void showAvatar(String headImage) {
		// An empty or null path leaves the view as it is; otherwise xUtils BitmapUtils loads the
		// image at that address into the view.
		if (StringUtil.notEmpty(headImage)) {
			new BitmapUtils(this).display(avatar, headImage);
		}
	}

	@OnClick(R.id.user_data_avatar_ly)
	public void avatarClick(View v) {
		// Both sheet items answer in onActivityResult: the first starts the camera, the second a
		// content picker limited to image MIME types.
		new ActionSheetDialog(this).builder()
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// With no output URI given, the camera returns only a small bitmap
								// in the "data" extra, which onActivityResult reads.
								startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
							}
						})
				.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.BLACK,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent albums = new Intent(Intent.ACTION_GET_CONTENT);
								albums.setType("image/*");
								startActivityForResult(albums, IMAGE_REQUEST_CODE);
							}
						}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without an Intent ends here, so nothing is written or
		// uploaded.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Every pick overwrites this same cache file, and that file is what gets uploaded.
		File file = new File(getCacheDir(), "avatar.jpg");
		try {
			// Any request code other than the camera's is read as a content URI, decoded, and its
			// stream closed by decodeAndClose.
			Bitmap photo = requestCode == CAMERA_REQUEST_CODE ? (Bitmap) data.getParcelableExtra("data")
					: decodeAndClose(getContentResolver().openInputStream(data.getData()));
			// A missing or undecodable picture stops here without any message.
			if (photo == null) {
				return;
			}
			// Scales and centre-crops to exactly 320 by 320, so a 40 by 40 camera bitmap is
			// enlarged to 320 by 320 before it is saved.
			photo = ThumbnailUtils.extractThumbnail(photo, 320, 320);
			FileOutputStream out = new FileOutputStream(file);
			// The preview is set only after the JPEG has been written and the stream closed.
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			avatar.setImageBitmap(photo);
		} catch (IOException e) {
			// Failing to open the picture or to write the file shows the generic error toast and
			// skips the upload.
			e.printStackTrace();
			ToastUtils.showShort(UserDataActivity.this, getString(R.string.common_exception_error));
			return;
		}
		// Step one of two. The parsed result's data goes to updataIcon only when success is true
		// and data is present; otherwise "上传失败" is shown.
		UserManager.getInstance(this).uploadIMG(file, AppContants.UPLOAD_AVATAR, new NetWorkRequestHandle("正在上传...", this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				UploadAvatarResultModel result = new Gson().fromJson(response.toString(), UploadAvatarResultModel.class);
				if (result.getSuccess() && result.getData() != null) {
					updataIcon(result.getData());
				} else {
					ToastUtils.showShort(UserDataActivity.this, "上传失败");
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(UserDataActivity.this, getString(R.string.common_exception_error));
			}
		});
	}

	/**
	 * The stream is closed even if decoding throws. For a null stream decodeStream returns null,
	 * and onActivityResult then stops at its null check.
	 */
	private Bitmap decodeAndClose(InputStream in) throws IOException {
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Step two sends the uploaded imgPath. Only a response whose success is true stores fullPath
	 * as headImage and broadcasts it with the stored account to listeners of that action.
	 * optBoolean reads a missing success as false, so that case shows "修改失败".
	 */
	private void updataIcon(final UploadAvatarResultModel.AvatarResultModel image) {
		UserManager.getInstance(this).updataIcon(image.getImgPath(), AppContants.UPDATAICON, new NetWorkRequestHandle("", false, this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				if (response.optBoolean("success")) {
					ShareprefectUtils.saveString("headImage", image.getFullPath());
					Intent intent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
					intent.putExtra("headImage", image.getFullPath());
					intent.putExtra("account", ShareprefectUtils.getString("account"));
					sendBroadcast(intent);
					ToastUtils.showShort(UserDataActivity.this, "头像修改成功");
				} else {
					ToastUtils.showShort(UserDataActivity.this, "修改失败");
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(UserDataActivity.this, getString(R.string.common_exception_error));
			}
		});
	}

	@OnClick(R.id.user_data_nickname_ly)
	public void nicknameClick(View v) {
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_UPDATENICKNAME, new HashMap<String, Object>());
	}

	@OnClick(R.id.user_data_sex_ly)
	public void sexClick(View v) {
		// The sex page receives the code currently shown, under the key "sex".
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("sex", sex);
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_REVISESEX, param);
	}

	@OnClick(R.id.user_data_address_ly)
	public void addressClick(View v) {
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_GETADDRESS, new HashMap<String, Object>());
	}

	@OnClick(R.id.user_data_security_ly)
	public void securityClick(View v) {
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_ACCOUNTSECURITY, new HashMap<String, Object>());
	}
}
