package event;

/**
 * Bus event that finishes every open activity (BaseActivity.finishAllActivity).
 */
public class FinishEvent {
}
