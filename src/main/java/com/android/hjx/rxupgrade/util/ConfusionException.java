/*
 * Checked exception type whose constructors pass a message, a cause, both, or neither up to
 * Exception, so code that throws it must declare or catch it.
 */
package com.android.hjx.rxupgrade.util;

public class ConfusionException extends Exception {

    public ConfusionException() {
        super();
    }

    /**
     * Only message and cause reach Exception; enableSuppression and writableStackTrace are
     * accepted but not forwarded, so both keep Exception's defaults.
     */
    public ConfusionException(String message, Throwable cause,
                              boolean enableSuppression,
                              boolean writableStackTrace) {
        super(message, cause);
    }

    public ConfusionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfusionException(String detailMessage) {
        super(detailMessage);
    }

    public ConfusionException(Throwable throwable) {
        super(throwable);
    }

}
