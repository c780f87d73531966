/*
 * Bundles a finished call's Result and returned object with the callback that should receive them,
 * so they can be handed over together later.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.support.annotation.NonNull;

public class TaskResult {
    private Result result;
    private Object object;
    private BaseMethod.onCallback callback;
    public TaskResult(Result result, @NonNull Object object, BaseMethod.onCallback callback){
        this.result=result;
        this.object=object;
        this.callback=callback;
    }

    public Result getResult() {
        return result;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Passes result and object to the callback, then clears all three fields. After that,
     * getResult and getObject return null, and the callback can be delivered only once.
     */
    public void doCallback() {
        callback.doCallback(result,object);
        result=null;
        object =null;
        callback = null;
    }
}
