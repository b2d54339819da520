/*
 * Checks how ContainerJSPException and TaglibExceptionImpl build their messages. A known
 * PortletTagBundle key gives the bundle text whatever locale is asked for. An unknown key or
 * bundle gives a "Missing resource bundle=" line naming the bundle, the key and each argument. A
 * null bundle name gives the bare key. A cause handed to the constructor is kept and appears once
 * in both printed stack traces.
 */
package oracle.portlet.server.containerimpl.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import oracle.portlet.server.containerimpl.taglib.resource.PortletTagBundle;

import org.junit.Test;

public class ContainerJSPExceptionTest {

    @Test
    public void messagesComeFromTheBundleInAnyLocale() {
        TaglibExceptionIF e = new ContainerJSPException(PortletTagBundle.ERR_PARAM_USAGE);
        // Locale.GERMAN still yields the English text.
        assertEquals("Error: Param Tag can be used only with actionURL and renderURL tags",
                     e.getMessage(Locale.GERMAN));
        // Built without arguments, the {0} placeholder is left in the text as it stands.
        assertEquals("Error: portlet render response not available to {0} tag",
                     new ContainerJSPException(PortletTagBundle.ERR_RENDER_RESPONSE_NULL).getMessage());
    }

    @Test
    public void missingKeyOrBundleGivesTheFallbackText() {
        // The key "e9" is not in PortletTagBundle, so the fallback names the bundle class, then
        // "name=" with the key, then one " param=" entry per argument.
        assertEquals("Missing resource bundle=" + PortletTagBundle.class.getName()
                     + " name=e9 param=actionURL",
                     new ContainerJSPException("e9", new Object[] { "actionURL" }).getMessage());
        assertEquals("Missing resource bundle=no.such.Bundle name=e1 param=x param=y",
                     new TaglibExceptionImpl("no.such.Bundle", "e1", new Object[] { "x", "y" })
                         .getMessage(Locale.ENGLISH));
        // With a null bundle name there is no fallback prefix and no arguments, only the key
        // itself.
        assertEquals("e1", new TaglibExceptionImpl(null, "e1", new Object[] { "x" }).getMessage());
    }

    @Test
    public void causeIsKeptAndPrintedAfterTheTrace() {
        IllegalStateException cause = new IllegalStateException("root cause");
        ContainerJSPException e = new ContainerJSPException(
            PortletTagBundle.ERR_RENDER_RESPONSE_NULL, new Object[] { "renderURL" }, cause);
        assertSame(cause, e.getCause());

        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(stream, true));
        // Both printStackTrace overloads are checked, since the writer and stream forms each
        // produce their own output. The first line names TaglibExceptionImpl, not
        // ContainerJSPException, followed by the formatted message.
        for (String trace : new String[] { writer.toString(), stream.toString() }) {
            assertTrue(trace, trace.startsWith(TaglibExceptionImpl.class.getName()
                + ": Error: portlet render response not available to renderURL tag"));
            assertTrue(trace, trace.contains("Caused by: java.lang.IllegalStateException: root cause"));
            // Equal first and last positions mean "root cause" occurs exactly once, so the cause's
            // message is not repeated inside the outer trace.
            assertEquals(trace, trace.indexOf("root cause"), trace.lastIndexOf("root cause"));
        }
    }
}
