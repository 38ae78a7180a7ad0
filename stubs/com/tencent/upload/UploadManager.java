/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves. The
 * cloud is not rebuilt: upload opens a session through the SDK's manager c, then sends the file to
 * the video cloud's address (served here by the backend stand-in) on a worker thread, reports the
 * progress up to the whole size, and succeeds with the URL the server now serves the file under.
 * It fails on a missing file, an unreachable server or a refused upload; cancel stops it.
 */
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.common.Global;
import com.tencent.upload.network.a.k;
import com.tencent.upload.network.b.c;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.VideoUploadTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UploadManager {

    private static final String HOST = "web.video.myqcloud.com";
    private static final int CHUNK = 64 * 1024;

    private final String appId;
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * type and persistenceId are ignored, so every upload is handled as a video, while the SDK
     * makes a manager for the file type it is given.
     */
    public UploadManager(Context context, String appId, Const.FileType type, String persistenceId) {
        Global.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * Takes only a VideoUploadTask, where the SDK's upload accepts any ITask, and returns true
     * before the file has even been checked.
     */
    public boolean upload(final VideoUploadTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(task);
            }
        }, "upload-" + task.getTaskId()).start();
        return true;
    }

    public boolean cancel(int taskId) {
        return cancelled.add(taskId);
    }

    private void send(VideoUploadTask task) {
        IUploadTaskListener listener = task.listener;
        File file = new File(task.srcFilePath);
        if (!file.isFile()) {
            fail(task, Const.RetCode.FILE_NOT_EXIST.getCode(), Const.RetCode.FILE_NOT_EXIST.getDesc());
            return;
        }
        listener.onUploadStateChange(ITask.TaskState.WAITING);
        c session = new c(Global.context);
        try {
            String base = session.open(new k(HOST), 30000);
            if (base == null) {
                fail(task, session.errorCode(), session.errorMessage());
                return;
            }
            if (cancelled.contains(task.getTaskId())) {
                return;
            }
            listener.onUploadStateChange(ITask.TaskState.SENDING);
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/files/v1/" + appId + "/"
                    + task.bucket + task.destPath).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Authorization", task.auth);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[CHUNK];
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (cancelled.contains(task.getTaskId())) {
                        connection.disconnect();
                        return;
                    }
                    listener.onUploadProgress(total, sent);
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject reply = new JSONObject(read(body));
            if (cancelled.contains(task.getTaskId())) {
                return;
            }
            if (reply.optInt("code", -1) != 0) {
                fail(task, reply.optInt("code", Const.RetCode.SERVER_ERROR.getCode()), reply.optString("message"));
                return;
            }
            FileInfo info = new FileInfo();
            info.url = reply.getJSONObject("data").getString("access_url");
            listener.onUploadStateChange(ITask.TaskState.SUCCEED);
            listener.onUploadSucceed(info);
        } catch (IOException | JSONException | InterruptedException e) {
            fail(task, Const.RetCode.SERVER_ERROR.getCode(), e.toString());
        } finally {
            session.close();
        }
    }

    private void fail(VideoUploadTask task, int code, String msg) {
        if (!cancelled.contains(task.getTaskId())) {
            task.listener.onUploadStateChange(ITask.TaskState.FAILED);
            task.listener.onUploadFailed(code, msg);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "{}";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
