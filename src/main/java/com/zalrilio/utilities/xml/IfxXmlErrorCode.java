/*
 * Package-private integer codes that IfxXmlDoc passes to IfxApplicationException to say which XML
 * operation failed.
 */
package com.zalrilio.utilities.xml;

public class IfxXmlErrorCode
{
	static final int IFX_XML_SUCCESS = 9437185;
	/**
	 * Raised when an XPath matches no element; XPath evaluation errors get the add, remove or
	 * general failure code instead.
	 */
	static final int IFX_XML_NODE_NOT_FOUND = 9437186;
	static final int IFX_XML_ATTRIBUTE_NOT_FOUND = 9437187;
	static final int IFX_XML_FILE_NOT_FOUND = 9437188;
	static final int IFX_XML_FAILURE = 9437189;
	static final int IFX_XML_ADD_FAILURE = 9437190;
	static final int IFX_XML_REMOVE_FAILURE = 9437191;
	static final int IFX_XML_SCHEMA_VALIDATION_FAILURE = 9437192;
	static final int IFX_XML_NODE_NOT_BELOGNG_IFXDOC = 9437193;
}
