/*
 * Stand-in for LiteSuits' HttpMethods: the methods ApiRequests uses.
 */
package com.litesuits.http.request.param;

public enum HttpMethods {
    /**
     * Only two constants; the library's enum also has Put, Delete and others.
     */
    Get, Post
}
