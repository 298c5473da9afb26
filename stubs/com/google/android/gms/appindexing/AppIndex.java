// Stand-in for Google's App Indexing API, a Google service that is not rebuilt here: starting and
// ending a view is recorded nowhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();

    public static final class AppIndexApi {
        /**
         * Does nothing here, unlike the real call, which sends the view to Google.
         */
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
