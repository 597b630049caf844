package handler;

import android.os.Handler;

/** Sees each message before the handler; returning true consumes it. */
public interface HandlerCallback extends Handler.Callback {
}
