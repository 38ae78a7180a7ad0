/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: the
 * file types and the result codes that the app and the SDK's session code use.
 */
package com.tencent.upload;

public final class Const {

    public enum FileType {
        Video
    }

    public enum RetCode {
        FILE_NOT_EXIST(-20001, "文件不存在"),
        NETWORK_NOT_AVAILABLE(-20002, "网络不可用"),
        SERVER_ERROR(-20003, "服务器错误");

        private final int code;
        private final String desc;

        RetCode(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
