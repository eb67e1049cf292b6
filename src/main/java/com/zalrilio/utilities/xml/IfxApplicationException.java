package com.zalrilio.utilities.xml;

/*
 * class IfxApplicationException
 * A class for handling xml utility exceptions, supporting nested causes.
 * 
 */ 


public class IfxApplicationException  extends RuntimeException
{
	private static final long serialVersionUID = -3750028783699786656L;

	/**
	 * Create an application exception with a default message.
	 */
	public IfxApplicationException() 
	{
        super("IFX_XML_FAILURE");
    }

    /** 
	 * Create an application exception with specified message.
	 * @param message - exception message.
	 */
    public IfxApplicationException(String message) 
        {
        super(message);
    }

    /**
	 * Create an nested exception that wraps some other exception,
	 * and has a specified error message.
	 * @param msg - exception message.
	 * @param cause - exception cause.
	 */
    public IfxApplicationException(String msg, Throwable cause)
    {
        super(msg);
        
        // The cause is kept in this class's own field and not passed to the superclass. It is
        // visible only because getCause below returns that field.
        this.cause = cause;
    }

    /**
	 * Create an nested exception that wraps some other exception,
	 * and has a specified error code.
	 * @param errCode - error code.
	 * @param cause - exception cause.
	 */
     public IfxApplicationException(int errCode, Throwable cause)
     {
        // The message is null here, so getMessage returns only the text composed from the causes,
        // or null if there are none.
        super();
        
        this.cause = cause;
        errorCode = errCode;
    }

    /**
	 * Create an exception with a specified error code.
	 * @param errCode - error code.
	 */
    public IfxApplicationException(int errCode)
    {
        super();
        
        errorCode = errCode;
    }

    /**
	 * Capture a cause.
	 * @param cause - exception cause.
	 */
    public Throwable initCause(Throwable cause) 
    {       
    	// Unlike Throwable.initCause, which allows a single call, this replaces the stored cause
    	// on every call.
    	this.cause = cause;

        return this;
    }

    /**
	 * Compose message from this exception message and the tree of causes.
	 */
    public String getMessage() 
    {
        // Joins the messages down the cause chain with ": ". For example, "A" caused by "B" caused
        // by "C" gives "A: B: C".
        java.lang.Throwable parent = this;
        java.lang.Throwable child;

        String msg = super.getMessage();

        while ((child = getNestedException(parent)) != null) 
        {
            String cmsg = child.getMessage();
            if (cmsg != null) 
            {
                if (msg != null) 
                {
                    msg = msg + ": " + cmsg;
                } 
                else 
                {
                    msg = cmsg;
                }
            }
            // A nested IfxApplicationException has already appended its own causes in its
            // getMessage, so walking further would repeat them.
            if (child instanceof IfxApplicationException) 
            {
                break;
            }
            parent = child;
        }
        return msg;
    }

    /**
	 * Returns the nested exception of the given exception.
	 *
	 * @param parent parent The exception to query for a nested exception
	 * @return The nested exception, or null
	 *
	 */
    public Throwable getNestedException(Throwable parent) 
    {
        return parent.getCause();
    }

    /**
	 * Print the stack trace of the parent and any nested exceptions.
	 */
    public void printStackTrace() 
    {
        super.printStackTrace();

        java.lang.Throwable parent = this;
        java.lang.Throwable child;

        while ((child = getNestedException(parent)) != null) 
        {
            if (child == null) {
                continue;
            }
            System.err.print("Caused by: ");
            child.printStackTrace();

            // Stops at a nested IfxApplicationException, because its printStackTrace already
            // prints the rest of the chain.
            if (child instanceof IfxApplicationException) 
            {
                break;
            }
            parent = child;
        }
    }

    /**
	 * Print the stack trace of the parent and any nested exceptions.
	 * @param s Stream for printing the stack trace.
	 */
    public void printStackTrace(java.io.PrintStream s) 
    {
        super.printStackTrace(s);

        java.lang.Throwable parent = this;
        java.lang.Throwable child;

        while ((child = getNestedException(parent)) != null) 
        {
            if (child == null) {
                continue;
            }
            s.print("Caused by: ");
            child.printStackTrace(s);

            // Stops here for the same reason: the nested exception prints its own causes.
            if (child instanceof IfxApplicationException) 
            {
                break;
            }
            parent = child;
        }
    }

    /**
	 * Print the stack trace of the parent and any nested exceptions.
	 * @param w Writer for printing the stack trace.
	 */
    public void printStackTrace(java.io.PrintWriter w) 
    {
        super.printStackTrace(w);

        java.lang.Throwable parent = this;
        java.lang.Throwable child;

        while ((child = getNestedException(parent)) != null) 
        {
            if (child == null) 
            {
                continue;
            }
            w.print("Caused by: ");
            child.printStackTrace(w);

            // Stops here for the same reason: the nested exception prints its own causes.
            if (child instanceof IfxApplicationException) 
            {
                break;
            }
            parent = child;
        }
    }

    
    /**
	 * Get the exception that caused this exception to be thrown.
	 * 
	 */
    public Throwable getCause() 
    {
        return cause;
    }

    /******** members ********/
    /** exception cause*/
    protected Throwable cause;

    /** error code*/
    protected int       errorCode;
}
