/*
 * Shows the pictures of one folder in a grid with a checkbox on each cell, adding them to and
 * removing them from AlbumManager's selected-file list up to the "num" limit. initData leaves at
 * once if the manager's data is not ready, then reloads albums on a worker thread and fills the
 * grid with the folder's files on the UI thread. selectedFiles holds whatever getSelectedFiles
 * returns, the same call LocalAlbum uses to count and clear the selection. GridAdapter tags each
 * checkbox with its LocalFile, and onCheckedChanged reads that tag to update the list and the
 * title bar count.
 */
package common.app.my.localalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import common.app.R;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.TitleBarView;
import common.app.ui.view.TitleBarView.TitleBarListener;

import app.core.area.album.util.AlbumManager;
import app.core.util.ImageLoader;

import java.util.List;

/**
 * 本地相册的选择
 */
public class LocalAlbumDetail extends BaseActivity implements OnCheckedChangeListener {
	/** 标题 */
	public TitleBarView titleBar;
	/** 照片显示 */
	public GridView gridView;

	/** 最大的数量 */
	public int maxNum = 0;

	public Intent resultIntent;
	/**
	 * Fetched when the activity object is built, before initView or initData run.
	 */
	public AlbumManager albumManager = AlbumManager.getInstance();
	/** 文件夹名称 */
	public String folderName;

	/** 已选择的文件 */
	public List<LocalFile> selectedFiles;

	@Override
	public void initData() {
		super.initData();
		if (!AlbumManager.getInstance().isDataReady()) {
			finish();
			return;
		}
		resultIntent = getIntent();
		maxNum = resultIntent.getIntExtra("num", 9);

		titleBar.setOnTitleBarClickListener(new TitleBarListener() {
			@Override
			public void onConfirm() {
				// Confirm and cancel both flag a refresh and close; neither undoes a selection, so
				// cancelling here keeps what was checked.
				AlbumManager.getInstance().setNeedRefresh(true);
				LocalAlbumDetail.this.finish();
			}

			@Override
			public void onCancel() {
				AlbumManager.getInstance().setNeedRefresh(true);
				LocalAlbumDetail.this.finish();
			}
		});
		folderName = getIntent().getExtras().getString("local_folder_name");

		new Thread(new Runnable() {
			@Override
			public void run() {
				albumManager.loadAlbums();
				final List<LocalFile> files = albumManager.getFolderFiles(folderName);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (files != null) {
							GridAdapter gridAdapter = new GridAdapter(LocalAlbumDetail.this, files);
							titleBar.setText(folderName);
							gridView.setAdapter(gridAdapter);
							// selectedFiles is assigned at the end of initData, after start();
							// this is still safe because runOnUiThread from the worker posts to
							// the main queue, which runs only after initData has returned.
							if (selectedFiles.size() > 0) {
								titleBar.setRightText("完成(" + selectedFiles.size() + "/" + maxNum
										+ ")");
								titleBar.setRightTextOnclick(true);
							} else {
								titleBar.setRightText(getString(R.string.common_string_45));
								titleBar.setRightTextOnclick(false);
							}
						}
					}

				});
			}
		}).start();

		selectedFiles = albumManager.getSelectedFiles();
		// Clears the refresh flag on entry; leaving through either title bar button sets it again.
		AlbumManager.getInstance().setNeedRefresh(false);
	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking removes the tagged file if it is present, and checking adds it only when
		// absent, so rebinding a recycled cell with setChecked never creates a duplicate.
		if (!isChecked) {
			if (selectedFiles.contains(buttonView.getTag())) {
				selectedFiles.remove(buttonView.getTag());
			}
		} else {
			if (!selectedFiles.contains(buttonView.getTag())) {
				// At the limit, e.g. 9 of 9, the box is unchecked again. That call re-enters this
				// method with isChecked false and finds nothing to remove, and the return skips
				// the title update.
				if (selectedFiles.size() >= maxNum) {
					Toast.makeText(LocalAlbumDetail.this, getString(R.string.common_string_46)
							+ maxNum + getString(R.string.common_string_47), Toast.LENGTH_SHORT)
							.show();
					buttonView.setChecked(false);
					return;
				}
				selectedFiles.add((LocalFile) buttonView.getTag());
			}
		}
		// With 2 of 9 chosen the title shows "完成(2/9)" and enables the button; with none it shows
		// plain text and disables it.
		if (selectedFiles.size() > 0) {
			titleBar.setRightText("完成(" + selectedFiles.size() + "/" + maxNum + ")");
			titleBar.setRightTextOnclick(true);
		} else {
			titleBar.setRightText(getString(R.string.common_string_48));
			titleBar.setRightTextOnclick(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.localalbumdetail_activity);
	}

	/**
	 * 加载图片网格的适配器
	 */
	public class GridAdapter extends BaseAdapter {
		public List<LocalFile> files;
		public Context context;

		public GridAdapter(Context context, List<LocalFile> files) {
			this.context = context;
			this.files = files;
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public LocalFile getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item returns id 0, so ids carry no meaning in this grid.
			return 0;
		}

		/**
		 * 复用ItemHolder进行页面缓存
		 */
		public class ItemHolder {
			public ImageView thumbnail;
			public CheckBox checkBox;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			final ItemHolder itemHolder;
			// A recycled view without an ItemHolder tag is rebuilt, so only views created here are
			// ever reused.
			if (view == null || view.getTag() == null) {
				itemHolder = new ItemHolder();
				// 创建新的view对象
				view = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
				itemHolder.thumbnail = (ImageView) view.findViewById(R.id.imageView);
				itemHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				// The activity itself listens to every checkbox, so all toggles go through
				// onCheckedChanged.
				itemHolder.checkBox.setOnCheckedChangeListener(LocalAlbumDetail.this);
				view.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) view.getTag();
			}
			LocalFile localFile = files.get(position);
			// 加载缩略图
			ImageLoader.loadImageDefault(context,
					localFile.getThumbnailUri(), itemHolder.thumbnail);
			// The tag must be set before setChecked, because the listener fired by setChecked
			// reads it; in the other order a recycled box would act on the previous cell's file.
			itemHolder.checkBox.setTag(localFile);
			itemHolder.checkBox.setChecked(selectedFiles.contains(localFile));
			// Tapping the thumbnail flips the box, which takes the same onCheckedChanged path,
			// limit check included.
			itemHolder.thumbnail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					itemHolder.checkBox.setChecked(!itemHolder.checkBox.isChecked());
				}
			});
			return view;
		}

	}

}
