/*
 * A BaseRecord whose serialized form is the single byte 0x06, so size() returns 1; both
 * constructors ignore their arguments.
 */
package unnamed;

public final class  EmptyRecord  extends  BaseRecord  {       
    public EmptyRecord() {
    }

public EmptyRecord( byte[] payload, int offset) {
}

        public final void writeHeader(byte[] buffer, int offset) {
              buffer[offset + 0] = 0x06;
}

        public final int size() {
           return 1;
}

}
