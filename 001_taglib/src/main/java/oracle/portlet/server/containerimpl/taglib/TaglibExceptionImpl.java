package oracle.portlet.server.containerimpl.taglib;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Exception whose message is resolved from a resource bundle,
 * used by the Portlet Container Taglib implementation.
 * <p>
 * The exception messages are translatable.
 */
public class TaglibExceptionImpl extends Exception {

    private String mBundle;
    private String mName;
    private Object[] mArgs;
    private ClassLoader mClassLoader;
    /**
     * The cause is kept here rather than passed to the superclass, so only the getCause override
     * exposes it.
     */
    private Throwable mCause;

    /**
     * Creates a exception with the given resource bundle name,
     * resource key, resource parameters and root cause.
     * @param bundle the name of the resource bundle where
     *        localized message strings are stored
     * @param rsrc the resource key string
     * @param param a array of the String parameters that are substituted in the
     *       message
     * @param cause the root cause of the exception
     * @param classLoader the ClassLoader used to activate the
     *       corresponding bundle
     */
    public TaglibExceptionImpl( String bundle, String rsrc,
                                              Object[] param,
                                              Throwable cause,
                                              ClassLoader classLoader) {
        mBundle      = bundle;
        mName        = rsrc;
        mArgs        = param;
        mCause       = cause;
        mClassLoader = classLoader;
    }

    /**
     * Creates a exception with the given resource bundle name,
     * resource key, resource parameters and root cause.
     *
     * @param bundle the name of the resource bundle where
     *        localized message strings are stored
     * @param rsrc the resource key string
     * @param param a array of the String parameters that are substituted in the
     *       message
     * @param cause the root cause of the exception
     */
    public TaglibExceptionImpl( String bundle, String rsrc,
                                              Object[] param,
                                              Throwable cause) {
        this(bundle, rsrc, param, cause, null);
    }


    /**
     * Creates a exception with the given resource bundle name,
     * resource key and resource parameters.
     *
     * @param bundle the name of the resource bundle where
     *        localized message strings are stored
     * @param rsrc the resource key string
     * @param param a array of the String parameters that are substituted in the
     *       message
     */
    public TaglibExceptionImpl( String bundle, String rsrc,
                                              Object[] param ) {
        this(bundle, rsrc, param, null);
    }


    /**
     * Creates a exception with the given resource bundle name
     * and resource key.
     *
     * @param bundle the name of the resource bundle where
     *        localized message strings are stored
     * @param rsrc the resource key string
     */
    public TaglibExceptionImpl( String bundle, String rsrc ) {
        this(bundle, rsrc, null);
    }


    /**
     * Uses the JVM default locale, not the locale of any request.
     */
    public String getMessage() {
        return getMessage(Locale.getDefault());
    }

    /**
     * Returns the error message for the given locale.
     *
     * @param  locale the <code>Locale</code> object used for resolving the
     *       bundle attached to the exception.
     * @return the associated error message
     */
    public String getMessage( Locale locale ) {
        String res;
        // Without a bundle name the raw key is returned and the arguments are ignored; a null key
        // then gives a null message.
        if(mBundle != null) {
            try {
                // A null loader selects the two-argument getBundle, which resolves with the
                // caller's loader.
                if (mClassLoader != null)
                    res = getString(ResourceBundle.getBundle(mBundle, locale, mClassLoader),
                                mName, mArgs);
                else
                    res = getString(ResourceBundle.getBundle(mBundle, locale),
                                mName, mArgs);
            } catch (MissingResourceException mre) {
                // Fallback example: bundle "B", key "e1", args {"x"} gives "Missing resource
                // bundle=B name=e1 param=x".
                StringBuffer tmp = new StringBuffer(100);
                tmp.append("Missing resource bundle=").append(mBundle)
                    .append( " name=").append(mName);
                if ( mArgs != null ) {
                    for ( int i = 0; i < mArgs.length; i++ ) {
                        tmp.append( " param=" ).append( mArgs[ i ] );
                    }
                }
                res = tmp.toString();
            }
        }
        else {
            res= mName;
        }

        return res;
    }

    public Throwable getCause() {
        return mCause;
    }

    public void printStackTrace( PrintWriter writer ) {
        super.printStackTrace(writer);
        // Only the writer path flushes; the stream path leaves flushing to the caller.
        writer.flush();
    }

    private static final String getString( ResourceBundle bundle,
                                                            String rsrc,
                                                            Object[] param ) {
        return formatMessage( bundle.getString( rsrc ), param );
    }

    private static final String formatMessage( String msg,
                                                                Object[] param ) {
        // With null arguments the pattern is returned as is, so a placeholder such as {0} stays
        // literal.
        if ( param != null ) {
            // Example: pattern "not available to {0} tag" with {"actionURL"} gives "not available
            // to actionURL tag". Single quotes in a pattern act as MessageFormat quoting.
            return MessageFormat.format( msg, param );
        } else {
            return msg;
        }
    }

}
