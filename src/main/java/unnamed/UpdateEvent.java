package unnamed;

/**
 * A change of a model, handed to its observer.
 */
public class UpdateEvent {
}
