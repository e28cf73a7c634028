/*
 * Declares an empty class with no fields or methods.
 */
package com.zentavia.client.swing.client;

public class Application
{
}
