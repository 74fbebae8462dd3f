// Stand-in for the ad settings service (ads are not rebuilt here): fetches and shows nothing.
package com.donkihote.iads.server;

import android.content.Context;

public class SettingService {
    public static void init(Context context, int flags) {
    }
}
