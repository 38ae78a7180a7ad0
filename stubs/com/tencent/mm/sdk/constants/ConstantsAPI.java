/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: the command types
 * that the app's entry activities compare responses with.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
