/*
 * Holds one saved-video list entry: its display name, a saved flag and a downloaded flag, read and
 * changed through plain getters and setters.
 */
package com.renmedor.cymetry.ui.entity;

public class VideoItem {
    private String videoName;
    private Boolean saved;
    private Boolean downloaded;

    public VideoItem(String videoName, Boolean saved) {
        this.videoName = videoName;
        this.saved = saved;
        // Downloaded always starts false, whatever value was passed for saved.
        downloaded = false;
    }

    public String getVideoName() {
        return videoName;
    }

    public Boolean getSaved() {
        return saved;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }
}
