/*
 * Parses an OLE2 compound file held in a byte array. The constructor checks the signature, reads
 * the sector sizes and builds the FAT from the header's list and the DIFAT chain. It then loads
 * the directory, the mini FAT and the mini stream whole. getStream searches directory entries by
 * name and reads a stream through the FAT or, for streams below the cutoff, through the mini FAT.
 * If the constructor is given a stream name, that stream's bytes are kept for getBytes.
 */
package unnamed;

import java.io.IOException;

/**
 * An OLE2 compound file held in memory, and one of its streams.
 * The one reader of compound files: Word documents, workbooks and document properties.
 */
public final class InputDocument {
    public static final int END_OF_CHAIN = -2;

    public byte[] file;
    public int sectorSize;
    public int miniSectorSize;
    public int miniCutoff;
    /** FAT and mini FAT: the next sector of each sector. */
    public int[] fat;
    public int[] miniFat;
    public byte[] directory;
    public byte[] miniStream;
    /** The stream picked when this was made, or null. */
    public byte[] data;

    public InputDocument(byte[] file, String streamName) throws IOException {
        this.file = file;
        // A file under 512 bytes has no full header; the two ints are the OLE2 signature read
        // little-endian.
        if (file.length < 512 || ByteUtil.readInt(file, 0) != 0xE011CFD0
                || ByteUtil.readInt(file, 4) != 0xE11AB1A1) {
            throw new IOException("Not an OLE2 compound file");
        }
        // Sizes are stored as powers of two; e.g. a shift of 9 gives 512-byte sectors, and 6 gives
        // 64-byte mini sectors.
        sectorSize = 1 << ByteUtil.readUnsignedShort(file, 0x1E);
        miniSectorSize = 1 << ByteUtil.readUnsignedShort(file, 0x20);
        miniCutoff = ByteUtil.readInt(file, 0x38);

        // The FAT's sectors: 109 in the header, then the DIFAT chain.
        int fatSectors = ByteUtil.readInt(file, 0x2C);
        int[] fatIds = new int[fatSectors];
        int n = 0;
        // The header holds up to 109 FAT sector ids, starting at 0x4C.
        for (int i = 0; i < 109 && n < fatSectors; i++) {
            fatIds[n++] = ByteUtil.readInt(file, 0x4C + 4 * i);
        }
        int difat = ByteUtil.readInt(file, 0x44);
        int perSector = sectorSize / 4;
        while (n < fatSectors && difat >= 0) {
            int off = offset(difat);
            // Each DIFAT sector holds perSector-1 ids; its last int links to the next DIFAT
            // sector, and a negative link ends the chain.
            for (int i = 0; i < perSector - 1 && n < fatSectors; i++) {
                fatIds[n++] = ByteUtil.readInt(file, off + 4 * i);
            }
            difat = ByteUtil.readInt(file, off + sectorSize - 4);
        }
        // Entries are laid out FAT sector by FAT sector, so fat[k] is the sector after sector k;
        // with 512-byte sectors, each FAT sector covers 128 sectors.
        fat = new int[fatSectors * perSector];
        for (int s = 0; s < fatSectors; s++) {
            int off = offset(fatIds[s]);
            // A FAT sector cut short by the end of the file leaves its remaining entries at zero.
            for (int i = 0; i < perSector && off + 4 * i + 4 <= file.length; i++) {
                fat[s * perSector + i] = ByteUtil.readInt(file, off + 4 * i);
            }
        }

        // The directory and mini FAT are read as whole chains, so their lengths are multiples of
        // sectorSize.
        directory = readChain(ByteUtil.readInt(file, 0x30), -1);
        byte[] mf = readChain(ByteUtil.readInt(file, 0x3C), -1);
        miniFat = new int[mf.length / 4];
        for (int i = 0; i < miniFat.length; i++) {
            miniFat[i] = ByteUtil.readInt(mf, 4 * i);
        }
        // The root entry's chain is the mini stream.
        miniStream = readChain(ByteUtil.readInt(directory, 0x74), -1);

        if (streamName != null) {
            data = getStream(streamName);
        }
    }

    public final byte[] getBytes() {
        return data;
    }

    /**
     * @return the bytes of the named stream, or <code>null</code> if the file has none.
     */
    public final byte[] getStream(String name) {
        for (int e = 0; e + 128 <= directory.length; e += 128) {
            int type = directory[e + 0x42];
            // Each entry is 128 bytes with a UTF-16LE name at its start; the stored length counts
            // bytes including the terminating zero, hence /2 - 1.
            int nameLen = ByteUtil.readUnsignedShort(directory, e + 0x40) / 2 - 1;
            // Only stream entries (type 2) whose name has the same length are compared.
            if (type != 2 || nameLen != name.length()) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < nameLen && same; i++) {
                // The comparison is exact, char by char, so case matters.
                same = ByteUtil.readUnsignedShort(directory, e + 2 * i) == name.charAt(i);
            }
            if (same) {
                int start = ByteUtil.readInt(directory, e + 0x74);
                int size = ByteUtil.readInt(directory, e + 0x78);
                // Streams smaller than the cutoff are stored in the mini stream; e.g. with a
                // cutoff of 4096, a 100-byte stream is read through the mini FAT.
                return size < miniCutoff ? readMiniChain(start, size) : readChain(start, size);
            }
        }
        return null;
    }

    private int offset(int sector) {
        // The header takes the first sectorSize bytes, so sector n starts at (n+1)*sectorSize;
        // e.g. sector 3 of a file with 512-byte sectors starts at 2048.
        return (sector + 1) * sectorSize;
    }

    /** Reads a chain of sectors; size -1 means the whole chain. */
    private byte[] readChain(int sector, int size) {
        int count = 0;
        // This first pass only counts the chain; the count guard stops a chain that loops.
        for (int s = sector; s >= 0 && s < fat.length && count <= fat.length; s = fat[s]) {
            count++;
        }
        // Size -1 keeps whole sectors; otherwise only size bytes are kept.
        byte[] out = new byte[size < 0 ? count * sectorSize : size];
        int pos = 0;
        for (int s = sector; s >= 0 && pos < out.length; s = fat[s]) {
            // The last copy may be short, either at the end of the stream or at the end of the
            // file.
            int len = Math.min(sectorSize, Math.min(out.length - pos, file.length - offset(s)));
            System.arraycopy(file, offset(s), out, pos, len);
            // pos advances a full sector even after a short copy, which ends the loop.
            pos += sectorSize;
        }
        return out;
    }

    private byte[] readMiniChain(int sector, int size) {
        byte[] out = new byte[size];
        int pos = 0;
        for (int s = sector; s >= 0 && pos < size; s = miniFat[s]) {
            int len = Math.min(miniSectorSize, size - pos);
            // Mini sector s lies at s*miniSectorSize within the mini stream; the loop stops after
            // size bytes or at a negative link.
            System.arraycopy(miniStream, s * miniSectorSize, out, pos, len);
            pos += miniSectorSize;
        }
        return out;
    }
}
