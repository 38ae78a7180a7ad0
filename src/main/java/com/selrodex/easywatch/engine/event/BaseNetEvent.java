/*
 * Mutable result object whose public fields are filled through setters or assigned directly; isEnd
 * has no setter. The presenter shown here checks tag first, then branches on resultType, reading
 * obj and isEnd on SUCCESS and failedMsg otherwise.
 */
package com.selrodex.easywatch.engine.event;

import org.json.JSONObject;

/**
 * 网络请求的结果，由HttpHelper填充后通过EventBus发送，presenter按tag接收。
 */
public class BaseNetEvent {

    public String tag;

    public int resultType;

    public int code;

    public String failedMsg;

    /**
     * Only the SUCCESS branch of the presenter shown here reads this; failure events can leave it
     * null.
     */
    public JSONObject obj;

    public boolean isEnd;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }

    public void setObj(JSONObject obj) {
        this.obj = obj;
    }
}
