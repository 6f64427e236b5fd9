package event;

/**
 * Bus event posted when the user leaves another user's ship screen to start their own.
 */
public class StartEvent {
}
