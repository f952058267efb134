/*
 * Stand-in for LiteSuits' AbstractRequest: the URL, method, query parameters, body and listener
 * of one request, set in a chain; a subclass turns the reply body into the result.
 */
package com.litesuits.http.request;

import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractRequest<T> {
    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private final List<NameValuePair> urlParams = new LinkedList<>();
    private HttpBody httpBody;
    private HttpListener<T> httpListener;

    protected AbstractRequest(String url) {
        this.url = url;
    }

    public AbstractRequest<T> setMethod(HttpMethods method) {
        this.method = method;
        return this;
    }

    public AbstractRequest<T> addUrlParam(List<NameValuePair> params) {
        urlParams.addAll(params);
        return this;
    }

    public AbstractRequest<T> setParamMap(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlParams.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }
        return this;
    }

    public AbstractRequest<T> setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
        return this;
    }

    public AbstractRequest<T> setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public List<NameValuePair> getUrlParams() {
        return urlParams;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    /** Turns the reply body into the result; null when there is none. */
    public abstract T parse(String body);
}
