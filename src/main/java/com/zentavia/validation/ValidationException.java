/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.zentavia.validation;

public class ValidationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ValidationException(String msg) {
        super(msg);
    }
}
