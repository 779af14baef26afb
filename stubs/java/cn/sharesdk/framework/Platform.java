// Stand-in for ShareSDK (cn.sharesdk.framework): a share target. share() hands the parameters to the
// (absent) platform and reports onComplete to the listener, with the shared fields as the result.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike ShareSDK, which sends to the platform and reports back later, this stub sends nothing
	 * and calls onComplete at once on the calling thread, never onError or onCancel.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
		}
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setCustomFlag(String[] flags) {
			values.put("customFlag", flags);
		}
	}
}
