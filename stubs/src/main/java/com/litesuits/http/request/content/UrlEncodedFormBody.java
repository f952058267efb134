/*
 * Stand-in for LiteSuits' UrlEncodedFormBody: a form body, name=value pairs URL-encoded in UTF-8.
 */
package com.litesuits.http.request.content;

import com.litesuits.http.data.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UrlEncodedFormBody extends HttpBody {
    private final List<NameValuePair> pairs;

    public UrlEncodedFormBody(List<NameValuePair> pairs) {
        this.pairs = pairs;
    }

    public static String encode(List<NameValuePair> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = pair.getValue() == null ? "" : pair.getValue();
            sb.append(java.net.URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(java.net.URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBytes() throws UnsupportedEncodingException {
        return encode(pairs).getBytes("UTF-8");
    }
}
