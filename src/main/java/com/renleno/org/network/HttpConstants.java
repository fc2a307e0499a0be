/*
 * Holds shared network settings: a mutable debug flag, plus read and write timeouts of 50 seconds
 * each; it cannot be instantiated.
 */
package com.renleno.org.network;

public class HttpConstants {

    public static boolean DEBUG = true;

    /**
     * 网络请求超时时间
     */
    public static final int HTTP_TIMEOUT_SECONDS = 50;

    /**
     * 向服务器写入数据超时时间
     */
    public static final int HTTP_STREAM_WRITE_TIMEOUT_SECONDS = 50;

    private HttpConstants() {
        //no instance
    }

}
