/*
 * One worker thread, started by the first getInstance() call, takes BackgroundJobs from a
 * first-in, first-out queue one at a time. For each job it shows a shared wait screen, offering
 * Abort only if the job can be cancelled. It then waits briefly for that screen to become current,
 * runs the job and reports anything the job throws in an error alert. The command listener passes
 * Abort on to whichever job is current.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Runs background jobs one at a time on a worker thread, behind a wait screen
 * whose Abort command cancels the job, if it can be cancelled.
 */
public final class DocumentLibrary implements Runnable, CommandListener {
    public static DocumentLibrary instance;

    public Vector jobs = new Vector();
    public BackgroundJob currentJob;
    public Form waitScreen;
    public Command abortCommand;

    /**
     * Synchronized on the class, so only one instance and one worker thread are created.
     */
    public static synchronized DocumentLibrary getInstance() {
        if (instance == null) {
            instance = new DocumentLibrary();
            new Thread(instance).start();
        }
        return instance;
    }

    public final synchronized void schedule(BackgroundJob job) {
        jobs.addElement(job);
        // Wakes the worker if it is waiting on an empty queue.
        notify();
    }

    public final void startJob(BackgroundJob job) {
        schedule(job);
    }

    public final void run() {
        while (true) {
            synchronized (this) {
                while (jobs.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // An interrupt while idle ends the worker for good; getInstance does not
                        // restart it because instance stays set.
                        return;
                    }
                }
                // The job is taken under the lock but run outside it, so schedule can queue more
                // jobs while this one runs.
                currentJob = (BackgroundJob) jobs.elementAt(0);
                jobs.removeElementAt(0);
            }
            showWaitScreen(currentJob.isCancellable());
            // setCurrent(Displayable) may be deferred, setCurrent(Alert, next) is not: let the wait screen show first
            for (int i = 0; i < 50 && MSViewerMIDlet.getDisplay().getCurrent() != waitScreen; i++) {
                // At most 50 waits of 20 ms, about one second, then the job runs even if the wait
                // screen is not yet showing.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
            try {
                currentJob.run();
            } catch (Throwable t) {
                MSViewerMIDlet.showAlert("internalError.msg", "DocumentLibrary.run() ", t, AlertType.ERROR,
                        MSViewerMIDlet.getInt("errormsg.timeout"), MSViewerMIDlet.getMainScreen());
            }
            currentJob = null;
        }
    }

    private final void showWaitScreen(boolean cancellable) {
        if (waitScreen == null) {
            waitScreen = new Form(MSViewerMIDlet.getString("loadingDocument.msg"));
            waitScreen.append(MSViewerMIDlet.getString("pleaseWait.msg"));
            abortCommand = new Command(MSViewerMIDlet.getString("abort.label"), Command.STOP, 1);
            waitScreen.setCommandListener(this);
        }
        // Removing first keeps at most one Abort command, and leaves none for jobs that can't be
        // cancelled.
        waitScreen.removeCommand(abortCommand);
        if (cancellable) {
            waitScreen.addCommand(abortCommand);
        }
        MSViewerMIDlet.getDisplay().setCurrent(waitScreen);
    }

    public final void commandAction(Command c, Displayable d) {
        // currentJob is read once into a local because the worker thread may clear it at any
        // moment.
        BackgroundJob job = currentJob;
        if (job != null && job.isCancellable()) {
            job.cancel();
        }
    }
}
