/*
 * Minimal view contract: a view supplies its title and can be closed.
 */
package com.zentavia.client.framework.interfaces;

public interface IView {

    public String getTitle();
    
    public void close();
    
}
