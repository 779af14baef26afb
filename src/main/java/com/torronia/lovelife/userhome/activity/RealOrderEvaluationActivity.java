/*
 * Lets the user attach photos to an order evaluation through two grids of three cells, both backed
 * by one shared adapter. A tap on a cell records its grid and position, then an action sheet
 * offers the camera (writing to a cache JPEG in the picture directory on external storage) or an
 * image picker. onActivityResult sends either source to the system crop intent. The cropped
 * 320x320 bitmap comes back in the result extras, is shown in the tapped cell, and is saved as a
 * numbered JPEG. mItemChecked and mSecondGridChecked carry the tapped cell across these activity
 * round trips, so they must be set before any request is started.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.RealOrderEvaluateAdapter;
import com.torronia.lovelife.userhome.model.OrderEvaluateItem;
import com.ry.common.utils.ActionSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@ContentView(R.layout.activity_realorder_evaluation)
public class RealOrderEvaluationActivity extends MainTabBaseActivity {

	/**
	 * First grid; its cells save to picture indexes equal to their position, 0 to 2.
	 */
	private GridView mGridView;
	/**
	 * Second grid; it shares mGridViewAdapter with mGridView, and its cells save to their position
	 * plus the adapter count.
	 */
	private GridView mGridView1;
	private TextView mTitle;
	/**
	 * Position of the last tapped cell within its grid, read when the crop result arrives both to
	 * find the ImageView and to pick the save index.
	 */
	private int mItemChecked;
	/**
	 * Whether the last tapped cell belongs to mGridView1 rather than mGridView.
	 */
	private boolean mSecondGridChecked;
	/**
	 * One adapter over three empty items, set on both grids; its count (3) is the offset for
	 * second-grid save indexes.
	 */
	private RealOrderEvaluateAdapter mGridViewAdapter;

	/**
	 * 动态图片存储目录名称
	 */
	public static final String PIC_DIR = "/lovelife/";

	/**
	 * 存放动态图片时间数据的Arraylist
	 */
	public ArrayList<String> mFileTimeArray = new ArrayList<String>();

	/**
	 * Camera and picker results each lead to a crop request, and only RESULT_REQUEST_CODE results
	 * place and save an image.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2; // 结果
	private static final int NAME_MODIFY_REQUEST_CODE = 3; // 昵称修改

	/**
	 * 设置密度
	 */
	public float mScale = 0;

	/**
	 * 设置屏幕尺寸
	 */
	public int[] mScreen = new int[2];

	public static final String IMAGE_SUFFIX = ".jpg";
	/**
	 * File names by save index; getFile indexes this array, so indexes 0 to 5 cover both grids
	 * (first grid 0-2 as pic1-pic3, second grid 3-5 as pic4-pic6).
	 */
	public static final String[] PIC_NAMES = { "pic1", "pic2", "pic3", "pic4",
			"pic5", "pic6" };

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	@Override
	protected void setupViews() {
		super.setupViews();
		initViews();
	}

	private void initViews() {
		TopBar orderTopBar = (TopBar) findViewById(R.id.order_top_bar);
		orderTopBar.setLeftButtonIsvisable(true);
		orderTopBar.setTitleIsvisable(true);
		orderTopBar.setRightTitleIsvisable(false);
		orderTopBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
			}
		});
		mTitle = orderTopBar.getTitle();

		// 设置密度
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mScale = displayMetrics.density;

		// 设置屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored as {width, height} in pixels.
		mScreen = new int[] { dm.widthPixels, dm.heightPixels };

		mGridView = (GridView) this.findViewById(R.id.order_evaluate_pic_gridview);
		mGridView1 = (GridView) this.findViewById(R.id.order_evaluate_pic_gridview1);

		// Three empty items give each grid three cells; the picked photo is set straight on a
		// cell's ImageView, not stored in an item.
		ArrayList<OrderEvaluateItem> list = new ArrayList<OrderEvaluateItem>();
		OrderEvaluateItem item = new OrderEvaluateItem();
		list.add(item);
		OrderEvaluateItem item1 = new OrderEvaluateItem();
		list.add(item1);
		OrderEvaluateItem item2 = new OrderEvaluateItem();
		list.add(item2);
		mGridViewAdapter = new RealOrderEvaluateAdapter(this, list);
		mGridView.setAdapter(mGridViewAdapter);
		// Because both grids share one adapter, notifyDataSetChanged after a save reaches both.
		mGridView1.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Recorded before the dialog opens, because the result handler only learns which
				// cell to fill from these fields.
				mItemChecked = position;
				mSecondGridChecked = false;
				ActionSheetDialog dialog = new ActionSheetDialog(
						RealOrderEvaluationActivity.this);
				dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The camera writes the full-size shot to a fixed cache file that
								// onActivityResult rebuilds to crop, so each capture overwrites
								// the last.
								Intent camera = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								camera.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(getFileDir(),
												"cache" + IMAGE_SUFFIX)));
								startActivityForResult(camera,
										CAMERA_REQUEST_CODE);
							}
						})
						.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.BLACK,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent albums = new Intent();
										// Only the first grid's picker adds the openable category;
										// the second grid's picker leaves it out.
										albums.addCategory(Intent.CATEGORY_OPENABLE);
										albums.setType("image/*");
										albums.setAction(Intent.ACTION_GET_CONTENT);
										startActivityForResult(
												albums,
												IMAGE_REQUEST_CODE);
									}

								}).builder().show();

			}
		});
		mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mItemChecked = position;
				// true shifts the save index by the adapter count, e.g. cell 0 here saves as index
				// 3.
				mSecondGridChecked = true;
				ActionSheetDialog dialog = new ActionSheetDialog(
						RealOrderEvaluationActivity.this);
				dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent camera = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								camera.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(getFileDir(),
												"cache" + IMAGE_SUFFIX)));
								startActivityForResult(camera,
										CAMERA_REQUEST_CODE);
							}
						})
						.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.BLACK,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent albums = new Intent();
										albums.setType("image/*");
										albums.setAction(Intent.ACTION_GET_CONTENT);
										startActivityForResult(
												albums,
												IMAGE_REQUEST_CODE);
									}

								}).builder().show();

			
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled result is skipped; every other result code goes through the switch.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The picker returns the chosen image's URI in data, which is passed on to
				// cropping.
				LogUtils.d("dasd:" + (data.getData()));
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The camera result is read from the cache file given as EXTRA_OUTPUT, not from
				// data.
				File tempFile = new File(getFileDir(), "cache"
						+ IMAGE_SUFFIX);
				startPhotoZoom(Uri.fromFile(tempFile));
				break;
			// The crop result carries the bitmap in its extras because startPhotoZoom sets
			// return-data.
			case RESULT_REQUEST_CODE:
				if (data != null) {
					// getChildAt counts only the children currently laid out, so mItemChecked
					// matches the right cell only while the first cell is visible. The image is
					// placed in the grid that was tapped.
					ImageView iv = (ImageView) (mSecondGridChecked ? mGridView1 : mGridView).getChildAt(
							mItemChecked).findViewById(R.id.order_evaluate_pic); // 根据item
																		// 中图片所在的layout
																		// 得到目标view
					setImageToView(iv, data, true);
				}
				break;
			default:
				break;
			}

		}
		// The base class receives every result, including cancelled ones, after local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统剪裁
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// Makes the cropper return the bitmap in the result extras under "data", which
		// setImageToView reads; nothing is written to disk until savePic.
		intent.putExtra("return-data", true);
		// The result returns with RESULT_REQUEST_CODE and is matched to the cell recorded when the
		// grid was tapped.
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 将进行剪裁后的图片显示到UI界面上
	 * 
	 * @param iv
	 */
	private void setImageToView(ImageView iv, Intent data, boolean isPreset) {
		Bundle extras = data.getExtras();
		// With no extras, nothing is shown or saved.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			iv.setImageDrawable(drawable);
			// 新添加一个存储现有截图，便于读取
			if (isPreset) {
				try {
					// Save index: the first grid uses the position as is, and the second grid adds
					// the adapter count, e.g. second-grid cell 1 with count 3 gives index 4, file
					// pic5.jpg.
					savePic(photo, mSecondGridChecked ? mItemChecked
							+ mGridViewAdapter.getCount() : mItemChecked);
				} catch (IOException e) {
					// A failed save is only logged; the image stays shown in the cell.
					e.printStackTrace();
				}
				// Asks both grids, which share this adapter, to refresh after the save.
				mGridViewAdapter.notifyDataSetChanged();
			}
		}
	}

	private boolean hasSdcard() {
		// True only when external storage is in the MEDIA_MOUNTED state.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取动态图片存储路径
	 * 
	 * @return
	 */
	public static File getFileDir() {
		// PIC_DIR under the external storage root, created on demand so callers can open files in
		// it directly.
		File fileFolder = new File(Environment.getExternalStorageDirectory()
				+ PIC_DIR);
		if (!fileFolder.exists()) {
			fileFolder.mkdirs();
		}
		return fileFolder;
	}

	/**
	 * 创建动态图片在SD中的地址
	 * 
	 * @param time
	 * @return
	 */
	public static File getFile(int time) {
		// The argument indexes PIC_NAMES, so values outside 0 to 5 throw
		// ArrayIndexOutOfBoundsException; 0 gives pic1.jpg.
		return new File(getFileDir(), PIC_NAMES[time] + IMAGE_SUFFIX);
	}

	/**
	 * 保存图片
	 * 
	 * @param photo
	 * @param position
	 * @throws IOException
	 */
	public static String savePic(Bitmap photo, int position) throws IOException {
		// Writing to the file for this index replaces any picture saved there before.
		File fileDir = getFile(position);
		FileOutputStream fileoutputstream = null;
		try {
			fileoutputstream = new FileOutputStream(fileDir);
			// Quality 100 is the highest JPEG setting.
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the error is logged and the path is still returned.
			e.printStackTrace();
		} finally {
			// 打开文件失败时没有可关闭的流
			if (fileoutputstream != null) {
				try {
					fileoutputstream.flush();
					fileoutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		// The path is returned whether or not the write succeeded.
		return fileDir.getAbsolutePath();
	}
}
