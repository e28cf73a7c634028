/*
 * Runnable base that appends a label to the running thread's name for the duration of action(),
 * then restores the previous name.
 */
package com.zentavia.lang.ext;

/**
 * Convenience adaptation of {@link Runnable} with ability to set name to executing thread
 * 
 */
public abstract class NamedRunnable implements Runnable {

  private String name_;

  private Class<?> parentClazz_;

  protected NamedRunnable(Class<?> parentClazz, String name) {
    name_ = name;
    parentClazz_ = parentClazz;
  }

  @Override
  public void run() {
    String orgName = Thread.currentThread().getName();
    Thread.currentThread().setName(orgName + " - [" + name_ + "]");
    try {
      action();
    } finally {
      // Restored in finally so the thread gets its previous name back even when action() throws.
      Thread.currentThread().setName(orgName);
    }
  }

  public abstract void action();

  @Override
  public String toString() {
    return parentClazz_.getCanonicalName() + " - [" + name_ + "]";
  }
}
