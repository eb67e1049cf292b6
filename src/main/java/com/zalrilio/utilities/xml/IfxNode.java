/*
 * Wraps a W3C DOM node together with the Document that owns it and offers element-level editing:
 * children, attributes, text, XPath selection and pretty-printed serialization. The public
 * constructors each build a fresh Document whose only child is the new element, and nodes taken
 * from another IfxNode are deep-copied in with importNode. Every wrapper handed back by navigation
 * or selection shares the same live DOM as its source, so edits made through it change this tree.
 * DOM and XPath failures are rethrown as IfxApplicationException carrying an IfxXmlErrorCode.
 */
package com.zalrilio.utilities.xml;

import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zalrilio.utilities.xml.IfxXmlEnum.IfxAttributeType;
import com.zalrilio.utilities.xml.IfxXmlEnum.IfxNodeType;

public class IfxNode 
{
	private Node domNode;
	
	private Document doc;
	
	/**
	 * Set only by the (name, nodeType) constructor; every other constructor leaves it null, so
	 * getNodeType returns null for those wrappers.
	 */
	private IfxNodeType ifxNodeType;

	/**
	 * Each IfxNode builds its own XPathFactory and XPath, which selectFirstNode and selectAllNodes
	 * use to evaluate expressions against domNode.
	 */
	XPathFactory xpFactory = XPathFactory.newInstance();
	private XPath xPath = xpFactory.newXPath();
	
