package oracle.portlet.server.containerimpl.taglib;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.jsp.JspException;

import oracle.portlet.server.containerimpl.taglib.resource.PortletTagBundle;

/**
 * Exception raised from within the Portlet Container Taglib implementation.
 * <p>
 * The exception messages are translatable; they are resolved from
 * <code>{@link PortletTagBundle}</code>.
 */
public class ContainerJSPException extends JspException
implements TaglibExceptionIF {

    /**
     * The bundle base name is the ListResourceBundle class name, so getBundle loads that class or
     * its locale-suffixed variants.
     */
    private static final String RESOURCE_BUNDLE =
        PortletTagBundle.class.getName();
    private TaglibExceptionImpl mException;

    /**
     * Creates a exception with the given
     * resource key, resource parameters and root cause.
     * @param rsrc the resource key string
     * @param param a array of the String parameters that are substituted in the
     *       message
     * @param cause the root cause of the exception
     */
    public ContainerJSPException(String rsrc,
                                              Object[] param,
                                              Throwable cause) {
        // The creating thread's context class loader is captured here, so the bundle is later
        // resolved with that loader even if the message is read elsewhere.
        mException= new TaglibExceptionImpl(RESOURCE_BUNDLE,
                                                         rsrc, param, cause,
                                                         Thread.currentThread().
                                                         getContextClassLoader());
    }

    /**
     * Creates a exception with the given
     * resource key and resource parameters.
     *
     * @param rsrc the resource key string
     * @param param a array of the String parameters that are substituted in the
     *       message
     */
    public ContainerJSPException(String rsrc,
                                              Object[] param) {
        this(rsrc, param, null);
    }


    /**
     * Creates a exception with the given resource key.
     * @param rsrc the resource key string
     */
    public ContainerJSPException(String rsrc) {
        this(rsrc, null);
    }


    public String getMessage() {
        // Message and cause come from the wrapped exception; the JspException superclass is never
        // given either.
        return mException.getMessage(Locale.getDefault());

    }

    /**
     * Returns the error message for the given locale.
     *
     * @param  locale the <code>Locale</code> object used for resolving the
     *       bundle attached to the exception.
     * @return the associated error message
     */
    public String getMessage( Locale locale ) {
        return mException.getMessage(locale);
    }

    public Throwable getCause() {
        return mException.getCause();
    }

    public void printStackTrace() {
        // The printed trace is that of the wrapped exception, created inside the constructor,
        // followed by its cause when one was given.
        mException.printStackTrace(System.err);
    }

    public void printStackTrace( PrintStream stream ) {
        mException.printStackTrace(stream);
    }

    public void printStackTrace( PrintWriter writer ) {
        mException.printStackTrace(writer);
    }

}
