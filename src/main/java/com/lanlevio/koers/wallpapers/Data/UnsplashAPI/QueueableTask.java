/*
 * Wraps one API call for the queue: a BaseMethod describing the request, plus the callback that
 * should get its result. Each task is stamped with a job id taken from a counter that all
 * instances share.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import java.util.Locale;

public class QueueableTask {

    private BaseMethod method;
    private BaseMethod.onCallback onCallback;
    private int mJobId;
    /**
     * Shared by every task. Each constructor call takes the current value and then increments it,
     * so the first task gets 0, the next 1, and so on.
     */
    private static int jobID = 0;

    public QueueableTask(BaseMethod baseMethod, BaseMethod.onCallback onCallback){
        this.onCallback = onCallback;
        this.method = baseMethod;
        mJobId=jobID++;
    }

    public BaseMethod getMethod() {
        return method;
    }

    public BaseMethod.onCallback getOnCallback() {
        return onCallback;
    }

    public int getJobId(){
        return mJobId;}

    @Override
    public String toString() {
        // %S prints the callback's toString in upper case, while %s prints the method's unchanged.
        return String.format(Locale.getDefault(),"Job id =%d, method = %s, callback = %S",mJobId,method,onCallback);
    }
}
