/*
 * These codes share LoaderAction's error int with codes copied from server replies, and only 0
 * there means success. For example, getCode gives 1001 for NO_DATA.
 */
package com.dalrinex.base.core;

/**
 * Errors found on the device side. Errors the server reports come as its own codes in MobileMessage.error.
 */
public enum ErrorCode {
    NO_DATA(1001),
    HTTP_ERROR(1002),
    NETWORK_ERROR(1003);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
