package unnamed;

public final class ScriptInterpreter extends Placeholder {

   public static final ScriptState runScript(final ScriptState scriptState1, final byte[] directives, final int offset)
                                                                                                           throws Exception {
      ScriptState scriptState = null;

      try {
         scriptState = (ScriptState) scriptState1.copy();
      } catch( StateException stateException ) {
         throw new RuntimeException(
               "There is no way this exception should happen!!");
      }

      RecordStream recordStream = new RecordStream(directives, offset);

      while( recordStream.hasMore() ) {
         RawRecord command2;

         if( ( command2 = recordStream.readNextRecord() ).kind == 1 ) {
            applyCommand(scriptState, command2);
         }
      }

      return scriptState;
   }

   public static final void applyCommand( final ScriptState scriptState,
                                        final RawRecord command ) throws Exception {
      int volume = 0;

      byte var4 = 0;

      int totalDuration = 0;

      switch( command.opcode ) {

         case 0x00:
            scriptState.volume = command.readValue();
            break;

         case 0x01:
            break;

         case 0x02: {

            // never true, so the delta is always applied
            if( scriptState.volume > 9 && scriptState.volume < 1 )
               break;

            volume = (byte) command.readValue();
            scriptState.volume += volume;
            scriptState.volumeTotal += volume;

            // a negative delta clamps to the lower bound, a positive one to the upper
            if( ( volume >> 7 & 1 ) == 1 )
               scriptState.volume = Math.max(scriptState.volume, 1);
            else
               scriptState.volume = Math.min(scriptState.volume, 9);
         }
            break;

         case 0x03:
            scriptState.transpose = (byte) command.readValue();
            break;

         case 0x04:
         case 0x05:
         case 0x06:
         case 0x07:
         case 0x08:
         case 0x09:
         case 0x22:
         case 0x23:
            volume = command.readValue();
            break;

         case 0x0A:
            scriptState.rhythm = (byte) command.readValue();
            break;

         case 0x0B:
            scriptState.instrument = command.readValue();
            scriptState.keyOffset = (byte) command.readValue();
            break;

         case 0x0C:
            scriptState.keyOffset = (byte) command.readValue();
            scriptState.instrument = command.readValue();
            break;

         case 0x0D:
            rebuildTable(scriptState, command);
            break;

         case 0x0E:
            var4 = (byte) command.readValue();
            break;

         case 0x0F:
            scriptState.tempo = command.readValue();
            break;

         case 0x10:
            scriptState.tempo += command.readValue();
            scriptState.tempo = Math.max(0, scriptState.tempo);
            break;

         case 0x11:
            volume = command.readValue();
            break;

         case 0x12:
            scriptState.buffer = new Buffer(command.data, command.offset);
            break;

         case 0x13:
            volume = command.readValue();
            break;

         case 0x14:
            volume = command.readValue();
            break;

         case 0x15: {
         }
            break;

         case 0x16:
            scriptState.pitch = (byte) command.readValue();
            break;

         case 0x17:
            scriptState.detune = (byte) command.readValue();
            break;

         case 0x18:
         case 0x19:
         case 0x1A: {
            volume = command.readValue();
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
            scriptState.refA = new ArrayRef(command.data, command.offset);
            break;

         case 0x25:
            scriptState.refB = new ArrayRef(command.data, command.offset);
            break;

         case 0x26:
            scriptState.refC = new ArrayRef(command.data, command.offset);
            break;

         case 0x27:
            scriptState.refD = new ArrayRef(command.data, command.offset);
            break;

         case 0x28:
            scriptState.refE = new ArrayRef(command.data, command.offset);
            break;

         case 0x29:
            scriptState.refF = new ArrayRef(command.data, command.offset);
            break;

         case 0x2A: {
            totalDuration = command.readValue();
         }
            break;

         case 0x2B:
            volume = command.readValue();
            break;

         case 0x2C: {
            ShortValue shortValue = new ShortValue((short) command.readValue());
         }
            break;

         case 0x2D: {
            Delay delay = new Delay((short) command.readValue());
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
            volume = command.readValue();
            break;

         case 0x32:
            break;

         case 0x3B:
            break;

         case 0x3E: {
            byte[] body = new byte[command.length - 3];
            System.arraycopy(command.data, command.offset, body, 0, body.length);
            scriptState.body = body;
            break;
         }

         case 0x3F: {

            try {
               FrameHeader frameHeader = new FrameHeader(command.data,
                                                         command.offset + 3);
            } catch( Exception e3 ) {
               e3.printStackTrace();
            }
         }
            break;

         case 0x40: {

            if( scriptState.volume >= 1 && scriptState.volume <= 9 )
               scriptState.rhythm = (byte) command.readValue();
         }
            break;

         case 0x41:
            break;

         case 0x43:
            totalDuration = command.readValue();
            break;

         case 0x44:
            break;

         case 0x45:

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
            scriptState.flagU = (byte) command.readValue();
            break;

         case 0x4B:
            volume = command.readValue();
            break;

         case 0x4C:
            scriptState.flagV = (byte) command.readValue();
            break;
      }

   }

   private static final void rebuildTable( final ScriptState scriptState,
                                           final RawRecord command ) {
      byte[] instructions = command.data;

      int v1 = command.offset;

      byte tableCount = instructions[ v1++ ];

      int[] keys = scriptState.keys;

      byte[] values = scriptState.values;

      IntKeyMap table = new IntKeyMap();

      for( int idx = 0 ; idx < keys.length ; idx++ ) {
         table.put(new Integer(keys[idx]), new Byte(values[idx]));
      }

      for( int idx = 0 ; idx < tableCount ; idx++ ) {
         table.remove(new Integer(ByteUtil.readUnsignedShort(instructions, v1)));
         v1 += 2;
      }

      tableCount = instructions[ v1++ ]; // added keys

      int keysStart = v1;

      // the added values follow the block of 2-byte keys
      for( int idx = 0 ; idx < tableCount ; idx++ ) {
         table.put(new Integer(ByteUtil.readUnsignedShort(instructions, v1)),
                   new Byte(instructions[ keysStart + 2 * tableCount + idx ]));
         v1 += 2;
      }

      keys = new int[table.size];

      values = new byte[keys.length];

      ObjectList vector = new ObjectList();

      Cursor keyIterator = table.entries().iterator();

      while( keyIterator.hasNext() ) {
         vector.add(keyIterator.next());
      }

      Sorter.sort(Indexer.createIndex(vector), vector, new Comparer() {

         public final int compare( final Object k1,
                                              final Object k2 ) {
            return ( (Integer) k1 ).intValue() - ( (Integer) k2 ).intValue();
         }
      });

      for( int idx = 0 ; idx < keys.length ; idx++ ) {
         keys[idx] = ( (Integer) vector.get(idx) ).intValue();
         values[idx] = ((Byte) table.get( vector.get(idx) )).byteValue();
      }

      scriptState.keys = keys;
      scriptState.values = values;
   }

}
