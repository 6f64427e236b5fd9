/*
 * Method-less interface exposing one shared anonymous instance, EMPTY.
 */
package net.cytalix;

public interface BodyConstants {
    BodyConstants EMPTY = new BodyConstants(){};
}
