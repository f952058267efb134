/*
 * Stand-in for LiteSuits' HttpConfig (the library is not served by any registry):
 * only what ApiRequests sets, the size of the request pool.
 */
package com.litesuits.http;

import android.content.Context;

public class HttpConfig {
    private int concurrentSize = 2;

    public HttpConfig(Context context) {
    }

    public HttpConfig setConcurrentSize(int concurrentSize) {
        this.concurrentSize = concurrentSize;
        return this;
    }

    int getConcurrentSize() {
        return concurrentSize;
    }
}
