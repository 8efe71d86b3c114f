// Stand-in for img.ly's SDK, which is not served here: init only keeps the Application it is given.
package ly.img.android;

import android.app.Application;

public class ImgLySdk {
    private static Application application;

    public static void init(Application application) {
        ImgLySdk.application = application;
    }
}
