/*
 * Android Handler that runs messages on the supplied Looper, optionally passing each one to a
 * HandlerCallback first.
 */
package app.parcel;

import handler.HandlerCallback;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, HandlerCallback handlerCallback) {
        super(looper, handlerCallback);
    }
}
