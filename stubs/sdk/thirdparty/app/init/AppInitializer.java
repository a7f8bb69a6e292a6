// Stand-in for a third-party start-up SDK that the application calls first (not served, purpose
// unknown): it does nothing.
package thirdparty.app.init;

import android.app.Application;

public class AppInitializer {

    public static void init(Application application) {
    }
}
