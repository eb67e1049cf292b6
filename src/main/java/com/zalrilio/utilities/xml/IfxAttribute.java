/*
 * Immutable name, value and type triple that IfxNode uses to pass attributes in and out; the type
 * is only carried along, and the two-argument constructor defaults it to the string type.
 */
package com.zalrilio.utilities.xml;

import com.zalrilio.utilities.xml.IfxXmlEnum.IfxAttributeType;

public class IfxAttribute
{
	private IfxAttribute()
	{
		
	}
	
	private String attrName;
	
	private String  attrVal;
	
	private IfxAttributeType attrType;
	
	public String getAttributeName()
	{
		return attrName;
	}
	
	public String getAttributeValue()
	{
		return attrVal;
	}

	public IfxAttributeType getAttributeType()
	{
		return attrType;
	}
	
	public IfxAttribute(String atName,String atVal, IfxAttributeType type)
	{
		attrName = atName;
		attrVal = atVal;
		attrType = type;
	}
	
	public IfxAttribute(String atName,String atVal)
	{
		attrName = atName;
		attrVal = atVal;
		attrType = IfxAttributeType.IfxStringAttribute;
	}
}
