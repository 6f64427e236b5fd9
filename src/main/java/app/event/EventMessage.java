package app.event;

/**
 * App-wide bus message. type says what happened (4 user info changed, 7 flight ended, 9 ship
 * changed, 11 go back to a Home action); actionType carries the Home action for type 11.
 */
public class EventMessage {
    public int type;
    public int actionType;
}
