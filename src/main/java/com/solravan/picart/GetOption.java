/*
 * Static helpers for the more-apps rows: a null-or-empty string test and Universal Image Loader
 * display options.
 */
package com.solravan.picart;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class GetOption {

    /**
     * False for both null and "", but a string of spaces such as " " still passes.
     */
    public static boolean checkNotNull(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Options for row icons: cached in memory and on disk, shown with rounded corners.
     */
    public static DisplayImageOptions getFullOption(int cornerRadius) {
        // A new options object is built on every call; cornerRadius goes straight to
        // RoundedBitmapDisplayer as pixels.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }
}
