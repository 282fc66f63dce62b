// Stand-in for the HERE SDK (not served): thrown by engine constructors.
package com.here.sdk.core.errors;

public final class InstantiationErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public final InstantiationErrorCode error;

    public InstantiationErrorException(InstantiationErrorCode error) {
        super(error.name());
        this.error = error;
    }
}
