package app.ui.handlers;

/** Shows the pay dialog of the owner's activity. */
public final class ReturnHeadRunnable implements Runnable {

    public final RandomHeadSetListener owner;

    public ReturnHeadRunnable(RandomHeadSetListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The dialog opens when this runs, not when it is constructed.
        owner.activity.showPayDialog();
    }
}
