/*
 * Declares an empty class with no fields or methods.
 */
package com.zentavia.client.model.obj;

public class Transaction
   {
   }
