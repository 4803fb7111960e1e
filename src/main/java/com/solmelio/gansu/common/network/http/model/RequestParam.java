/*
 * Named value; POSTFILE sends each as a File, and requestForCode finds "file" and "callback" by
 * name.
 */
package com.solmelio.gansu.common.network.http.model;

public class RequestParam {
    public final String name;
    public final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
