// Stand-in for the Caramel ad service, which is not rebuilt here: it only logs that ads were asked for.
package caramel;

import android.util.Log;

public class CaramelIntegration {
    public static void showAds() {
        Log.i("CaramelIntegration", "ads asked for");
    }
}
