/*
 * Holds mutable static values every screen shares: the server base URL, which tests repoint before
 * launching, the shared image loader and a start-click flag.
 */
package com.solravan.picart;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * App-wide values shared by the screens.
 */
public class Constant {
    // The studio's server. Tests and runs point it at the stand-in in stubs/.
    public static String BASE_URL = "http://www.studio.example/";
    /**
     * getInstance returns the library's single process-wide loader.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static boolean startClick = false;
}
