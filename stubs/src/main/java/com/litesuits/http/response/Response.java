/*
 * Stand-in for LiteSuits' Response: the parsed result of a request, null when it failed.
 */
package com.litesuits.http.response;

public class Response<T> {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "Response{result=" + result + "}";
    }
}
