/*
 * Carries a run of records as raw bytes, optionally tied to a SheetRecord: readChunks wraps a
 * buffer's first length bytes in one chunk, and writeChunks writes the chunks back to back.
 */
package unnamed;

/**
 * The serialized bytes of a run of records.
 */
public class RecordChunk {
    /**
     * Starts empty, not null, so writeChunks copies zero bytes for a chunk whose data was never
     * set.
     */
    public byte[] data = new byte[0];
    public SheetRecord record;

    public RecordChunk() {
    }

    public RecordChunk(SheetRecord record) {
        this.record = record;
    }

    public static RecordChunk[] readChunks(byte[] data, int length) {
        RecordChunk chunk = new RecordChunk();
        chunk.data = new byte[length];
        System.arraycopy(data, 0, chunk.data, 0, length);
        return new RecordChunk[] { chunk };
    }

    public static void writeChunks(RecordChunk[] chunks, byte[] dest, int offset) {
        for (int i = 0; i < chunks.length; i++) {
            System.arraycopy(chunks[i].data, 0, dest, offset, chunks[i].data.length);
            offset += chunks[i].data.length;
        }
    }
}
