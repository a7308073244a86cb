/*
 * Lets the user write a new article or edit an existing one, with a cover image, a title and an
 * HTML body, then submits it to one of four ArticleService endpoints. The launch extras "id" and
 * "groupId" pick the mode: a non-empty id makes initData load the article and makes submit edit
 * it, and a non-empty groupId selects the group variant. The cover goes from camera or gallery
 * through cropImage into imageUri, then through uploadCover, which stores the returned URL in
 * coverUrl. The body comes back from the rich editor into htmlContent and is shown in the WebView.
 * The submit click reads the shared state in coverUrl, htmlContent and submitEnabled.
 */
package common.app.article.postarticle;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import common.app.ActivityRouter;
import common.app.R;
import common.app.R2;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.view.RoundImageView;
import common.app.mall.BaseActivity;
import common.app.pojo.PostArticleListBean;

import app.core.AppHolder;
import app.api2.ArticleService;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.permission.callback.PermissionCallback;
import app.core.ui.ToastUtil;
import app.core.popup.PersonalDataPopup;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;
import app.core.util.callback.UploadCallbackAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 文章发布
 */
public class PostArticleActivity extends BaseActivity {


	@BindView(R2.id.tv_title)
	public TextView tvTitle;
	/**
	 * Cover preview; tapping it opens the camera or gallery picker, and both uploaded and loaded
	 * covers are drawn into it.
	 */
	@BindView(R2.id.article_logo)
	public RoundImageView articleLogo;
	/**
	 * Delete icon for the cover; it is made visible once a cover URL exists and is hidden again
	 * when tapped.
	 */
	@BindView(R2.id.del_img)
	public ImageView delImg;
	@BindView(R2.id.article_logo_rel)
	public RelativeLayout articleLogoRel;
	@BindView(R2.id.article_title)
	public EditText articleTitle;
	/**
	 * Placeholder shown while there is no body; tapping it opens the rich editor.
	 */
	@BindView(R2.id.article_content)
	public TextView articleContent;
	@BindView(R2.id.tv_action)
	public TextView tvAction;
	/**
	 * Read-only preview of htmlContent, shown in place of articleContent once a body exists.
	 */
	@BindView(R2.id.content)
	public WebView content;
	/**
	 * cameraUri is where the camera saves the photo; imageUri is the crop output that uploadCover
	 * later reads.
	 */
	private Uri cameraUri, imageUri;
	private PostArticleListBean article;
	private Gson gson = new Gson();
	private String articleId;
	ArticleService articleApi = new ArticleService();
	private CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Remote URL of the uploaded or loaded cover; while it is null or empty, submission is
	 * refused.
	 */
	private String coverUrl;
	/**
	 * Starts empty, so submission is refused until the editor or a loaded article fills it.
	 */
	private String htmlContent = "";
	private Intent routerIntent;
	/**
	 * Guards against double submission: it is cleared when a request starts and set back on a
	 * server rejection or error. It stays false on success because the activity finishes.
	 */
	private boolean submitEnabled = true;

	/**
	 * Stores the URI returned by ImageCropUtil.crop in imageUri, which uploadCover reads when the
	 * result with request code 3 arrives.
	 */
	private void cropImage(Uri uri, int width, int height, int aspect, boolean needCorrect) {
		imageUri = ImageCropUtil.crop(this, uri, width, height, aspect, needCorrect);
	}



