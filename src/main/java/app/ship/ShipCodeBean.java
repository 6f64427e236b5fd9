package app.ship;

/**
 * One hull of the ship list (code 1046, "shipList"): its code, name, picture address (may hold
 * escaped slashes "\/") and price in coins.
 */
public class ShipCodeBean {
    public String code = "";
    public String imageName = "";
    public String imageUrl = "";
    public String price = "0";
}
