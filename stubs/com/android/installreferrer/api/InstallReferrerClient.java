// Stand-in for the install referrer library's client, under the names this code calls.
package com.android.installreferrer.api;

import android.os.Bundle;

public abstract class InstallReferrerClient {
    public abstract void startConnection(InstallReferrerStateListener listener);

    /** Asks the connected store for the referrer details. */
    public abstract Details qF5CIfehkVYF1o5V();

    public static final class Details {
        public final Bundle qF5CIfehkVYF1o5V;

        public Details(Bundle bundle) {
            qF5CIfehkVYF1o5V = bundle;
        }
    }
}