	/**
	 * Updates the article with this id using the current cover, title and body. All four submit
	 * methods share this callback shape: status 1 shows a success toast, returns RESULT_OK and
	 * closes; any other status shows the server message and re-enables submit.
	 */
	private void editArticle(String title) {
		Map<String, Object> params = new TreeMap<>();
		params.put("id", articleId);
		params.put("cover", coverUrl);
		params.put("title", title);
		params.put("content", htmlContent);
		articleApi.editArticle(params)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<BaseEntity>(this, disposables) {
					@Override
					public void handleResult(BaseEntity result) {
						if (result.getStatus() == 1) {
							ToastUtil.showShortToastRes(R.string.caozuo_success);
							setResult(RESULT_OK);
							finish();
						} else {
							ToastUtil.showShortToast(result.getInfo());
							submitEnabled = true;
						}
					}

					@Override
					public void onError(Throwable e) {
						// Runs the base observer's error handling first, then reopens submission
						// so the user can retry.
						super.onError(e);
						submitEnabled = true;
					}
				});
	}


	/**
	 * Same as editArticle, but for an article inside a group, so group_id is added to the
	 * parameters.
	 */
	private void editGroupArticle(String title) {
		Map<String, Object> params = new TreeMap<>();
		params.put("id", articleId);
		params.put("cover", coverUrl);
		params.put("title", title);
		params.put("content", htmlContent);
		params.put("group_id", groupId);

		articleApi.editGroupArticle(params)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<BaseEntity>(this, disposables) {
					@Override
					public void handleResult(BaseEntity result) {
						if (result.getStatus() == 1) {
							ToastUtil.showShortToastRes(R.string.caozuo_success);
							setResult(RESULT_OK);
							finish();
						} else {
							ToastUtil.showShortToast(result.getInfo());
							submitEnabled = true;
						}
					}
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						submitEnabled = true;
					}
				});

	}

	/**
	 * 获取调用 相机拍摄的uri
	 */
	private Uri createPhotoUri() {
		// Photos go into a subfolder of the app's external files directory; the millisecond
		// timestamp gives each shot its own file name.
		File dir = new File(getExternalFilesDir(null), "/Photo_LJ/");
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// Creates the folder if needed so the camera app has somewhere to write.
		file.getParentFile().mkdirs();
		//兼容android7.0 使用共享文件的形式
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return Uri.fromFile(file);
		} else {
			// The authority string must match a FileProvider declared for the app, or
			// getUriForFile throws.
			return FileProvider.getUriForFile(AppHolder.getApplication(), "com.example.app.fileprovider", file);
		}
	}

	/**
	 * Creates a new standalone article; unlike editArticle, no id is sent.
	 */
	private void postArticle(String title) {
		Map<String, Object> params = new TreeMap<>();
		params.put("cover", coverUrl);
		params.put("title", title);
		params.put("content", htmlContent);
		articleApi.addArticle(params)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<BaseEntity>(this, disposables) {
					@Override
					public void handleResult(BaseEntity result) {
						if (result.getStatus() == 1) {
							ToastUtil.showShortToastRes(R.string.caozuo_success);
							setResult(RESULT_OK);
							finish();
						} else {
							ToastUtil.showShortToast(result.getInfo());
							submitEnabled = true;
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						submitEnabled = true;
					}
				});
	}

	/**
	 * Group from the launch extra; null or empty means a standalone article.
	 */
	private String groupId;

	/**
	 * Creates a new article in the group named by groupId.
	 */
	private void postGroupArticle(String title) {
		Map<String, Object> params = new TreeMap<>();
		params.put("cover", coverUrl);
		params.put("title", title);
		params.put("content", htmlContent);
		params.put("group_id", groupId);

		articleApi.addGroupArticle(params)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<BaseEntity>(this, disposables) {
					@Override
					public void handleResult(BaseEntity result) {
						if (result.getStatus() == 1) {
							ToastUtil.showShortToastRes(R.string.caozuo_success);
							setResult(RESULT_OK);
							finish();
						} else {
							ToastUtil.showShortToast(result.getInfo());
							submitEnabled = true;
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						submitEnabled = true;
					}
				});

	}

	/**
	 * Uploads the cropped image at imageUri under the "article" category and, on success, makes
	 * the returned URL the cover.
	 */
	private void uploadCover(Intent data) {
		String coverPath = imageUri.getPath();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			//适配安卓10  通过uri获取并保存图片 ：：然后根据路径去上传相关图片
			File file = FileUtils.getFileFromUri(this, imageUri);
			coverPath = file.toString();
		}
		// Both upload callbacks dismiss this dialog, so it closes whatever the outcome.
		loadingDialog.show();
		FileUtils.uploadFile(this, "article", coverPath, new UploadCallbackAdapter() {
			@Override
			public void onSuccess(String netUrl) {
				loadingDialog.dismiss();
				// Deletes the local cropped image once it has been uploaded, before the remote URL
				// replaces the cover.
				FileUtils.deleteUri(PostArticleActivity.this, imageUri);
				coverUrl = netUrl;
				ImageLoader.loadImage(PostArticleActivity.this, coverUrl, articleLogo);
				delImg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailed() {
				super.onFailed();
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * Camera or gallery chooser; onConfirm starts the camera and onCancel starts the gallery.
	 */
	private PersonalDataPopup pickerDialog;

	private void showPhotoPicker() {
		pickerDialog = new PersonalDataPopup(this, getWindow());
		pickerDialog.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
			@Override
			public void onConfirm() {
				//相机
				String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				requestPermissions(permissions, new PermissionCallback() {
					@Override
					public void onGranted() {
						// Kept in a field because the 4098 branch of onActivityResult needs it to
						// find the photo.
						cameraUri = createPhotoUri();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						// EXTRA_OUTPUT tells the camera to save the picture to cameraUri rather
						// than return it in the result.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
						startActivityForResult(intent, 4098);
					}

					@Override
					public void onDenied(List<String> perms) {
						ToastUtil.showShortToastRes(R.string.permission_deny);
					}
				});
			}

			@Override
			public void onCancel() {
				//相册
				String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
				requestPermissions(permissions, new PermissionCallback() {
					@Override
					public void onGranted() {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						// The picked image's URI comes back in the result Intent under request
						// code 4097.
						startActivityForResult(intent, 4097);
					}

					@Override
					public void onDenied(List<String> perms) {
						ToastUtil.showShortToastRes(R.string.permission_deny);
					}
				});


			}
		});
	}

	@Override
	public void initData() {
		// Runs only in edit mode: it fetches the article by id and fills the form.
		if (null != articleId && !TextUtils.isEmpty(articleId)) {
			Map<String, Object> params = new TreeMap<>();
			params.put("id", articleId);
			articleApi.getArticleInfo(params)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ApiObserver<BaseEntity>(this, disposables) {
						@Override
						public void handleResult(BaseEntity result) {
							if (result.getStatus() == 1) {
								// Round-trips the untyped data through JSON to turn it into a
								// PostArticleListBean.
								article = gson.fromJson(gson.toJson(result.getData()), PostArticleListBean.class);
								articleTitle.setText(article.getTitle());
								ImageLoader.loadImage(PostArticleActivity.this, article.getCover(), articleLogo);
								// The loaded cover and body count as already set, so an edit can
								// be submitted without a new upload.
								coverUrl = article.getCover();
								htmlContent = article.getContent();
								content.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", null);
								delImg.setVisibility(View.VISIBLE);
							} else {
								ToastUtil.showShortToast(result.getInfo());
							}
						}
					});
		}
	}

	@Override
	public void initView() {
		// Binding must happen before any view field below is used, or those fields are still null.
		ButterKnife.bind(this);
		tvTitle.setText(getString(R.string.post_article));
		tvAction.setText(getString(R.string.submit));
		tvAction.setTextColor(0xff4e569c);
		tvAction.setVisibility(View.VISIBLE);
		//设置WebView属性，文章内容只做展示，不执行Javascript脚本
		WebSettings settings = content.getSettings();
		settings.setJavaScriptEnabled(false);                                          //  关闭 js

		content.setWebChromeClient(new WebChromeClient());

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);   //  提高渲染的优先级

		settings.setUseWideViewPort(false);
		// File and content URL access are off, so the previewed HTML cannot load local files.
		settings.setAllowFileAccess(false);
		settings.setAllowContentAccess(false);
		settings.setBuiltInZoomControls(false);                                     // 是否使用webview内置的缩放组件
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setDomStorageEnabled(true);

		// 自适应屏幕大小
		settings.setLoadWithOverviewMode(true);
		// In edit mode the body preview replaces the placeholder at once, since initData fills it.
		if (null != articleId && !TextUtils.isEmpty(articleId)) {
			tvTitle.setText(getString(R.string.edit_article));
			articleContent.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 4098) {//相机拍摄的照片
				if (cameraUri != null) {
					// Camera and gallery both crop to 500 by 360 with the same aspect value; only
					// the last flag differs, true here and false for the gallery.
					cropImage(cameraUri, 500, 360, 3, true);
				}
			} else if (requestCode == 4097) {//相册获取的照片
				if (data != null) {
					cropImage(data.getData(), 500, 360, 3, false);
				}
			} else if (requestCode == 3) {
				// Code 3 goes straight to upload, using the imageUri set by the last crop.
				uploadCover(data);
			} else if (requestCode == 4100) {
				// Result from the rich editor. An empty "html" extra restores the placeholder;
				// otherwise the WebView shows the new body. For example, html "" hides the
				// WebView, and the next submit then fails the body check.
				Bundle bundle = data.getExtras();
				htmlContent = bundle.getString("html");
				if (TextUtils.isEmpty(htmlContent)) {
					articleContent.setVisibility(View.VISIBLE);
					content.setVisibility(View.GONE);
				} else {
					articleContent.setVisibility(View.GONE);
					content.setVisibility(View.VISIBLE);
					content.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", null);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are stored before initLayout; initView and initData branch on articleId.
		articleId = getIntent().getStringExtra("id");
		groupId = getIntent().getStringExtra("groupId");
		initLayout(R.layout.activity_post_article);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (disposables != null) {
			// Disposing drops pending requests so their callbacks do not update a destroyed
			// activity.
			disposables.dispose();
		}
	}

	/**
	 * Single handler for every clickable view wired in PostArticleActivity_ViewBinding.
	 */
	@OnClick({R2.id.tv_back, R2.id.article_logo, R2.id.article_content, R2.id.del_img, R2.id.tv_action, R2.id.content_view})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.tv_back) {
			finish();
		} else if (view.getId() == R.id.article_logo) {
			showPhotoPicker();
		} else if (view.getId() == R.id.tv_action) {
			//发布文章的接口
			if (null == coverUrl || TextUtils.isEmpty(coverUrl)) {
				ToastUtil.showShortToastRes(R.string.please_add_a_cover);
				return;
			}
			String articleTitleString = articleTitle.getText().toString();
			if (null == articleTitleString || TextUtils.isEmpty(articleTitleString)) {
				ToastUtil.showShortToastRes(R.string.please_enter_title);
				return;
			}
			if (null == htmlContent || TextUtils.isEmpty(htmlContent)) {
				ToastUtil.showShortToastRes(R.string.please_enter_the_body_of_the_article);
				return;
			}
			// Repeated taps while a request is in flight stop here.
			if (!submitEnabled) {
				return;
			}
			submitEnabled = false;
			// Picks the endpoint: no id means create, an id means edit, and a non-empty groupId
			// chooses the group version. For example, id null and groupId "7" calls
			// postGroupArticle.
			if (null == articleId || TextUtils.isEmpty(articleId)) {
				if (!TextUtils.isEmpty(groupId)) {
					postGroupArticle(articleTitleString);
				} else {
					postArticle(articleTitleString);
				}
			} else {
				if (!TextUtils.isEmpty(groupId)) {
					editGroupArticle(articleTitleString);
				} else {
					editArticle(articleTitleString);
				}
			}
		} else if (view.getId() == R.id.del_img) {
			// Clears the cover on screen only; the empty coverUrl makes the next submit ask for a
			// cover.
			delImg.setVisibility(View.GONE);
			articleLogo.setImageResource(0);
			coverUrl = "";
		} else if (view.getId() == R.id.article_content) {
			// Opens the rich editor with the current body wrapped in a paragraph tag and type 2;
			// its result returns as request 4100. If the router throws, the click does nothing.
			try {
				routerIntent = ActivityRouter.getIntent(this, "common.app.mall.RichEditorActivity");
				routerIntent.putExtra("desc", "<p>" + htmlContent + "</p>");
				routerIntent.putExtra("type", 2);
				startActivityForResult(routerIntent, 4100);
			} catch (Exception e) {
			}
		} else if (view.getId() == R.id.content_view) {
			// Same editor launch as the placeholder, reached by tapping the preview area.
			try {
				routerIntent = ActivityRouter.getIntent(this, "common.app.mall.RichEditorActivity");
				routerIntent.putExtra("desc", "<p>" + htmlContent + "</p>");
				routerIntent.putExtra("type", 2);
				startActivityForResult(routerIntent, 4100);
			} catch (Exception e) {
			}
		}
	}
}
