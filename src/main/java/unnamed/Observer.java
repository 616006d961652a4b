package unnamed;

/**
 * Told when a model it watches changes.
 */
public interface Observer {
    void update(ObservableModel observable, UpdateEvent event);
}
