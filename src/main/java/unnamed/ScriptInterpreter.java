/*
 * Applies a stream of encoded records to a ScriptState and returns the updated state. runScript
 * copies the given state, walks the records through RecordStream, and hands each record whose kind
 * is 1 to applyCommand. applyCommand dispatches on the record's opcode. It either stores a decoded
 * value, object or byte copy into a field of the state, or delegates to rebuildTable. rebuildTable
 * merges deletions and additions into the state's paired tabPositions and tabDescriptors arrays
 * and keeps them ordered by position. Records are applied in stream order, so for fields assigned
 * outright a later record overrides an earlier one.
 */
package unnamed;

public final class ScriptInterpreter extends Placeholder {

   public static final ScriptState runScript(final ScriptState original, final byte[] directives, final int offset)
                                                                                                           throws Exception {
      ScriptState scriptState = null;

      try {
         // Commands are applied to the object returned by copy(), not to original; a
         // StateException from copy() is rethrown as a RuntimeException instead of being declared.
         scriptState = (ScriptState) original.copy();
      } catch( StateException stateException ) {
         throw new RuntimeException(
               "There is no way this exception should happen!!");
      }

      RecordStream recordStream = new RecordStream(directives, offset);

      while( recordStream.hasMore() ) {
         RawRecord sprm;

         // The assignment runs before the kind test, so records of every kind are read and passed
         // over, but only kind 1 changes the state.
         if( ( sprm = recordStream.readNextRecord() ).kind == 1 ) {
            applyCommand(scriptState, sprm);
         }
      }

      return scriptState;
   }

   public static final void applyCommand( final ScriptState scriptState,
                                        final RawRecord command ) throws Exception {
      int operand = 0;

      byte dxaRight = 0;

      int flag = 0;

      // There is no default branch: opcodes without a case, such as 0x3C, 0x3D, 0x42, 0x46, 0x4A
      // or anything above 0x4C, leave the state unchanged.
      switch( command.opcode ) {

         case 0x00:
            scriptState.istd = command.readValue();
            break;

         case 0x01:
            break;

         case 0x02: {

            // never true, so the delta is always applied
            if( scriptState.istd > 9 && scriptState.istd < 1 )
               break;

            // The value is narrowed to a signed byte first, so a stored 0xFE becomes -2; the delta
            // moves both istd and lvl, but only istd is clamped afterward. Example: istd 2 with
            // delta -2 gives 0, raised to 1; istd 8 with delta +3 gives 11, lowered to 9.
            operand = (byte) command.readValue();
            scriptState.istd += operand;
            scriptState.lvl += operand;

            // a negative delta clamps to the lower bound, a positive one to the upper
            if( ( operand >> 7 & 1 ) == 1 )
               scriptState.istd = Math.max(scriptState.istd, 1);
            else
               scriptState.istd = Math.min(scriptState.istd, 9);
         }
            break;

         case 0x03:
            scriptState.jc = (byte) command.readValue();
            break;

         case 0x04:
         case 0x05:
         case 0x06:
         case 0x07:
         case 0x08:
         case 0x09:
         case 0x22:
         case 0x23:
            operand = command.readValue();
            break;

         case 0x0A:
            scriptState.ilvl = (byte) command.readValue();
            break;

         case 0x0B:
            scriptState.ilfo = command.readValue();
            scriptState.noLineNumbers = (byte) command.readValue();
            break;

         case 0x0C:
            scriptState.noLineNumbers = (byte) command.readValue();
            scriptState.ilfo = command.readValue();
            break;

         case 0x0D:
            rebuildTable(scriptState, command);
            break;

         case 0x0E:
            dxaRight = (byte) command.readValue();
            break;

         case 0x0F:
            scriptState.dxaLeft = command.readValue();
            break;

         case 0x10:
            // The read value is added to dxaLeft and any result below zero is stored as 0, e.g.
            // 100 plus -250 gives 0.
            scriptState.dxaLeft += command.readValue();
            scriptState.dxaLeft = Math.max(0, scriptState.dxaLeft);
            break;

         case 0x11:
            operand = command.readValue();
            break;

         case 0x12:
            scriptState.lineSpacing = new Buffer(command.data, command.offset);
            break;

         case 0x13:
            operand = command.readValue();
            break;

         case 0x14:
            operand = command.readValue();
            break;

         case 0x15: {
         }
            break;

         case 0x16:
            scriptState.inTable = (byte) command.readValue();
            break;

         case 0x17:
            scriptState.rowEnd = (byte) command.readValue();
            break;

         case 0x18:
         case 0x19:
         case 0x1A: {
            operand = command.readValue();
         }
            break;

         case 0x1B: {
            // the value is read but not used
            command.readValue();
         }
            break;

         case 0x1C:
         case 0x1D:
         case 0x1E:
         case 0x1F:
         case 0x20:
         case 0x21:
            break;

         case 0x24:
            scriptState.borderTop = new ArrayRef(command.data, command.offset);
            break;

         case 0x25:
            scriptState.borderLeft = new ArrayRef(command.data, command.offset);
            break;

         case 0x26:
            scriptState.borderBottom = new ArrayRef(command.data, command.offset);
            break;

         case 0x27:
            scriptState.borderRight = new ArrayRef(command.data, command.offset);
            break;

         case 0x28:
            scriptState.borderBetween = new ArrayRef(command.data, command.offset);
            break;

         case 0x29:
            scriptState.borderBar = new ArrayRef(command.data, command.offset);
            break;

         case 0x2A: {
            flag = command.readValue();
         }
            break;

         case 0x2B:
            operand = command.readValue();
            break;

         case 0x2C: {
            ShortValue dropCap = new ShortValue((short) command.readValue());
         }
            break;

         case 0x2D: {
            Delay shading = new Delay((short) command.readValue());
         }
            break;

         case 0x2E:
         case 0x2F:
         case 0x30:
         case 0x31:
         case 0x33:
         case 0x34:
         case 0x35:
         case 0x36:
         case 0x37:
         case 0x38:
         case 0x39:
         case 0x3A:
            operand = command.readValue();
            break;

         case 0x32:
            break;

         case 0x3B:
            break;

         case 0x3E: {
            // The copy length is the record length minus 3, e.g. a length of 10 copies 7 bytes
            // from command.offset; a length below 3 makes the size negative and throws
            // NegativeArraySizeException out of applyCommand.
            byte[] anld = new byte[command.length - 3];
            System.arraycopy(command.data, command.offset, anld, 0, anld.length);
            scriptState.anld = anld;
            break;
         }

         case 0x3F: {

            try {
               // FrameHeader is parsed from 3 bytes past command.offset; any exception it throws
               // is printed and swallowed, so the remaining records are still applied.
               FrameHeader frameHeader = new FrameHeader(command.data,
                                                         command.offset + 3);
            } catch( Exception e3 ) {
               e3.printStackTrace();
            }
         }
            break;

         case 0x40: {

            // When istd lies outside 1..9 the value is not read and ilvl keeps its old value.
            if( scriptState.istd >= 1 && scriptState.istd <= 9 )
               scriptState.ilvl = (byte) command.readValue();
         }
            break;

         case 0x41:
            break;

         case 0x43:
            flag = command.readValue();
            break;

         case 0x44:
            break;

         case 0x45:

            // Only records of type 0x06 have their payload, length minus 3 bytes, copied; other
            // types pass through with nothing read.
            if( command.type == 0x06 ) {
               byte[] payload = new byte[command.length - 3];
               System.arraycopy(command.data, command.offset, payload, 0,
                                payload.length);
            }
            break;

         case 0x47:
         case 0x48:
            command.readValue();
            break;

         case 0x49:
            scriptState.tableDepth = (byte) command.readValue();
            break;

         case 0x4B:
            operand = command.readValue();
            break;

         case 0x4C:
            scriptState.innerRowEnd = (byte) command.readValue();
            break;
      }

   }

