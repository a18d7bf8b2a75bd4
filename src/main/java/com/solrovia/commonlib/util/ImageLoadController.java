/*
 * Turns off the Universal Image Loader library's own logging.
 */
package com.solrovia.commonlib.util;

import com.nostra13.universalimageloader.utils.L;

public class ImageLoadController {

    public static void init() {
        L.disableLogging();
    }
}
