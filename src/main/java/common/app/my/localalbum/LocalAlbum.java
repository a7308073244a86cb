/*
 * Lists the device's photo folders and lets the user open one or take a new photo, keeping the
 * chosen pictures in the AlbumManager singleton's selected-file list. initView requests storage
 * write permission, initialises AlbumManager once it is granted and binds the title bar and list;
 * initData needs those views already bound. initData reads the "num" limit, loads albums on a
 * worker thread behind a progress dialog, and fills the list on the UI thread, largest folders
 * first. Tapping a folder opens LocalAlbumDetail and forwards this screen's result to it. A camera
 * photo is added straight to the selection, and onResume redraws the title bar count when the
 * selection has changed.
 */
package common.app.my.localalbum;

import android.Manifest;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import common.app.R;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.TitleBarView;
import common.app.ui.view.TitleBarView.TitleBarListener;

import app.core.permission.callback.PermissionCallback;
import app.core.area.album.util.AlbumManager;
import app.core.util.FileUtils;
import app.core.area.album.adapter.FolderAdapter;
import app.dialog3.ProgressDialog2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * 本地相册列表
 */
public class LocalAlbum extends BaseActivity {
	/** 标题 */
	public TitleBarView titleBar;
	/** 相册的文件夹目录 */
	public ListView listView;

	/** 保存的结果 */
	public Intent resultIntent;
	/** 管理 */
	public AlbumManager albumManager;
	/** 文件夹 */
	public List<String> folderNames;

	/** 最大的数量 */
	public int maxNum = 0;
	/**
	 * Shown while albums load off the UI thread and dismissed once the folder list is filled.
	 */
	public ProgressDialog2 progressDialog;
	/** 已销毁 */
	public boolean destroyed = false;

