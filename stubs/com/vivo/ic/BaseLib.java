// Stand-in for vivo's ad SDK base library: nothing to set up here.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {

    public static void init(Context context, String tag) {
    }
}
