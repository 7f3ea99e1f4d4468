package vellabex.api.core;

/**
 * @brief The exceptions of vellaBex Services
 * 
 */
public class FvlException extends Exception {
	
	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	static final long serialVersionUID = 1L;
	
    /**
     * Constructs a new exception with the specified message.
     *
     * @param message the detail message.
     */
    public FvlException(String message) {
        super(message);
    }
    
}
