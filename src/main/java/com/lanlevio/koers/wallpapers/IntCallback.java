/*
 * Callback through which code hands a single int value to a listener.
 */
package com.lanlevio.koers.wallpapers;

public interface IntCallback {
    
    void notifyValue(int value);

}
