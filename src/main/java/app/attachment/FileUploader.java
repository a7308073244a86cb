/*
 * Uploads one attachment in the background and reports its URL to a subclass through onUploaded,
 * or a failure through onError. doInBackground first fills fileName, fileSize and mimeType from
 * the source URI, then calls upload with a callback chosen by whether fallbackUri is set. For
 * file: URIs the name comes from the path; for other URIs it comes from content-resolver metadata.
 * With a fallback, that URI is uploaded first and its URL is carried into a second upload of
 * fileUri; without one, fileUri is uploaded once and the secondary URL is "". The callbacks are
 * inner classes that read the enclosing uploader's fields, so the metadata must be set before
 * upload starts.
 */
package app.attachment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.core.util.Logger;
import app.data.api.ApiService;
import app.media.MediaPicker;
import app.network.subscriber.ResultSubscriber;

import java.io.FileInputStream;
import java.util.TreeMap;

import xmpp.client.XmppClient;

public abstract class FileUploader extends AsyncTask<Void, Integer, Void> {

	public final Uri fileUri;
	public final Uri fallbackUri;
	public final Context context;
	public String mimeType;
	public int chatId;
	/**
	 * Set in doInBackground and read later by the upload callbacks; stays null when neither the
	 * path nor the content query yields a name.
	 */
	private String fileName;
	/**
	 * Stays null when no size could be measured; the callbacks then pass 0 to onUploaded.
	 */
	private Long fileSize;
	public int messageType;
	public String toJid;
	public String messageId;
	public long timestamp;

	public ApiService apiService = ApiService.getInstance();

