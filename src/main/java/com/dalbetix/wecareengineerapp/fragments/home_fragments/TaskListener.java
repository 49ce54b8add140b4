/*
 * Callbacks through which another component requests a task list refresh or reports error text.
 */
package com.dalbetix.wecareengineerapp.fragments.home_fragments;

public interface TaskListener {
    public void taskListRefresh();
    public void error(String error);
}
