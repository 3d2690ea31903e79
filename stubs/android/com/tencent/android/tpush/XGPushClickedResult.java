// Stand-in for the XG push SDK: a notification click.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String content;
    private final long actionType;

    public XGPushClickedResult(String content, long actionType) {
        this.content = content;
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public long getActionType() {
        return actionType;
    }
}
