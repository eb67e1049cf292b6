/*
 * Checks that IfxApplicationException keeps the error code it was built with, and that its message
 * and printed stack trace carry the chain of causes.
 */
package com.zalrilio.utilities.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class IfxApplicationExceptionTest
{
	@Test
	void reportsCodeAndCauses()
	{
		IfxApplicationException inner = new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, new IllegalStateException("deepest"));
		IfxApplicationException outer = new IfxApplicationException("outer", inner);
		assertEquals(IfxXmlErrorCode.IFX_XML_FAILURE, inner.errorCode);
		// The expected text joins the outer message to the innermost cause's message: "outer" plus
		// "deepest" gives "outer: deepest".
		assertEquals("outer: deepest", outer.getMessage());
		StringWriter trace = new StringWriter();
		outer.printStackTrace(new PrintWriter(trace));
		// Both links of the chain must appear as "Caused by" lines, so printStackTrace walks
		// through the inner exception down to the IllegalStateException.
		assertTrue(trace.toString().contains("Caused by: com.zalrilio.utilities.xml.IfxApplicationException: deepest"));
		assertTrue(trace.toString().contains("Caused by: java.lang.IllegalStateException: deepest"));
		IllegalStateException cause = new IllegalStateException("io");
		// The cause is attached with initCause only after construction, yet it still shows up in
		// the message, so the test requires the message to be built when it is read.
		IfxApplicationException wrapped = (IfxApplicationException) new IfxApplicationException("save").initCause(cause);
		assertEquals("save: io", wrapped.getMessage());
	}
}
