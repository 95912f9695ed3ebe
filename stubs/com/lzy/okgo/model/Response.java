package com.lzy.okgo.model;

/**
 * Stands in for OkGo's com.lzy.okgo.model.Response (the OkGo library is not served by any
 * registry). Holds only the body, which LocalDb.saveResponse reads through body().
 */
public class Response<T> {

    private T body;

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
