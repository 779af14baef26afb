// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: loads an image URL on a background thread (disk cache "xBitmapCache") and shows it on the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.OtherUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	/**
	 * Images are cached only on disk, with no size limit and keyed by the MD5 of the URI. Unlike
	 * xUtils, there is no memory cache, so each display decodes the file again.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	// The last uri asked for each view, so a recycled list cell shows only its latest image.
	private static final Map<View, String> LATEST = Collections.synchronizedMap(new WeakHashMap<View, String>());

	private final File cacheDir;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		cacheDir = new File(OtherUtils.getDiskCacheDir(context, "xBitmapCache"));
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new BitmapLoadCallBack<T>() {
			@Override
			public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				if (container instanceof ImageView) {
					((ImageView) container).setImageBitmap(bitmap);
				} else {
					container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
				}
			}

			@Override
			public void onLoadFailed(T container, String uri, Drawable drawable) {
				// No failed image is configured: the view keeps what it shows.
			}
		});
	}

	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		if (container == null) return;
		LATEST.put(container, uri);
		if (TextUtils.isEmpty(uri)) {
			callBack.onLoadFailed(container, uri, null);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final File file = new File(cacheDir, md5(uri));
				final BitmapLoadFrom from = file.exists() ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
				Bitmap loaded = null;
				try {
					if (from == BitmapLoadFrom.URI) download(uri, file);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPreferredConfig = config.getBitmapConfig();
					loaded = BitmapFactory.decodeFile(file.getPath(), opts);
				} catch (Exception e) {
					// Unreachable or not an image: reported through onLoadFailed below.
				}
				if (loaded == null) file.delete();
				final Bitmap bitmap = loaded;
				MAIN.post(new Runnable() {
					public void run() {
						// Earlier loads for a reused view keep running and are not cancelled as in
						// xUtils. Their results are dropped here when a newer URI has been asked
						// for that view.
						if (!uri.equals(LATEST.get(container))) return;
						if (bitmap != null) {
							callBack.onLoadCompleted(container, uri, bitmap, config, from);
						} else {
							callBack.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		});
	}

	public void clearDiskCache() {
		File[] files = cacheDir.listFiles();
		if (files == null) return;
		for (File f : files) {
			f.delete();
		}
	}

	private static void download(String uri, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " for " + uri);
			}
			file.getParentFile().mkdirs();
			// A temporary file of its own, so two views loading the same uri at once don't write into one file.
			File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
			if (!tmp.renameTo(file)) throw new Exception("cannot write " + file);
		} finally {
			conn.disconnect();
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
