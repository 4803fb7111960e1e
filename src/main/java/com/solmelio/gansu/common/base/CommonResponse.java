/*
 * Base of every response; _success stays false unless parse or set_success sets it.
 */
package com.solmelio.gansu.common.base;

public class CommonResponse {
    public boolean _success;
    public Object data;

    public void set_success(boolean success) {
        this._success = success;
    }
}
