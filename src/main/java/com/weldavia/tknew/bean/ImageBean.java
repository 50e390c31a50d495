package com.weldavia.tknew.bean;

/**
 * One poster of "api/poster": its image URL, page id and link.
 */
public class ImageBean {
    private final String image;
    private final String pageId;
    private final String url;

    public ImageBean(String image, String pageId, String url) {
        this.image = image;
        this.pageId = pageId;
        this.url = url;
    }

    public String getImage() {
        return image;
    }
}
