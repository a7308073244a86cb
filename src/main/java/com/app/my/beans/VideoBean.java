package com.app.my.beans;

/**
 * Answer of a video upload: the video address and its cover image.
 */
public class VideoBean {

    public String video;
    public String image;

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }
}
