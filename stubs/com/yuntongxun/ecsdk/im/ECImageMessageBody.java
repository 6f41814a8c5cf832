/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * An image message's content; the receiving side shows the thumbnail address.
 */
package com.yuntongxun.ecsdk.im;

public class ECImageMessageBody extends ECFileMessageBody {
    private String thumbnailFileUrl;

    public String getThumbnailFileUrl() {
        return thumbnailFileUrl;
    }

    public void setThumbnailFileUrl(String thumbnailFileUrl) {
        this.thumbnailFileUrl = thumbnailFileUrl;
    }

    @Override
    public ECMessageBody copy() {
        ECImageMessageBody copy = copyInto(new ECImageMessageBody());
        copy.setThumbnailFileUrl(thumbnailFileUrl != null ? thumbnailFileUrl : copy.getRemoteUrl());
        return copy;
    }
}
