/*
 * Marker interface with no methods; SquareCallback takes its listener as this type.
 */
package app.net;

public interface SquareActivityTag {}
