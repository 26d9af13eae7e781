package com.vr9.cv62.tvl.bean;

/**
 * One pushed notification: its link, texts, how a tap opens it ("go") and its layout type.
 */
public class NotifyContentData {
    /**
     * Nothing here fills or checks these fields, so any getter may return null.
     */
    public String url;
    public String title;
    public String go;
    public String content;
    public String type;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getGo() {
        return go;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
