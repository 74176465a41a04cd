// Stand-in for HnCp: takes the application and the game name, and logs them.
package com.go.bs;

import android.app.Application;
import android.util.Log;

public class HnCp {

    public static void init(Application application, String gmName) {
        Log.i("HnCp", "init " + application.getPackageName() + " gm_name=" + gmName);
    }
}
