package com.zalrilio.utilities.xml;

import java.util.LinkedList;

import com.zalrilio.utilities.xml.IfxXmlEnum.IfxAttributeType;

/**
 * IfxApplicationException extends RuntimeException, so the throws clauses here only document
 * behaviour. Callers are not forced to catch it, and methods without a throws clause, such as
 * addRootNode, can still raise it.
 */
public interface IIfxXmlDocument 
{
	/**
	 * Creates an empty Xml Document object. Any error encountered will result in IfxApplicationException Exception.
	 * @throws IfxApplicationException
	 */
	public void createXmlDocument() throws IfxApplicationException;
	
	/**
	 * Loads an Xml Document from the given file. Any error encountered will result in IfxApplicationException Exception.
	 * @param xmlFileName - Name of file containing xml document.
	 * @throws IfxApplicationException 
	 */
	public void loadXmlDocument(String xmlFileName) throws IfxApplicationException;
	
	/**
	 * Add an attribute to an existing node.
	 * @param nodeXPath - XPath string of the node to which attribute 
	 * needs to be added.
	 * @param attributeName - Name of the attribute to be added
	 * @param attributeValue - Value of the attribute.
	 * @throws IfxApplicationException
	 */
	public void addAttribute(String nodeXPath, String attributeName, String attributeValue) throws IfxApplicationException;
	
	/**
	 * Same as the String overload, except that the value is given as an int.
	 */
	public void addAttribute(String nodeXPath, String attributeName, int attributeValue) throws IfxApplicationException;

	/**
	 * Removes an attribute of a given node.
	 * @param nodeXpath - The node of which the attribute needs to be removed.
	 * @param attributeName - Name of the attribute.
	 */
	public void removeAttribute(String nodeXpath, String attributeName) throws IfxApplicationException;
	
	/**
	 * Add a root level node to the xml document.
	 * @param nodeName - Name of the root node.
	 * @return - The added root node.
	 */
	public IfxNode addRootNode(String nodeName);
	
	/**
	 * Add a node to the xml document.
	 * @param xPathStr - XPath of the parent node to which node should be added.
	 * @param newNode - Node to be added.
	 * @return - Recently added node object.
	 * @throws IfxApplicationException
	 */
	public IfxNode addNode(String xPathStr, IfxNode newNode) throws IfxApplicationException;

	/**
	 * Remove a node from a given xml document.
	 * @param nodeXPath - XPath of the node to be removed.
	 * @throws IfxApplicationException
	 */
	public void removeNode(String nodeXPath) throws IfxApplicationException;
	
	/**
	 * Removes a node from a given xml document.
	 * @param xPathStr - XPath of the parent node of the node to be removed.
	 * @param nodeToRemove - The node to be removed.
	 * @throws IfxApplicationException
	 */
	public void removeNode(String xPathStr, IfxNode nodeToRemove) throws IfxApplicationException;
	
	/**
	 * Sets the text value for a node. 
	 * Note: Only applicable for document and element nodes.
	 * @param nodeXPath - XPath of the node.
	 * @param nodeText - Text to set.
	 * @throws IfxApplicationException
	 */
	public void setText(String nodeXPath, String nodeText) throws IfxApplicationException;
	
	/**
	 * Saves the xml document to the given filename.
	 * @param xmlFile - Name of the file to which xml needs to be saved.
	 * @throws IfxApplicationException
	 */
	public void saveXmlDocument(String xmlFile) throws IfxApplicationException;
	
	/**
	 * Selects first node that matches the XPath.
	 * @param xPathStr - The XPath whose first matching node is to be searched.
	 * @return - First node that matches the XPath
	 * @throws IfxApplicationException
	 */
	public IfxNode selectFirstNode(String xPathStr) throws IfxApplicationException;
	
	/**
	 * Selects all the matching nodes from a document for a given XPath
	 * @param xPathStr - The XPath criteria to search for
	 * @return - A link list of IfxNode objects that matches the xPathStr.
	 * @throws IfxApplicationException
	 */
	public LinkedList<IfxNode> selectAllNodes(String xPathStr) throws IfxApplicationException;

	/**
	 * Returns the parent node for a given child node
	 * @param childXPath - XPath of the child node.
	 * @return - Parent node of the child
	 * @throws IfxApplicationException
	 */
	public IfxNode getParentNode(String childXPath) throws IfxApplicationException;
	
	/**
	 * Returns the parent node for a given child node
	 * @param childNode - The child node to find the parent of.
	 * @return - Parent node of the child node.
	 * @throws IfxApplicationException
	 */
	public IfxNode getParentNode(IfxNode childNode) throws IfxApplicationException;
	
	/**
	 * Returns the XML Document contained as string.
	 * @return - XML Document as a string.
	 * @throws IfxApplicationException
	 */
	public String getXmlString() throws IfxApplicationException;
	
	/**
	 * Constructs a xml document from XML string.
	 * @param xmlString - xml document as a string type.
	 * @throws IfxApplicationException
	 */
	public void setXmlString(String xmlString) throws IfxApplicationException;
	
	/**
	 * Validate the document against a schema.
	 * Throws exception if the document fails schema validation.
	 * @param xsdFile - The xsd file path against which the validation should be performed.
	 * @throws IfxApplicationException
	 */
	public void validateSchema(String xsdFile) throws IfxApplicationException;
	
	/**
	 * Appends a linked list of nodes to a to given parent.
	 * @param parentNodeXPath - Xpath of the parent node to which nodes are to be appended.
	 * @param childNodes - The linked list of IfxNode objects to be appended as children of the node passed.
	 * @return - the parent node whose children are appended.
	 * @throws IfxApplicationException
	 */
	public IfxNode appendNodes(String parentNodeXPath, LinkedList<IfxNode> childNodes) throws IfxApplicationException;
	
	/**
	 * Adds an attribute name passed to the node corresponding to Xpath string passed.
	 * @param nodeXPath Xpath of the node to which Attribute is to be added.
	 * @param attribName Name of the attribute to add.
	 * @param attribType Type of the attribute
	 * @throws IfxApplicationException
	 */
	public void addAttribute(String nodeXPath, String attribName, IfxAttributeType attribType) throws IfxApplicationException;
	
	/**
	 * Adds an attribute name passed to the node corresponding given.
	 * @param ifxNode Ifx node to which Attribute is to be added.
	 * @param attribName Name of the attribute to add.
	 * @param attribType Type of the attribute
	 * @throws IfxApplicationException
	 */
	public IfxNode addAttribute(IfxNode ifxNode, String attribName, IfxAttributeType attribType) throws IfxApplicationException;

	/**
	 * Modifies an existing attribute of a node.
	 * @param nodeXPath Xpath of the node whose attribute is to be modified.
	 * @param attribName Name of the attribute to be modified
	 * @param attribVal Value of the attribute to modify into.
	 * @param attribType Type of the attribute.
	 * @throws IfxApplicationException Throws exception when the attribute does not exist.
	 */
	public void modifyAttribute(String nodeXPath, String attribName, String attribVal, IfxAttributeType attribType) throws IfxApplicationException;
	
	/**
	 * Retrieves the child nodes of an IfxNode
	 * @param parentNode - IfxNode object whose child nodes are to be retrieved.
	 * @return - Child nodes of entered parent Node
	 * @throws IfxApplicationException
	 */
	public LinkedList<IfxNode> getChildNodes(IfxNode parentNode) throws IfxApplicationException;
	
	/**
	 * Retrieves the first node of the document
	 * @return - XML node representing the first node of the document
	 * @throws IfxApplicationException
	 */
	public IfxNode getDocumentNode() throws IfxApplicationException;
 
}
