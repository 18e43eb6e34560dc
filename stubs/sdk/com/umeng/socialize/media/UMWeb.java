// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (Umeng is served by no registry).
// Holds a web page to share: its URL, title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    private String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
