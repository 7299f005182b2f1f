package com.pridevex.gasstation.common.enpty;

/** One banner page: a local image. */
public class BannerBean {
    /**
     * A drawable resource id, so a banner shows only a local image.
     */
    private final int imageRes;

    public BannerBean(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
