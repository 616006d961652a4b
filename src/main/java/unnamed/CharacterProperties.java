package unnamed;

/** A run's character properties (CHP): the ones the viewer reads. */
public final class CharacterProperties {
    /** sprmCPicLocation: where the run's picture is in the Data stream, or -1. */
    public int picLocation = -1;

    /** @param chpx a CHPX's grpprl */
    public CharacterProperties(byte[] chpx) {
        RecordStream sprms = new RecordStream(chpx, 0);
        while (sprms.hasMore()) {
            RawRecord r = sprms.readNextRecord();
            if (r.kind == 2 && r.opcode == 0x03) {
                picLocation = r.readValue();
            }
        }
    }
}