	@Override
	public Void doInBackground(Void... params) {
		try {
		    Logger.info("logFileUploaderTask", "FileUploaderTask#doInBackground()");

			// A file: URI carries a real path, so the name is its last segment, e.g.
			// "/sdcard/a/b.jpg" gives "b.jpg"; a path with no slash leaves fileName unset.
			if (fileUri.getScheme() != null && fileUri.getScheme().equals("file")) {
				String path = fileUri.getPath();
				if (!TextUtils.isEmpty(path)) {
					int filePosition = path.lastIndexOf("/");
					if (filePosition != -1) {
						++filePosition;
						fileName = path.substring(filePosition);
					}
				}
				try {
					// The size is taken from available() on the opened stream; any failure here is
					// swallowed and leaves fileSize null.
					FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(fileUri);
					int length = inputStream.available();
					fileSize = (long) length;
					inputStream.close();
				} catch (Exception e) {
				}

			} else {
				Cursor returnCursor = null;
				try {
					// The six-argument query overload with a cancellation signal exists only from
					// API 16, so older devices get no cursor and name and size stay unset.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						returnCursor =
								context.getContentResolver().query(fileUri, null, null, null, null, null);
					}

					if (returnCursor != null && returnCursor.moveToFirst()) {
						fileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
						int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
						fileSize = null;
						System.out.println(returnCursor.getString(sizeIndex));
						// A provider may leave SIZE null; the size then falls back to available()
						// on a freshly opened stream.
						if (!returnCursor.isNull(sizeIndex)) {
							fileSize = Long.valueOf(returnCursor.getString(sizeIndex));
						} else {
							// fallback
							int length =
									context.getContentResolver().openInputStream(fileUri).available();
							fileSize = (long) length;
						}
					}
					if (returnCursor != null) {
						returnCursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Derived from the extension of the name found above, e.g. "clip.MP4" gives
			// "video/mpeg".
			mimeType = mimeTypeOf(fileName);

			Logger.info("logFileUploaderTask",
					"uploadFile:" + fileName + ", size:" + fileSize + ", mimeType:" + mimeType);

			// With a fallback, the fallback is uploaded first and PrimaryUploadCallback chains the
			// main upload; otherwise a single upload of fileUri finishes through
			// FallbackUploadCallback.
			if (fallbackUri != null) {
				upload(fallbackUri, new PrimaryUploadCallback(this));
			} else {
				upload(fileUri, new FallbackUploadCallback(this));
			}
		} catch (Exception e) {
			Logger.info("logFileUploaderTask", "upload file exception=" + e);
			e.printStackTrace();
			// A failure while gathering metadata or starting the upload reaches the subclass
			// through onError.
			handleError(e.getMessage());
		}

		return null;
	}

	public final void handleError(String error) {
		onError(error);
	}

	/**
	 * AsyncTask delivers published values on the main thread; only the first value is forwarded to
	 * onProgress.
	 */
	@Override
	public void onProgressUpdate(Integer... values) {
		Logger.debug("logFileUploaderTask","Procenty: " + values[0]);
		onProgress(values[0]);
	}

	/**
	 * Resolves the URI to a local path with MediaPicker and posts it with an empty parameter map
	 * to the upload URL from the XMPP server config. The result string goes to callback.onSuccess,
	 * and the error result goes to onFailure.
	 */
	public final void upload(final Uri fileToUpload, final UploadCallback callback) {
		String filePath = MediaPicker.getFilePath(fileToUpload);
		String slotRequestUrl = XmppClient.getInstance().getServerConfig().getUploadUrl();
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        apiService.uploadFile(filePath, map, slotRequestUrl, new ResultSubscriber<String>(null, true) {
            @Override
            public void onDownloadStatus(String status, int progress) {
                super.onDownloadStatus(status, progress);
            }

            @Override
            public void handleError(String result, String message, Throwable e) {
                callback.onFailure(result);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
        });
	}

	public final void onComplete() {

	}

	/** The last path segment of a URL, without query: "http://h/a/b.png?x=1" gives "b.png". */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		// Without any slash, lastIndexOf gives -1, so the whole string is returned.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String mimeTypeOf(String filename) {
		// Only the text after the last dot counts, lowercased; no dot, an empty extension as in
		// "a.", or an unknown extension gives "application/octet-stream".
		int extensionLocation = filename.lastIndexOf(".");
		if (extensionLocation == -1) {
			return "application/octet-stream";
		} else {
			String extension = filename.substring(extensionLocation + 1).toLowerCase();
			switch (extension) {
				case "gif":
					return "image/gif";
				case "png":
					return "image/png";
				case "jpg":
				case "jpeg":
					return "image/jpeg";
				case "mpg":
				case "mp4":
					return "video/mpeg";
				case "mkv":
					return "video/x-matroska";
				case "avi":
					return "video/avi";
				case "mp3":
					return "audio/mpeg3";
				case "ogg":
					return "audio/ogg";
				case "m4a":
					return "audio/m4a";
				case "pdf":
					return "application/pdf";
				default:
					return "application/octet-stream";
			}
		}
	}

	public FileUploader(Context context, Uri fileUri, Uri fallbackUri, int chatId, int messageType,
						String toJid, String messageId, long timestamp) {
		this.context = context;
		this.fileUri = fileUri;
		this.fallbackUri = fallbackUri;
		this.chatId = chatId;
		this.messageType = messageType;
		this.toJid = toJid;
		this.messageId = messageId;
		this.timestamp = timestamp;
	}

	public abstract void onUploaded(String url, String oobUrl, String mimeType, int chatId, String fileName,
									long fileSize, int messageType, String toJid, String messageId, long timestamp);

	public abstract void onError(String string);

	public abstract void onProgress(int progress);

	/**
	 * Failure handling is shared: onFailure goes through handleError to the subclass's onError, so
	 * subclasses only decide what success does.
	 */
	public abstract class UploadCallback {

		public void onFailure(String error) {
			handleError(error);
		}

		public abstract void onSuccess(String url);
	}

	// Uploads the fallback file first, then the main file.
	public class PrimaryUploadCallback extends UploadCallback {

		private final FileUploader uploader;

		public PrimaryUploadCallback(FileUploader uploader) {
			super();
			this.uploader = uploader;
		}

		/**
		 * The URL received here belongs to the fallback upload; it is kept in RetryUploadCallback
		 * while fileUri is uploaded next.
		 */
		@Override
		public void onSuccess(String url) {
			uploader.upload(uploader.fileUri, new RetryUploadCallback(this, url));
		}
	}

	/**
	 * Final step of the two-upload chain: reports the main file URL as url and the earlier
	 * fallback URL as oobUrl, with metadata read from the enclosing uploader.
	 */
	public class RetryUploadCallback extends UploadCallback {

		private final String fallbackUrl;
		private final PrimaryUploadCallback primary;

		public RetryUploadCallback(PrimaryUploadCallback primary, String fallbackUrl) {
			super();
			this.primary = primary;
			this.fallbackUrl = fallbackUrl;
		}

		@Override
		public void onSuccess(String url) {
			primary.uploader.onUploaded(url, fallbackUrl, mimeType, chatId, fileName,
					fileSize != null ? fileSize : 0, messageType, toJid, messageId, timestamp);
			primary.uploader.onComplete();
		}
	}

	/**
	 * Used when no fallbackUri is given: reports the single upload's URL with an empty oobUrl.
	 */
	public class FallbackUploadCallback extends UploadCallback {

		private final FileUploader uploader;

		public FallbackUploadCallback(FileUploader uploader) {
			super();
			this.uploader = uploader;
		}

		@Override
		public void onSuccess(String url) {
			uploader.onUploaded(url, "", mimeType, chatId, fileName, fileSize != null ? fileSize : 0,
					messageType, toJid, messageId, timestamp);
			uploader.onComplete();
		}
	}
}
