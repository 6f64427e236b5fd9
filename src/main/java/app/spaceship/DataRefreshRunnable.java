package app.spaceship;

import app.net.ServerApi;

/**
 * Sends the five ship data requests in this fixed order.
 */
public final class DataRefreshRunnable implements Runnable {
    @Override
    public void run() {
        ServerApi.getInstance().getAirshipLevel();
        ServerApi.getInstance().getStarDistance();
        ServerApi.getInstance().getDictionary();
        ServerApi.getInstance().getSpaceShipList();
        ServerApi.getInstance().getStarArrival();
    }
}
