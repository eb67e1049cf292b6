package com.zalrilio.utilities.xml;

/**
 *
 * This class provides ENUM required through out the corresponding package
 * 
 */

public class IfxXmlEnum
{
	public IfxXmlEnum()
	{

	}
	
	/**
	 * Passed to the attribute methods of IfxXmlDoc together with the attribute name.
	 */
	public enum IfxAttributeType 
	{
		IfxStringAttribute,
		IfxIntAttribute,
		IfxDoubleAttribute,
		IfxFloatAttribute
	}
	
	public enum IfxNodeType 
	{
		IfxNodeElement,
		IfxTextNode
	}

}
