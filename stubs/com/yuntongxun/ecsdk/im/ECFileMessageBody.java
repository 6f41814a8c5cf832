/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * A file carried by a message: its local path, its remote address and its name.
 */
package com.yuntongxun.ecsdk.im;

public class ECFileMessageBody extends ECMessageBody {
    private String localUrl;
    private String remoteUrl;
    private String fileName;
    private String fileExt;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    /** Fills a copy for the receiving side: the sender's local file is the receiver's remote one. */
    protected <T extends ECFileMessageBody> T copyInto(T copy) {
        copy.setRemoteUrl(remoteUrl != null ? remoteUrl : localUrl);
        copy.setFileName(fileName);
        copy.setFileExt(fileExt);
        return copy;
    }

    @Override
    public ECMessageBody copy() {
        return copyInto(new ECFileMessageBody());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{localUrl='" + localUrl + "', remoteUrl='" + remoteUrl + "'}";
    }
}
