/*
 * Callback through which getOaid delivers a possibly null or empty OAID on the main thread.
 */
package com.hn.union.vivodatareporting;

public interface IOaidResultListener {
    void onOaid(String oaid);//OAID 获取结果回调
}
