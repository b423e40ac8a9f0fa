// Stand-in for Plaid Link's error mapper (com.plaid.internal, not served): values and errors pass unchanged.
package com.plaid.internal;

public final class ErrorMapper {
    public static Object a(Object value) {
        return value;
    }

    public static Object a(ErrorMapper mapper, Throwable error) {
        return error;
    }
}
