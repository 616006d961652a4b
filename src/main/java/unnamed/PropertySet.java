package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;

/**
 * A property set stream (such as "\005SummaryInformation"): its header,
 * its first section, and that section's typed values.
 */
public class PropertySet
{
  /** FMTID of the summary information section, as stored on disk. */
  public static final byte[] SUMMARY_INFORMATION_ID = {
    (byte) 0xE0, (byte) 0x85, (byte) 0x9F, (byte) 0xF2, (byte) 0xF9, 0x4F, 0x68, 0x10,
    (byte) 0xAB, (byte) 0x91, 0x08, 0x00, 0x2B, 0x27, (byte) 0xB3, (byte) 0xD9 };

  /** Milliseconds from 1601-01-01 (FILETIME) to 1970-01-01. */
  public static final long FILETIME_OFFSET = 11644473600000L;

  public byte[] data;
  /** The values of the first section by property id. */
  public Hashtable properties = new Hashtable();

  public PropertySet(final InputDocument doc) throws PropertySetFormatException
  {
    data = doc.getBytes();
    if (data == null || data.length < 48 || ByteUtil.readUnsignedShort(data, 0) != 0xFFFE)
      throw new PropertySetFormatException("Not a property set");
    try
    {
      int section = ByteUtil.readInt(data, 44);
      int count = ByteUtil.readInt(data, section + 4);
      String encoding = "ISO8859_1";
      for (int i = 0; i < count; i++)
      {
        int id = ByteUtil.readInt(data, section + 8 + 8 * i);
        int at = section + ByteUtil.readInt(data, section + 12 + 8 * i);
        Object value = null;
        switch (ByteUtil.readUnsignedShort(data, at))
        {
          case 2: // VT_I2
            value = new Integer(ByteUtil.readShort(data, at + 4));
            break;
          case 3: // VT_I4
            value = new Integer(ByteUtil.readInt(data, at + 4));
            break;
          case 30: // VT_LPSTR, NUL-terminated, in the set's code page
            int len = ByteUtil.readInt(data, at + 4);
            while (len > 0 && data[at + 7 + len] == 0)
              len--;
            value = newString(at + 8, len, encoding);
            break;
          case 64: // VT_FILETIME, 100 ns units since 1601
            value = new Date(ByteUtil.readLong(data, at + 4) / 10000 - FILETIME_OFFSET);
            break;
        }
        if (id == 1 && value != null) // the code page, an unsigned VT_I2
        {
          int codePage = ((Integer) value).intValue() & 0xFFFF;
          encoding = codePage == 65001 ? "UTF-8" : "Cp" + codePage;
        }
        if (value != null)
          properties.put(new Integer(id), value);
      }
    }
    catch (RuntimeException e)
    {
      throw new PropertySetFormatException("Bad property set: " + e);
    }
  }

  private String newString(int offset, int length, String encoding)
  {
    try
    {
      return new String(data, offset, length, encoding);
    }
    catch (UnsupportedEncodingException e)
    {
      return new String(data, offset, length);
    }
  }

  /**
   * @return true if the first section is the summary information.
   */
  public boolean matchesFormat()
  {
    for (int i = 0; i < 16; i++)
      if (data[28 + i] != SUMMARY_INFORMATION_ID[i])
        return false;
    return true;
  }

  /**
   * @return the property's String, Date or Integer, or null if absent.
   */
  public Object getProperty(int id)
  {
    return properties.get(new Integer(id));
  }

  /**
   * @return the property's int value, or 0 if absent.
   */
  public int getPropertyIntValue(int id)
  {
    Object value = getProperty(id);
    return value instanceof Integer ? ((Integer) value).intValue() : 0;
  }
}
