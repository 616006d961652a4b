package unnamed;

/**
 * The paragraph properties (PAP) that ScriptInterpreter's sprms set: istd (volume), jc (transpose),
 * dxaLeft (tempo), line spacing (buffer), in table (pitch), table row end (detune), borders (refA..refF), tabs.
 */
public final class ScriptState {
    public int volume, volumeTotal, instrument, tempo;
    public byte transpose, rhythm, keyOffset, pitch, detune, flagU, flagV;
    public Buffer buffer;
    public ArrayRef refA, refB, refC, refD, refE, refF;
    public byte[] body;
    public int[] keys = new int[0];
    public byte[] values = new byte[0];

    public Object copy() throws StateException {
        ScriptState s = new ScriptState();
        s.volume = volume;
        s.volumeTotal = volumeTotal;
        s.instrument = instrument;
        s.tempo = tempo;
        s.transpose = transpose;
        s.rhythm = rhythm;
        s.keyOffset = keyOffset;
        s.pitch = pitch;
        s.detune = detune;
        s.flagU = flagU;
        s.flagV = flagV;
        s.buffer = buffer;
        s.refA = refA;
        s.refB = refB;
        s.refC = refC;
        s.refD = refD;
        s.refE = refE;
        s.refF = refF;
        s.body = body;
        s.keys = keys;
        s.values = values;
        return s;
    }
}
