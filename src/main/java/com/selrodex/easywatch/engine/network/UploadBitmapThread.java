/*
 * Runs off the main thread. It compresses the bitmap, Base64-encodes the bytes and posts them
 * through HttpHelper under one fixed tag, so listeners match the outcome by that tag alone. Only
 * RuntimeException is caught.
 */
package com.selrodex.easywatch.engine.network;

import android.graphics.Bitmap;
import android.util.Base64;

import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.utils.BitmapUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 在子线程中压缩图片并上传，结果以tag "upload_picture_finished" 发送；
 * 压缩失败时也发送失败的结果，等待上传结果的页面不会一直等下去。
 */
class UploadBitmapThread extends Thread {

    /**
     * Shared by the upload request and the hand-built failure event, so both outcomes reach the
     * same subscribers.
     */
    private static final String TAG = "upload_picture_finished";

    private final Bitmap bitmap;

    UploadBitmapThread(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // NO_WRAP keeps the Base64 text on a single line, with no newline characters inside
            // the form value.
            params.put("base64", Base64.encodeToString(BitmapUtils.compressBitmapToBytes(bitmap), Base64.NO_WRAP));
            HttpHelper httpHelper = new HttpHelper(UrlConst.UPLOAD_PIC, TAG);
            httpHelper.post(httpHelper.getPostParams(params));
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Built by hand because no response exists to fill it; resultType is OTHER_ERROR and
            // obj stays null, so receivers can read only failedMsg.
            BaseNetEvent event = new BaseNetEvent();
            event.setTag(TAG);
            event.setResultType(HttpHelper.OTHER_ERROR);
            event.setFailedMsg("图片处理失败");
            EventBus.getDefault().post(event);
        }
    }
}
