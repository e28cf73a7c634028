/*
 * Unchecked exception thrown by Assertion; package-private, so outside code can only catch it as
 * RuntimeException.
 */
package com.zentavia.lang.assertion;

class AssertionException extends RuntimeException {
    private static final long serialVersionUID = -8346032420594284568L;

    AssertionException(String msg) {
        super(msg);
    }
}
