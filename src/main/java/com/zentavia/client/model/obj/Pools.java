/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zentavia.client.model.obj;

public class Pools {
}
