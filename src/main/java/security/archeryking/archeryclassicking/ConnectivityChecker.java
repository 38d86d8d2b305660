/*
 * Reports whether the device has a usable network connection, through one shared instance.
 * getInstance stores the given context in a static field and returns that instance. isOnline asks
 * ConnectivityManager for the active network and returns true only when one exists and is both
 * available and connected.
 */
package security.archeryking.archeryclassicking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {
    boolean connected = false;
    ConnectivityManager connectivityManager;
    static Context appContext;
    private static ConnectivityChecker instance = new ConnectivityChecker();

    /**
     * Stores the context and returns the shared instance
     */
    public static ConnectivityChecker getInstance(Context context) {
        appContext = context;
        return instance;
    }


    /**
     * Method to check whether a network connection is available
     *
     * @param context context
     * @return true if connected
     */
    public boolean isOnline(final Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            connected = info != null && info.isAvailable() && info.isConnected();
            return connected;
        } catch (final Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // After an exception this returns the connected value left by the last successful check,
        // which is false if none has succeeded.
        return connected;
    }

}
