/*
 * Stand-in for LiteSuits' multipart part: a named field of a multipart body.
 */
package com.litesuits.http.request.content.multi;

import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractPart {
    protected final String key;

    protected AbstractPart(String key) {
        this.key = key;
    }

    abstract String getHeader();

    abstract void writeContent(OutputStream out) throws IOException;
}
