/*
 * Callback for retrying the action identified by a tag string.
 */
package com.ZALRIVIO.interfaces;

public interface TryAgainInterface {

    public void tryAgain(String tag);
}
