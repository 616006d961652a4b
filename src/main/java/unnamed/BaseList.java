package unnamed;

/**
 * A list whose changes are handed to its observer.
 */
public abstract class BaseList extends ObservableModel {
    public final void fireEvent(UpdateEvent event) {
        notifyChange(event);
    }
}
