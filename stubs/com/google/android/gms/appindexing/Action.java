// Stand-in for App Indexing's Action, part of a Google service that is not rebuilt here: it holds
// nothing, since the stand-in AppIndex sends nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    public static final String TYPE_VIEW = "ViewAction";

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        // Ignores its arguments, unlike App Indexing, which builds the Action from them.
        return new Action();
    }
}