   /**
    * Expected layout at command.offset: a delete count byte, that many 2-byte unsigned keys, an
    * add count byte, that many 2-byte keys, then that many 1-byte descriptors. Example: positions
    * [720, 1440] with descriptors [0, 1] and bytes 01 02D0 01 0168 02 remove 720 and add 360 with
    * descriptor 2, leaving [360, 1440] and [2, 1].
    */
   private static final void rebuildTable( final ScriptState scriptState,
                                           final RawRecord command ) {
      byte[] instructions = command.data;

      int pos = command.offset;

      // Counts are read as signed Java bytes, so a count byte of 0x80 or more is negative and its
      // loop runs zero times.
      byte tabCount = instructions[ pos++ ];

      int[] keys = scriptState.tabPositions;

      byte[] values = scriptState.tabDescriptors;

      IntKeyMap table = new IntKeyMap();

      // Seeds the map from the current parallel arrays; tabDescriptors must be at least as long as
      // tabPositions or this loop throws ArrayIndexOutOfBoundsException.
      for( int idx = 0 ; idx < keys.length ; idx++ ) {
         table.put(new Integer(keys[idx]), new Byte(values[idx]));
      }

      for( int idx = 0 ; idx < tabCount ; idx++ ) {
         table.remove(new Integer(ByteUtil.readUnsignedShort(instructions, pos)));
         pos += 2;
      }

      tabCount = instructions[ pos++ ]; // added keys

      // With 2 added keys starting at position 10, the keys occupy 10 to 13 and their descriptors
      // sit at 14 and 15.
      int keysStart = pos;

      // the added values follow the block of 2-byte keys
      for( int idx = 0 ; idx < tabCount ; idx++ ) {
         table.put(new Integer(ByteUtil.readUnsignedShort(instructions, pos)),
                   new Byte(instructions[ keysStart + 2 * tabCount + idx ]));
         pos += 2;
      }

      // Both arrays are reallocated to the merged entry count, so the result can be shorter or
      // longer than before.
      keys = new int[table.size];

      values = new byte[keys.length];

      ObjectList positions = new ObjectList();

      Cursor keyIterator = table.keys().iterator();

      while( keyIterator.hasNext() ) {
         positions.add(keyIterator.next());
      }

      // The comparator ranks keys by ascending numeric value.
      Sorter.sort(Indexer.createIndex(positions), positions, new Comparer() {

         public final int compare( final Object k1,
                                              final Object k2 ) {
            return ( (Integer) k1 ).intValue() - ( (Integer) k2 ).intValue();
         }
      });

      // Reading positions in order and looking each key up in table keeps keys[idx] and
      // values[idx] describing the same entry.
      for( int idx = 0 ; idx < keys.length ; idx++ ) {
         keys[idx] = ( (Integer) positions.get(idx) ).intValue();
         values[idx] = ((Byte) table.get( positions.get(idx) )).byteValue();
      }

      // The state's arrays are replaced only after the rebuild finishes, so an exception earlier
      // in this method leaves the old arrays in place.
      scriptState.tabPositions = keys;
      scriptState.tabDescriptors = values;
   }

}
