// Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache). There is no local
// caching proxy here: players get the original URL, nothing is ever cached, and so no cache
// progress is ever reported to a listener.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
    }
}
