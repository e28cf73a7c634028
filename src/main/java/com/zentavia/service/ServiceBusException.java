/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.zentavia.service;

public class ServiceBusException extends RuntimeException {

 private static final long serialVersionUID = 4747154984455009690L;

   public ServiceBusException(String msg) {
     super(msg);
     
   }
}
