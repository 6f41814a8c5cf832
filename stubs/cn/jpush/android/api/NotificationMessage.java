/*
 * Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang), a vendor push SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no push connection.
 * A notification as the receiver is told of it.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', title='" + notificationTitle
                + "', content='" + notificationContent + "', extras='" + notificationExtras + "'}";
    }
}
