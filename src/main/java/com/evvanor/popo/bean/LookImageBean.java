package com.evvanor.popo.bean;

import java.io.Serializable;

/**
 * One picture or video in a list: its address, its review status (1 = approved), whether its
 * delete mark shows, and its id on the server. Serializable, since lists of them travel as extras.
 */
public class LookImageBean implements Serializable {

    String image;
    int status;
    boolean show;
    int imageid;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }
}
