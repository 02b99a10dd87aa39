package unnamed;

import java.util.Vector;

/**
 * The Class JSONArray.
 */
public final class JsonArray
{
  /** The Vector where the JSONArray is stored. */
  private Vector values;

  /**
   * Constructor for JSONArray
   * init values Vector
   */
  public JsonArray()
  {
    super();
    values = new Vector();
  }

  /**
   * Constructor for JSONArray
   * build the JSONArray from a tokener passed through a JSONtokener 
   *
   * @param tokener JSONTokener object
   *
   * @throws JsonException if there is a syntax error
   */
  public JsonArray(JsonTokener tokener) throws JsonException
  {
    this();
    // The text must open with '[', otherwise a syntax error is thrown before anything is stored.
    if (tokener.nextClean() != '[')
    {
      throw tokener.syntaxError("A JSONArray text must start with '['");
    }
    if (tokener.nextClean() == ']')
    {
      return;
    }
    tokener.back();
    for (;;)
    {
      if (tokener.nextClean() == ',')
      {
        tokener.back();
        // A comma with no value before it stores null, so "[,1]" gives two elements: null, then 1.
        values.addElement(null); // empty value
      }
      else
      {
        tokener.back();
        values.addElement(tokener.nextValue());
      }
      switch (tokener.nextClean())
      {
      // ';' is accepted as a separator, the same as ','.
      case ';':
      case ',':
        // A separator right before ']' ends the array without adding a null, so "[1,]" has one
        // element.
        if (tokener.nextClean() == ']')
        {
          return;
        }
        tokener.back();
        break;
      case ']':
        return;
      default:
        throw tokener.syntaxError("Expected a ',' or ']'");
      }
    }
  }
  
  
  /**
   * Join the values of the JSONArray into a string,
   * putting the separator between the values
   *
   * @param separator the text placed between two values
   *
   * @return the joined string
   *
   * @throws JsonException if there is a problem building the string
   */
  private String join(String separator) throws JsonException
  {
    int len = values.size();
    StringBuffer sb = new StringBuffer();
    
    for (int i = 0; i < len; i++)
    {
      if (i > 0) { sb.append(separator); }
      sb.append(JsonEncoder.valueToString(values.elementAt(i)));
    }
    return sb.toString();
  }
  
  /**
   * Make a compact JSON-formatted string from 
   * JSONArray instance
   *
   * @return the string with proper JSONarray syntax, or null if it can't be built
   */
  public final String toString()
  {
    try
    {
      // Returns null, not a partial string, when any element cannot be encoded.
      return '[' + join(",") + ']';
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
