/*
 * Calls five MathApi getters, in a fixed order, on the shared instance and does nothing with what
 * they return.
 */
package app.spaceship;

import app.net.MathApi;

public final class DataRefreshRunnable implements Runnable {
    @Override
    public void run() {
        // Each call goes through getInstance again, and the order of the five calls is kept as
        // written.
        MathApi.getInstance().getAirshipLevel();
        MathApi.getInstance().getStarDistance();
        MathApi.getInstance().getDictionary();
        MathApi.getInstance().getSpaceShipList();
        MathApi.getInstance().getStarArrival();
    }
}
