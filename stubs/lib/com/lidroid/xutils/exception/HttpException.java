/*
 * Stand-in for the xUtils 2 library, which is not served: a failed request, with the HTTP
 * status as its code, or 0 where no answer was had.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
