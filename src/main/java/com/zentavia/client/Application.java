/*
 * Entry-point class whose main method ignores its arguments and does nothing.
 */
package com.zentavia.client;

public class Application {
    public static void main(String[] args) {
    }
}
