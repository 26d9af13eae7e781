/*
 * Keeps the pushed-notification list in a static slot: setInstance wraps the list in a new bean
 * and replaces any earlier one, while getInstance returns null until the first call.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * The cached pushed-notification content; null until content is cached.
 */
public class NotifyContentDataBean {
    public static NotifyContentDataBean instance;
    public List<NotifyContentData> notifyContentDataList;

    public static NotifyContentDataBean getInstance() {
        return instance;
    }

    public static void setInstance(List<NotifyContentData> list) {
        NotifyContentDataBean bean = new NotifyContentDataBean();
        bean.notifyContentDataList = list;
        instance = bean;
    }

    public List<NotifyContentData> getNotifyContentDataList() {
        return notifyContentDataList;
    }
}
