/*
 * Describes one API request: subclasses override the URL path, the expected result type and the
 * HTTP verb, and the defaults here return null and report no body. The shared OK and FAILED Result
 * constants are what callbacks compare against by reference, and onCallback delivers one of them
 * together with the parsed response.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class BaseMethod {

    @SuppressWarnings("WeakerAccess")
    public interface onCallback {
        void doCallback(Result result, Object response);
    }

    private static final int RESULT_CODE_OK = -1;
    private static final int RESULT_CODE_FAILED = -2;
    public static final Result OK = Result.with(RESULT_CODE_OK);
    public static final Result FAILED = Result.with(RESULT_CODE_FAILED);

    public String getURL() {
        return null;
    }

    public Object getReturnClass() {
        return null;
    }

    public String getRequestType() {
        return null;
    }

    public boolean hasHTTPBody() {
        return false;
    }

    // Placeholder body that only writes a line break.
    public RequestBody getHTTPBody() {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("empty");
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                bufferedSink.writeUtf8("\r\n");
            }
        };
    }
}
