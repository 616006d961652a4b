package unnamed;

import java.util.Date;

/**
 * The SummaryInfo class represents metadata
 * about the file's summary.
 *
 */
public final class SummaryInfo
  extends PropertySet
{

  // ====================================================== 
  // CONSTRUCTOR
  // ======================================================   

  /**
   *  Reads the summary information from the given document.
   */
  public SummaryInfo(final InputDocument doc) throws PropertySetFormatException
  {
    super(doc);
    
    // The format is checked only after super has read the property set; a document that does not
    // match fails construction.
    if(!matchesFormat()) 
    	throw new PropertySetFormatException("Not a "+this.getClass().getName());    
  }

  // ====================================================== 
  // METHODS
  // ====================================================== 

  /**
   * The document's title.
   */
  public final String getTitle()
  {
    // The cast throws ClassCastException if the stored value is not a String. The same holds for
    // the other String getters.
    return (String)getProperty(2);
  }
  
  /**
   * The document's subject.
   */
  public final String getSubject()
  {
    return (String)getProperty(3);
  }
  
  /**
   * The Document content creator, or the
   * author of the document. 
   */
  public final String getAuthor()
  {
    return (String)getProperty(4);
  }

  /**
   * A list of Document keywords.
   */
  public final String getKeywords()
  {
    return (String)getProperty(5);
  }

  /**
   * Comments
   */
  public final String getComments()
  {
    return (String)getProperty(6);
  }

  /**
   * A Document pre-defined template name.
   */
  public final String getTemplate()
  {
    return (String)getProperty(7);
  }

  /**
   * The Document's last editor.
   */
  public final String getLastAuthor()
  {
    return (String)getProperty(8);
  }

  /**
   * Revision Number.
   */
  public final String getRevNumber()
  {
    return (String)getProperty(9);
  }
  

  /**
   * Editing time of this file.
   */
  public final Date getEditTime()
  {
    // The cast throws ClassCastException if the stored value is not a Date. The same holds for the
    // other Date getters.
    return (Date) getProperty(10);
  }

  /**
   * Date and time of last print.
   */
  public final Date getLastPrinted()
  {
    return (Date) getProperty(11);
  }

  /**
   * Creation date and time.
   */
  public final Date getCreateDateTime()
  {
    return (Date) getProperty(12);
  }

  /**
   * Date and time of last save.
   */
  public final Date getLastSaveDateTime()
  {
    return (Date) getProperty(13);
  }

  /**
   * The Page Count.
   */
  public final int getPageCount()
  {
    // Numeric properties go through getPropertyIntValue, not a cast.
    return getPropertyIntValue(14);
  }

  /**
   * The word count.
   */
  public final int getWordCount()
  {
    return getPropertyIntValue(15);
  }

  /**
  * Getting the long for an assigned name
   *
   */
   public final long getLongByName(String name) {
       long result = 0l;
       // Any failure, an unknown name included, yields 0, because Throwable is caught and ignored.
       try {
           PropertyId pid = PropertyId.fromName(name);
           result = pid.longValue();
       }
       catch (Throwable t) { }
       return result;
   }
  
  /**
   * Character count.
   */
  public final int getCharCount()
  {
    return getPropertyIntValue(16);
  }

	/**
	 * Document Application Name. 
	 */
	public final String getApplicationName()
	{
	return (String) getProperty(18);
	}

	/**
	 * Document Security.
	 */
	public final int getSecurity()
	{
	return getPropertyIntValue(19);
	}
}
