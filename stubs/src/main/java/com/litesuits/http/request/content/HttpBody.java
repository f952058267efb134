/*
 * Stand-in for LiteSuits' request body: its content type and bytes.
 */
package com.litesuits.http.request.content;

import java.io.IOException;

public abstract class HttpBody {
    public abstract String getContentType();

    public abstract byte[] getBytes() throws IOException;
}
