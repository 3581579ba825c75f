/*
 * Callback for code that must receive a finished task's String output.
 */
package com.cybedex.acg.utils;

public interface EndTask{
    public void onTaskFinished(String output);

}
