package unnamed;

/**
 * A unit of work that the <code>DocumentLibrary</code> runs on its worker thread.
 */
public abstract class BackgroundJob implements Runnable {

    public void run() {
        doJob();
    }

    /** Does the work. */
    public void doJob() {
    }

    /** @return <code>true</code>, if the wait screen offers Abort. */
    public boolean isCancellable() {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }

    /** Called when the user aborts the job. */
    public void cancel() {
    }
}
