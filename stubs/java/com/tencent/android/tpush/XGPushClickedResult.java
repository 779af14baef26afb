// Stand-in for Tencent XG push (com.tencent.android.tpush): a shown notification that was opened (0) or cleared (2).
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final long actionType;
	private final String customContent;

	public XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
	}
}
