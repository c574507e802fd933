/*
 * Callback for the end of a task, which passes back any number of untyped results.
 */
package com.ralvaro.imageeditor.asynctasks;

public interface OnExecuteCompleteListener {

    public void onExecuteComplete(Object... objects);
}
