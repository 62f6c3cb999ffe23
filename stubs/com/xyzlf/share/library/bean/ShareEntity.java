// Stands in for the xyzlf share library's ShareEntity: what one share carries.
package com.xyzlf.share.library.bean;

public class ShareEntity {
    private final String title;
    private final String content;
    private String url;
    private String imgUrl;
    private boolean shareBigImg;

    public ShareEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Path of a picture on this device. */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** True: the picture alone is shared, without the text. */
    public boolean isShareBigImg() {
        return shareBigImg;
    }

    public void setShareBigImg(boolean shareBigImg) {
        this.shareBigImg = shareBigImg;
    }
}
