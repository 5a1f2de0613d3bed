package oracle.ias.repository.schema;

/**
 * <p>
 * Title: SchemaException.java
 * </p>
 * <p>
 * Description: Custom Exception
 * </p>
 */
public class SchemaException extends Exception
{

    /**
     * Custom Exception
     * 
     * @param msg Message
     */
    public SchemaException(String msg)
    {
        // The message is passed up unchanged and returned by getMessage.
        super(msg);
    }
}
