/*
 * Downloads the file at the "url" extra on a background thread and reports progress and completion
 * on the main thread. The url comes from either the start intent or the bind intent. The binder
 * lets the bound side set a progress bar and a callback, then call start. download streams the
 * body into the app's files directory, posts the percent whenever it changes, and at the end posts
 * one runnable that clears downloading, sets canceled on failure and calls the callback.
 */
package com.torronia.lovelife.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.ry.common.utils.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：下载 intent 中 "url" 指向的文件，进度显示在绑定方给的进度条上，
 * 结束后回调 "finish"。下载失败时 isCanceled() 为 true，由绑定方停止服务；成功时服务自行停止。
 */
public class DownloadService extends Service {
	private final DownloadBinder binder = new DownloadBinder();
	/**
	 * Bound to the main looper so that progress bar updates and the callback run on the UI thread,
	 * not on the download thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String url;
	private NumberProgressBar progressBar;
	private ICallbackResult callback;
	private boolean canceled;
	/**
	 * Set by start and cleared only by the final runnable, so a second start during a download
	 * returns without starting another thread.
	 */
	private boolean downloading;

	public interface ICallbackResult {
		void OnBackResult(Object param);
	}

	public class DownloadBinder extends Binder {
		public void setProgressBar(NumberProgressBar bar) {
			progressBar = bar;
		}

		public void addCallback(ICallbackResult result) {
			callback = result;
		}

		public void start() {
			if (downloading) {
				return;
			}
			downloading = true;
			// Clears any earlier failure so that isCanceled reflects only this run.
			canceled = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			}).start();
		}

		public boolean isCanceled() {
			return canceled;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null here; an existing url is kept when no "url" extra arrives.
		if (intent != null && intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
		}
		return binder;
	}

	private void download() {
		boolean ok = false;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			// The file is named after the last URL path segment, for example ".../files/v2.apk"
			// gives "v2.apk"; a URL with no path segment falls back to "update.apk".
			String name = Uri.parse(url).getLastPathSegment();
			// getExternalFilesDir returns null when external storage is unavailable, so internal
			// storage is used instead.
			File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
			File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A length of -1 means the size is unknown; the total > 0 check below then suppresses
			// all progress posts.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// done is a long because done * 100 would overflow an int once more than 21,474,836
			// bytes have been read.
			long done = 0;
			int last = -1;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// Posts only when the whole percent changes. For example, with a total of
				// 1,000,000 bytes the first 8192-byte chunk gives 819200 / 1,000,000 = 0, which
				// differs from -1 and is posted, and at most 101 posts are made in all.
				if (total > 0 && (int) (done * 100 / total) != last) {
					last = (int) (done * 100 / total);
					showProgress(last);
				}
			}
			out.close();
			in.close();
			// ok becomes true only after the whole stream has been copied; the finally block still
			// closes the streams and the connection on every path.
			ok = true;
			LogUtils.d("下载完成: " + file.getAbsolutePath());
		} catch (IOException e) {
			LogUtils.e("下载失败: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Copied into a final variable so that the posted runnable can read it.
		final boolean success = ok;
		handler.post(new Runnable() {
			@Override
			public void run() {
				downloading = false;
				// The bound side reads this through isCanceled after the callback, because the
				// callback receives "finish" for both outcomes.
				canceled = !success;
				if (success && progressBar != null) {
					progressBar.setProgress(100);
				}
				if (callback != null) {
					callback.OnBackResult("finish");
				}
				if (success) {
					stopSelf();
				}
			}
		});
	}

	private void showProgress(final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null) {
					// The maximum is set on every update so that any bar handed over through the
					// binder is treated as a 0 to 100 scale.
					progressBar.setMax(100);
					progressBar.setProgress(percent);
				}
			}
		});
	}
}
