package com.vr9.cv62.tvl.bean;

import com.google.gson.Gson;

/**
 * One banner entry. toString is the class name followed by the entry as JSON, which the banner
 * click turns back into an Advertisement.
 */
public class Advertisement {
    public String imgLink;
    public String contentLink;

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    @Override
    public String toString() {
        // The "Advertisement" prefix makes the whole string invalid JSON, so the reader must strip
        // the class name before parsing.
        return "Advertisement" + new Gson().toJson(this);
    }
}
