/*
 * Exception with no message that holds the MainActivity raising the report.
 */
package com.lanlevio.koers.wallpapers;

class BugReportException extends Exception {
    final MainActivity activity;
    
    BugReportException(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
