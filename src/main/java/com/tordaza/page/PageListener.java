package com.tordaza.page;

/**
 * Page变化回调
 */
public interface PageListener {
    /**
     * 回调事件
     * @param eventCode
     * @param args 事件参数
     */
    void onPageEvent(int eventCode, Object args);
}
