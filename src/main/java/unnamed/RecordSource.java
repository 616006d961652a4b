package unnamed;

/**
 * A part of a workbook stream to be written.
 */
public interface RecordSource {
}
