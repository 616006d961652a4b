package unnamed;

/**
 * The id of a summary information property, found by its name.
 */
public final class PropertyId
{
  /** Names by id: the stems of the ".prop" bundle keys. */
  private static final String[] NAMES = { null, "codepage", "title", "subject", "author",
    "keywords", "comments", "template", "lastauthor", "revnumber", "editTime",
    "lastprinted", "creationDate", "lastsave", "pagecount", "wordcount", "charcount",
    "thumbnail", "appname", "security" };

  private final int id;

  private PropertyId(int id)
  {
    this.id = id;
  }

  /**
   * @throws IllegalArgumentException if there is no property of that name
   */
  public static PropertyId fromName(String name)
  {
    for (int i = 1; i < NAMES.length; i++)
      if (NAMES[i].equals(name))
        return new PropertyId(i);
    throw new IllegalArgumentException(name);
  }

  public long longValue()
  {
    return id;
  }
}
