package oracle.portlet.server.containerimpl.taglib;

import java.util.Locale;

/**
 * Interface of the translatable exceptions raised by the Portlet Container
 * Taglib implementation.
 */
public interface TaglibExceptionIF {

    /**
     * Returns the error message for the given locale.
     *
     * @param  locale the <code>Locale</code> object used for resolving the
     *       bundle attached to the exception.
     * @return the associated error message
     */
    public String getMessage( Locale locale );

}
