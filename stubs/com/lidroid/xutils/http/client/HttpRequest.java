// Stand-in for xUtils 2's HttpRequest, for its HttpMethod names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST, PUT, HEAD, DELETE }
}
