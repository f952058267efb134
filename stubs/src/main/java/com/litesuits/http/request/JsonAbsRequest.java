/*
 * Stand-in for LiteSuits' JsonAbsRequest: the reply is JSON, parsed with Gson into the type
 * argument of the anonymous subclass (new JsonAbsRequest<BaseResult<User>>(url) {}).
 */
package com.litesuits.http.request;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonAbsRequest<T> extends AbstractRequest<T> {
    protected JsonAbsRequest(String url) {
        super(url);
    }

    @Override
    public T parse(String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body, type);
    }
}
