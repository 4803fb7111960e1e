/*
 * HttpRequest.call sends POST as a form, POSTFILE as multipart, and others as a GET with query.
 */
package com.solmelio.gansu.common.network.http.model;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