    /**
     * Gives this wrapper a new, empty Document; the constructors call it before creating or
     * importing domNode, because every element they build is owned by doc.
     */
    private void CreateDocument() throws IfxApplicationException
    {
        try 
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder parser = factory.newDocumentBuilder(); 
             doc = parser.newDocument();
        } 
        catch (ParserConfigurationException pce) 
        {
             throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, pce);
        }
        
    }
	
	Node GetDomNode() throws IfxApplicationException
	{
		return domNode;
		
	}
	
	void SetDomNode(Node domNode) throws IfxApplicationException
	{
		 this.domNode = domNode;
	}

	Document GetDomDocument() throws IfxApplicationException
	{
		return doc;
		
	}

	
	private IfxNode()
	{
		
	}
	
	public IfxNode(String name, IfxNodeType nodeType) throws IfxApplicationException
	{
		try
		{
			CreateDocument();
		}
		catch(IfxApplicationException e)
		{
			// Replaces the caught exception with a fresh one, so the parser configuration cause is
			// not carried along.
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE);
		}
	 	domNode = doc.createElement(name);
	 	 doc.appendChild(domNode);
	  	ifxNodeType = nodeType;
 	}
		
	public IfxNode(String name) throws IfxApplicationException
	{
		try
		{
			CreateDocument();
		}
		catch(IfxApplicationException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE);
		}
	 	domNode = doc.createElement(name);
	 	doc.appendChild(domNode);
	}

	/**
	 * Both lists must be non-null, since they are iterated directly. The text is set before the
	 * children are appended, because setTextContent replaces all children; for name "a", text "x"
	 * and one child "b" the result is <a>x<b/></a>.
	 */
	public IfxNode(String name, LinkedList<IfxNode> iNodeList, LinkedList<IfxAttribute> attList, String nText) throws IfxApplicationException
	{
		try
		{
			CreateDocument();
		}
		catch(IfxApplicationException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE);
		}
		
	 	/*
	 	 * Create root element
	 	 */
	 	domNode = doc.createElement(name);
	 	doc.appendChild(domNode);
	 	
	 	/*
	 	 * Set Text
	 	 */
	 	domNode.setTextContent(nText);
	 	
	 	/*
	 	 * Set attributes
	 	 */
	 	for (IfxAttribute ifxAttribute : attList)
	 	{
	 		addAttribute(ifxAttribute);
	 	}
	 	
	 	/*
	 	 * Set child nodes
	 	 */
	 	Iterator<IfxNode> ifxNodeIterator = iNodeList.iterator();
	 	while(ifxNodeIterator.hasNext())
	 	{
	 		IfxNode tempIfxNode = ifxNodeIterator.next();
	 		// The child belongs to another Document, so it is deep-copied into doc; later changes
	 		// to the passed node do not reach this tree.
	 		Node tempNode = doc.importNode(tempIfxNode.domNode, true);
	 		domNode.appendChild(tempNode);
	 	}
	 	
	}
	
	/**
	 * Wraps an existing node without copying it; callers pass the node's own owner document so
	 * that doc and domNode stay consistent.
	 */
	IfxNode(Node node, Document doc) throws IfxApplicationException
	{
		this.doc = doc;
		domNode = node;
	}
	
	/**
	 * Deep-copies the node into a new Document; the copy is not appended as that document's child,
	 * so getParentNode on it returns null.
	 */
	IfxNode(Node node) throws IfxApplicationException
	{
		try
		{
			CreateDocument();
		}
		catch(IfxApplicationException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE);
		}
		domNode = doc.importNode(node, true);
	}
	

	public String getNodeName() throws IfxApplicationException
	{
		return domNode.getNodeName();
	}
	
	public String getNodeText() throws IfxApplicationException
	{
		// getTextContent joins the text of every descendant, so for <a>x<b>y</b></a> this returns
		// "xy".
		return domNode.getTextContent();
	}
	public IfxNodeType getNodeType() throws IfxApplicationException
	{
		return ifxNodeType;
	}
	/**
	 * Skips text, comment and other non-element children, so indentation whitespace never appears
	 * in the list.
	 */
	public LinkedList<IfxNode> getChildNodes() throws IfxApplicationException
	{
			LinkedList<IfxNode> childNodeList = new LinkedList<IfxNode>();
			try
			{
		    	NodeList tempChildList = domNode.getChildNodes();
		    	int tempChildListLength = tempChildList.getLength();
		    	for (int i=0; i<tempChildListLength; i++)
		    	{
		    		Node tempChildNode = tempChildList.item(i);
		    		/*
		    		 * Checking if the child node type is Node Type element. only if so add it to the list.
		    		 */
		    		if(Node.ELEMENT_NODE == tempChildNode.getNodeType())
		    		{
		    			IfxNode tempIfxNode = new IfxNode(tempChildNode, tempChildNode.getOwnerDocument());
		    			childNodeList.add(tempIfxNode);
		    		}
		    	}
				return childNodeList;
			}
			catch(Exception e)
			{
				throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, e);
			}
	}
	/**
	 * Every attribute is reported as a string attribute, because the DOM keeps no type for it.
	 */
	public LinkedList<IfxAttribute> getAttributeList() throws IfxApplicationException
	{
		LinkedList<IfxAttribute> returnAtrList = new LinkedList<IfxAttribute>();
		NamedNodeMap nodeMap = domNode.getAttributes();
		for( int i=0; i<nodeMap.getLength(); i++ )
		{
		    Node tempAttr = nodeMap.item(i);
		    IfxAttributeType attrTyp = IfxAttributeType.IfxStringAttribute;
	    	IfxAttribute ifxAttr = new IfxAttribute(tempAttr.getNodeName(), tempAttr.getNodeValue(), attrTyp);
	    	returnAtrList.add(ifxAttr);
		}
		return returnAtrList;
		
	}
	/**
	 * On failure the stack trace is printed and null is returned instead of throwing.
	 */
	public String getNodeAsString() throws IfxApplicationException
	{
		String returnString = null;
		try
		{
			returnString = getNodeAsStringInternal(domNode);
		}
		catch(IfxApplicationException e)
		{
			e.printStackTrace();
		}
		return returnString;
	}
	private String getNodeAsStringInternal(Node ifxDomNode) throws IfxApplicationException
	{
		String returnString = null;
		java.io.StringWriter writer = new java.io.StringWriter();
		  
		 javax.xml.transform.TransformerFactory transformerFactory = TransformerFactory.newInstance();
		 // indent-number sets the indent width to four spaces, and the INDENT output key below
		 // switches indentation on.
		 transformerFactory.setAttribute("indent-number", 4);

		 javax.xml.transform.Transformer transformer;
		try
		{
			transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty("method", "xml");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		}
		catch(TransformerConfigurationException te)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, te);
		}
			
		  /* We now set up the data we are going to transform. In this case, the XML document object is
		   * the data itself, or to put it more simply, the XML document is the raw material to be transformed.*/
		  Source source = new DOMSource(ifxDomNode);
		 
		  /* We now set up the destination for the result of our transformation. In this case, we want
		   * a java.io.StringWriter object that is set up to give us a String object representing a
		   * stream of characters.*/
		  Result result = new StreamResult(writer);

		  /* The contents of the xml document object are now transformed and directed to their destination.*/
		  try
		  {
		  	transformer.transform(source, result);
		  	writer.flush();
		  	returnString = writer.toString();
		  	writer.close();  
		  }
		  catch(TransformerException te)
		  {
			  throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, te);
		  }
		  catch (java.io.IOException ioe)
		  {
			  throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, ioe);
		  }
		   
		  /*
		   * Strip the leading xml declaration from the result.
		   */
		  if(null != returnString)
		  {
			  // The transformer writes an XML declaration first, so the text after its closing
			  // "?>" is kept; for "<?xml version=\"1.0\"?><a/>" the result is "<a/>".
			  int endIndex = returnString.indexOf("?>") + 2;
			  returnString = returnString.substring(endIndex,returnString.length());
		  }
		  return returnString;
	}
	/**
	 * Only direct children are searched, by exact name, and the loop does not stop at a match, so
	 * with several same-named children the last one is returned; null means none matched.
	 */
	public IfxNode getSingleNode(String nameOfNode) throws IfxApplicationException
	{
		IfxNode retNode = null;
		
	    /*
	     * Will return null if no node is found
	     */
	    NodeList childList = domNode.getChildNodes();

    	for (int i=0; i<childList.getLength(); i++)
    	{
    		Node tempNode = childList.item(i);
    		
    		if (tempNode.getNodeName().compareTo(nameOfNode)==0)
    		{
    			retNode = new IfxNode(tempNode, tempNode.getOwnerDocument());
    		}
     	}
	    
		return retNode;
	}
	/**
	 * Same direct-child name match as getSingleNode, but collects every match in document order;
	 * an empty list means none matched.
	 */
	public LinkedList<IfxNode> getNodes(String nameOfNode) throws IfxApplicationException
	{
		LinkedList<IfxNode> returnNodeList = new LinkedList<IfxNode>();
		
	    /*
	     * Will return an empty list if no node is found
	     */
	    NodeList childList = domNode.getChildNodes();

    	for (int i=0; i<childList.getLength(); i++)
    	{
    		Node tempNode = childList.item(i);
    		
    		if (tempNode.getNodeName().compareTo(nameOfNode)==0)
    		{   			
    			IfxNode retNode = new IfxNode(tempNode, tempNode.getOwnerDocument());
    			returnNodeList.add(retNode);
    		}
     	}
	    
		return returnNodeList;
	}
	
	/**
	 * The added node is deep-copied into doc, and the return value wraps this parent node, not the
	 * appended copy; a null argument adds nothing and returns null.
	 */
	public IfxNode appendChild(IfxNode nodeToBeAdded) throws IfxApplicationException
	{
		IfxNode ifxNode = null;
		if(null != nodeToBeAdded)
		{
			Node node = doc.importNode(nodeToBeAdded.domNode, true);
			if(null != node)
			{
				domNode.appendChild(node);
			}
			ifxNode = new IfxNode(domNode, domNode.getOwnerDocument());
		}
		return ifxNode;
	}

	/**
	 * The node must be a direct child of this node. Its following sibling is read before removal,
	 * since a detached node has no sibling. A whitespace-only text sibling, such as indentation
	 * from pretty-printing, is removed with it so no blank line is left, and normalize then merges
	 * any adjacent text nodes.
	 */
	public void removeNode(IfxNode nodeToBeRemoved) throws IfxApplicationException
	{
		Node tempNode = nodeToBeRemoved.domNode;
		Node tempTextNode = tempNode.getNextSibling();
		
		if(null != tempTextNode)
		{
			if (tempTextNode.getNodeType() == Node.TEXT_NODE) 
			{
				if (tempTextNode.getTextContent().matches("[\\s]*"))
				{
					domNode.removeChild(tempTextNode);
				}
			}
		}
		
		domNode.removeChild(tempNode);
		domNode.normalize();
	}
	
	/**
	 * Removes only the first direct child with the given name, together with a whitespace-only
	 * text node that follows it, and throws IFX_XML_REMOVE_FAILURE when no child matches.
	 */
	public void removeNode(String nodeNameStr) throws IfxApplicationException
	{
		NodeList childNodeList;
		boolean isNodeFound = false;
		childNodeList = domNode.getChildNodes();
		for(int i=0;i<childNodeList.getLength();i++)
		{
			Node node = childNodeList.item(i);
			if(node.getNodeName().compareTo(nodeNameStr)==0)
			{
				Node tempTextNode = node.getNextSibling();
				if(null != tempTextNode)
				{
					if (tempTextNode.getNodeType() == Node.TEXT_NODE) 
					{
						if (tempTextNode.getTextContent().matches("[\\s]*"))
						{
							domNode.removeChild(tempTextNode);
						}
					}
				}
				domNode.removeChild(node);
				domNode.normalize();
				isNodeFound = true;
				// Stopping here matters because the child list is live and removal has just
				// shifted the indexes of later children.
				break;
			}		
		}
		if(isNodeFound == false)
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_REMOVE_FAILURE);

	}
	
	/**
	 * setAttributeNode replaces any existing attribute with the same name; domNode must be an
	 * element for the cast to succeed.
	 */
	public void addAttribute(IfxAttribute attribToBeAdded) throws IfxApplicationException
	{
		Attr attr = doc.createAttribute(attribToBeAdded.getAttributeName());
		attr.setNodeValue(attribToBeAdded.getAttributeValue());
		((Element) domNode).setAttributeNode(attr);
	}
	
	/**
	 * attribType is accepted but not stored; the value is set as plain text.
	 */
	public void addAttribute(String attribName, String attribVal, IfxAttributeType attribType) throws IfxApplicationException
	{
		Attr attr = doc.createAttribute(attribName);
		attr.setNodeValue(attribVal);
		((Element) domNode).setAttributeNode(attr);
	}
	
	public void addAttribute(String attribName, int attribVal, IfxAttributeType attribType) throws IfxApplicationException
	{
		Attr attr = doc.createAttribute(attribName);
		// The number is stored in decimal text form, so 42 becomes "42".
		attr.setNodeValue(String.valueOf(attribVal));
		((Element) domNode).setAttributeNode(attr);
	}
	
	public void addAttribute(String attribName, String attribVal) throws IfxApplicationException
	{
		Attr attr = doc.createAttribute(attribName);
		attr.setNodeValue(attribVal);
		((Element) domNode).setAttributeNode(attr);
	}
	
	public void removeAttribute(IfxAttribute attrToBeRemoved) throws IfxApplicationException
	{
		((Element) domNode).removeAttribute(attrToBeRemoved.getAttributeName());
	}
	
	public void removeAttribute(String nameOfAttribute) throws IfxApplicationException
	{
		((Element) domNode).removeAttribute(nameOfAttribute);
	}
	
	/**
	 * Returns null when the attribute is absent; the type is always reported as string.
	 */
	public IfxAttribute getAttribute(String nameOfAttribute) throws IfxApplicationException
	{
		IfxAttribute attrib = null;
		Attr attr = ((Element) domNode).getAttributeNode(nameOfAttribute);
		if(null != attr)
		{
			IfxAttributeType ifxAttributeType = IfxAttributeType.IfxStringAttribute;
			attrib = new IfxAttribute(attr.getName(), attr.getValue(), ifxAttributeType);
		}
		return attrib;
	 
	}

	/**
	 * i stays 0; each pass removes the first entry of the live attribute map, which shrinks it, so
	 * the loop runs until the map is empty.
	 */
	public void removeAllAttributes() throws IfxApplicationException
	{
		NamedNodeMap attrList = ((Element) domNode).getAttributes();
		int i=0;
		while(i < attrList.getLength())
		{
			Node tempNode = attrList.item(i);
			if(null != tempNode)
			{
				((Element) domNode).removeAttribute(tempNode.getNodeName());
			}

		}
	}
	
	/**
	 * Like removeAllAttributes, this relies on the live child list shrinking after each removal of
	 * its first entry.
	 */
	public void removeAllNodes() throws IfxApplicationException
	{
		NodeList childNodeList = domNode.getChildNodes();
		int i=0;
		while(i < childNodeList.getLength())
		{
			Node childNode = childNodeList.item(i);
			if(null != childNode)
			{
				domNode.removeChild(childNode);
			}
		}
		
	}
	
	/**
	 * setTextContent replaces every child, element children included, with a single text node.
	 */
	public void setNodeText(String nodeTextStr) throws IfxApplicationException
	{
		domNode.setTextContent(nodeTextStr);
	}
	
	/**
	 * For a root element built by the public constructors, the parent is the Document node itself,
	 * whose owner document is null, so the returned wrapper has no document.
	 */
	public IfxNode getParentNode() throws IfxApplicationException
	{
		IfxNode parentNode = null;
		Node tempNode = domNode.getParentNode();
		if(null != tempNode)
		{
			parentNode = new IfxNode(tempNode, tempNode.getOwnerDocument());
		}
		return parentNode;
	}
	
	public boolean hasChildNodes() throws IfxApplicationException
	{
		return(domNode.hasChildNodes());
	}
	
	public boolean hasAttributes() throws IfxApplicationException
	{
		return(domNode.hasAttributes());
	}
	
	/**
	 * The XPath is evaluated relative to this node; the result is null when nothing matches, and a
	 * malformed expression raises IFX_XML_FAILURE.
	 */
	public IfxNode selectFirstNode(String xpath)
	{
		IfxNode ifxNode = null;

		try
		{
			Element element = (Element) xPath.evaluate(xpath, domNode, XPathConstants.NODE);

			if (null != element)
			{
				ifxNode = new IfxNode(element, element.getOwnerDocument());
			}
			return(ifxNode);
		}
		catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, e);

		}
	}
	
	/**
	 * Returns an empty list when nothing matches; each result wraps the live node in its own
	 * document rather than a copy.
	 */
	public LinkedList<IfxNode> selectAllNodes(String xpath) throws IfxApplicationException
	{
		LinkedList<IfxNode> ifxNodeList = null;
		int length;

		try
		{
			NodeList nodeList = (NodeList) xPath.evaluate(xpath, domNode, XPathConstants.NODESET);
			length = nodeList.getLength();
			ifxNodeList = new LinkedList<IfxNode>();

			for (int nodeIndex = 0; nodeIndex < length; nodeIndex++)
			{
				Element node = (Element) nodeList.item(nodeIndex);
				if (null != node)
				{
					IfxNode ifxNode = new IfxNode(node, node.getOwnerDocument());
					ifxNodeList.add(ifxNode);
				}
			}
			return (ifxNodeList);

		}
		catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE, e);

		}
	}
	
	/**
	 * Only changes an existing attribute, never creates one; the return value wraps this node.
	 */
	public IfxNode modifyAttribute(String nameOfAttribute, String attribValue) throws IfxApplicationException
	{
		IfxNode ifxNode = null;
		
		NamedNodeMap namedNodeMap = domNode.getAttributes();
		Node tempNode = namedNodeMap.getNamedItem(nameOfAttribute);
		if(null != tempNode)
		{
			tempNode.setNodeValue(attribValue);
			ifxNode = new IfxNode(domNode, domNode.getOwnerDocument());
		}
		else
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_ATTRIBUTE_NOT_FOUND);
		}
		return ifxNode;
	}
	
	/**
	 * nodeBefore must be a child of this node in the same document; otherwise nothing is inserted
	 * and null is returned. Any DOM error becomes IFX_XML_ADD_FAILURE without its cause.
	 */
	public IfxNode insertBefore(IfxNode nodeBefore, IfxNode nodeToBeInsert)
	{
		IfxNode ifxNode = null;
		try
		{
			Node node = doc.importNode(nodeToBeInsert.domNode, true);
			if(domNode.getOwnerDocument() == nodeBefore.domNode.getOwnerDocument())
			{
				domNode.insertBefore(node, nodeBefore.domNode);
				ifxNode = new IfxNode(domNode, domNode.getOwnerDocument());
			}
		}
		catch(Exception ex)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_ADD_FAILURE);
		}
		return ifxNode;
	}
}
