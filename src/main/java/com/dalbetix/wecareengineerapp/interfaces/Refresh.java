/*
 * Declares a one-method callback contract whose refreshList takes no arguments and returns
 * nothing.
 */
package com.dalbetix.wecareengineerapp.interfaces;

public interface Refresh {
    public void refreshList();

}
