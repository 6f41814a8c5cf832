/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), a vendor share SDK no registry here serves.
 * Own code written from the app's callers; plain stand-in, no share clients.
 * A share target (WeChat, QQ, Weibo...) known by name. No share client exists on this host, so
 * share() ends in onError on the main looper and nothing is shared.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_SHARE = 1;

    /** What is shared: title, text, link, image... by key. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onError(this, ACTION_SHARE, new IllegalStateException("no " + name + " client to share with"));
            }
        });
    }
}
