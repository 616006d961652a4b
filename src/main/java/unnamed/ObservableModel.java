package unnamed;

/**
 * A model with one observer, told of its changes.
 */
public class ObservableModel {
    public Observer observer;

    public final void notifyChange(UpdateEvent event) {
        if (observer != null) {
            observer.update(this, event);
        }
    }
}