	/**需要的权限*/
	public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};


	/**
	 * 加载本地相册和图片
	 */
	public void loadFolders() {
		// A fresh list is built from the folder map's keys, so a second call replaces the earlier
		// order instead of appending to it.
		folderNames = new ArrayList<String>();
		for (Iterator<Entry<String, List<LocalFile>>> iter = albumManager.getFolderMap().entrySet()
				.iterator(); iter.hasNext();) {
			Entry<String, List<LocalFile>> entry = iter.next();
			String column = entry.getKey();
			folderNames.add(column);
		}
		// Sorts by file count, largest first, by comparing o2's size against o1's: a folder of 12
		// files comes before one of 5. Equal counts return 0 and keep their order, because
		// Collections.sort is stable.
		Collections.sort(folderNames, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				Integer a = albumManager.getFolderFiles(o1).size();
				return Integer.valueOf(albumManager.getFolderFiles(o2).size()).compareTo(a);
			}
		});
		// List positions index into folderNames, which the item click listener below relies on.
		listView.setAdapter(new FolderAdapter(this, albumManager.getFolderMap(), folderNames));
	}

	@Override
	public void initData() {
		super.initData();
		resultIntent = getIntent();
		// Defaults to 9 when the caller passes no "num" extra; 0 means no more pictures may be
		// chosen, so the screen closes at once.
		maxNum = resultIntent.getIntExtra("num", 9);
		if (maxNum == 0) {
			showMessage("图片选择已达上限！");
			finish();
			return;
		}
		titleBar.setOnTitleBarClickListener(new TitleBarListener() {
			@Override
			public void onConfirm() {
				// The result carries no extras; the chosen files remain in AlbumManager's
				// selected-file list.
				resultIntent = new Intent();
				setResult(RESULT_OK, resultIntent);
				finish();
			}

			@Override
			public void onCancel() {
				// Cancelling clears the whole shared selection, including files checked in
				// LocalAlbumDetail, before closing.
				albumManager.getSelectedFiles().clear();
				finish();
			}
		});
		// The confirm text stays hidden until the folders have loaded.
		titleBar.setRightTextVisable(false);
		albumManager = AlbumManager.getInstance();

		// ---数据的获取比较耗时---
		progressDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
		progressDialog.showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The scan runs on a worker thread and the view updates are posted back, because
				// Android views may only be touched on the main thread.
				AlbumManager.getInstance().loadAlbums();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The activity may be destroyed while loading; returning early keeps the
						// callback away from its views and dialog.
						if (destroyed)
							return;
						loadFolders();
						progressDialog.dismissProgress();
						titleBar.setRightTextVisable(true);
					}
				});
			}
		}).start();

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				resultIntent = new Intent(LocalAlbum.this, LocalAlbumDetail.class);
				resultIntent.putExtra("local_folder_name", folderNames.get(position));
				resultIntent.putExtra("num", maxNum);
				// FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
				// LocalAlbumDetail, so a result set there goes to whoever started LocalAlbum.
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(resultIntent);
			}
		});
	}

	@Override
	public void initView() {
		super.initView();

		// A denial closes the screen, and AlbumManager is initialised only after the permission is
		// granted.
		requestPermissions(permissions, new PermissionCallback() {
			@Override
			public void onGranted() {
				AlbumManager.init(LocalAlbum.this);//初始化
			}

			@Override
			public void onDenied(List<String> deniedPermission) {
				finish();
			}
		});

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		listView = (ListView) findViewById(R.id.local_album_list);

		findViewById(R.id.itemLinearLayout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera is blocked once the shared selection already holds maxNum files, e.g.
				// 9 of 9.
				if (AlbumManager.getInstance().getSelectedFiles().size() >= maxNum) {
					Toast.makeText(LocalAlbum.this,
							getString(R.string.common_string_40) + maxNum
									+ getString(R.string.common_string_41),
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 根据文件地址创建文件
				String fileName = AlbumManager.getInstance().getCapturePath();
				File file = new File(fileName);
				// The camera app writes the photo to this file URI through EXTRA_OUTPUT; request
				// code 1 ties its reply to onActivityResult.
				Uri uri = Uri.fromFile(file);
				// 设置系统相机拍摄照片完成后图片文件的存放地址
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			// The saved photo is looked up through the manager's camera path; an empty path shows
			// an error and adds nothing.
			String locPath = AlbumManager.getInstance().getCameraPath();
			if (FileUtils.isEmptyPath(locPath)) {
				Toast.makeText(this, getString(R.string.common_string_43), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			File file = new File(locPath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				// The same file URI serves as both thumbnail and original, and the EXIF rotation
				// is stored with the picture.
				LocalFile localFile = new LocalFile();
				localFile.setThumbnailUri(uri.toString());
				localFile.setOriginalUri(uri.toString());
				int orientation = readExifOrientation(locPath);
				localFile.setOrientation(orientation);
				AlbumManager.getInstance().getSelectedFiles().add(localFile);
				// Flags the shared data for refresh, then closes this screen after a one-second
				// delay on the main thread's Handler.
				AlbumManager.getInstance().setNeedRefresh(true);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						LocalAlbum.this.finish();
					}
				}, 1000);
			} else {
				showMessage(getString(R.string.common_string_44));
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.localalbum_activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count is redrawn only when the manager reports a changed selection: 3 picked of 9
		// shows "完成(3/9)" and enables the button, and none shows the plain text with the button
		// disabled.
		if (AlbumManager.getInstance().hasSelectionChanged()) {
			if (AlbumManager.getInstance().getSelectedFiles().size() > 0) {
				titleBar.setRightText("完成("
						+ AlbumManager.getInstance().getSelectedFiles().size() + "/" + maxNum
						+ ")");
				titleBar.setRightTextOnclick(true);
			} else {
				titleBar.setRightText(getString(R.string.common_string_42));
				titleBar.setRightTextOnclick(false);
			}
		}
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public final int readExifOrientation(String path) {
		// Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90,
		// 180 and 270. A missing tag reads as ORIENTATION_NORMAL, and it gives 0 like flips and
		// every other value.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			// An unreadable file leaves exif null, so the method skips the lookup and returns 0.
			e.printStackTrace();
		}
		if (exif != null) {
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					degree = 0;
					break;
			}
		}
		return degree;
	}
}
