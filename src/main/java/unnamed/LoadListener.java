/*
 * doJob runs onLoad only when isReady holds. cancel sets the volatile flag, so another thread can
 * read it through isCancelled, and then calls onCancel on the calling thread. finished is set only
 * by finish.
 */
package unnamed;

/**
 * A job that loads a document; aborting it hands control back through <code>onCancel()</code>.
 */
public abstract class LoadListener extends BackgroundJob {
    public volatile boolean cancelled = false;
    public boolean finished = false;

    public final void setCancelled(boolean b) {
        cancelled = b;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public boolean isCancellable() {
        return true;
    }

    public final void cancel() {
        // Set before onCancel runs, so the handler and the loader already see the job as
        // cancelled.
        cancelled = true;
        onCancel();
    }

    public final void finish() {
        finished = true;
    }

    public void doJob() {
        if (isReady()) {
            onLoad();
        }
    }

    public abstract void onLoad();

    public abstract boolean isReady();

    public abstract void onCancel();
}
