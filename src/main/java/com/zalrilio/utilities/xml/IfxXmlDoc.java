package com.zalrilio.utilities.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.zalrilio.utilities.xml.IfxXmlEnum.IfxAttributeType;

/**
 * This class provides facility to create XML Document which include creating
 * new XML, loading existing XML, inserting nodes, inserting attributes and
 * searching nodes in the document and save it as XML.
 * 
 * 
 */
public class IfxXmlDoc implements IIfxXmlDocument
{
	/**
	 * Represents the XML Document.
	 */
	private Document doc;

	/**
	 * Represents the XPath object to evaluate an XPath expression.
	 */
	XPathFactory xpFactory = XPathFactory.newInstance();
	/**
	 * An XPath object is not thread-safe and every method shares this one, so one instance must
	 * not be used from several threads at once.
	 */
	XPath xPath = xpFactory.newXPath();

	/**
	 * This is a API to create a new XML Document with all configuring
	 * parameter.
	 * 
	 * @throws IfxApplicationException
	 * 
	 */
	public void createXmlDocument() throws IfxApplicationException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder parser;
			parser = factory.newDocumentBuilder();
			// A new empty document replaces any current one. Nothing is parsed here, so the entity
			// features set when loading are not needed.
			doc = parser.newDocument();
		} catch (ParserConfigurationException pce)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					pce);
		}
	}

	/**
	 * This is a API to load existing XML Document.
	 * 
	 * @param file
	 *            filename of XML to be loaded.
	 * @throws IfxApplicationException
	 * 
	 */
	public void loadXmlDocument(String file) throws IfxApplicationException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Do not resolve external entities or DTDs while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name belongs to the Xerces-based parser; a parser that does not know it
			// makes setFeature throw, which is reported as IFX_XML_FAILURE.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder parser;

			parser = factory.newDocumentBuilder();
			File tempFile = new File(file);
			// The field is assigned only after a successful parse, so on any failure the
			// previously held document stays in place.
			doc = parser.parse(tempFile);
		} catch (IOException io)
		{
			// Any I/O error while reading is reported as file not found, not only a missing file.
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_FILE_NOT_FOUND, io);
		} catch (ParserConfigurationException pce)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					pce);
		} catch (SAXException saxe)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					saxe);
		}
	}

	/**
	 * This is a API to add a attribute to the existing Node in the document.
	 * 
	 * @param path
	 *            XPath string to specify the location of node to which
	 *            attribute to be added in the document.
	 * @param attrib
	 *            Name of the attribute.
	 * @param attribValue
	 *            String value of the attribute to be added.
	 * @throws IfxApplicationException
	 * 
	 */
	public void addAttribute(String path, String attrib, String attribValue)
			throws IfxApplicationException
	{
		try
		{
			// XPathConstants.NODE yields the first match in document order, or null when nothing
			// matches. The path must select an element; an attribute or text node fails the cast.
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				// An existing attribute of the same name is overwritten.
				element.setAttribute(attrib, attribValue);
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_ADD_FAILURE, xe);
		}
	}

	/**
	 * This is a API to add a attribute to the existing Node in the document.
	 * 
	 * @param path
	 *            XPath string to specify the location of node to which
	 *            attribute to be added in the document.
	 * @param attrib
	 *            Name of the attribute.
	 * @param attribValue
	 *            Integer value of the attribute to be added.
	 * @throws IfxApplicationException
	 * 
	 */
	public void addAttribute(String path, String attrib, int attribValue)
			throws IfxApplicationException
	{
		try
		{
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				element.setAttribute(attrib, String.valueOf(attribValue));
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_ADD_FAILURE, xe);
		}
	}

	/**
	 * This is a API to remove an existing attribute from the document.
	 * 
	 * @param path
	 *            XPath string to specify the location of node from which
	 *            attribute to be removed in the document.
	 * @param attrib
	 *            Name of the attribute to be removed.
	 * @throws IfxApplicationException
	 * 
	 */

	public void removeAttribute(String path, String attrib)
			throws IfxApplicationException
	{
		try
		{
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				// Removing an attribute the element does not have does nothing; only a missing
				// element raises an error.
				element.removeAttribute(attrib);
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_REMOVE_FAILURE, xe);
		}
	}

	/**
	 * This is a API to add a root node to the empty document.
	 * 
	 * @param nodeName
	 *            Name of the node that has to be appended.
	 * @return IfxNode returns node added to the document.
	 * 
	 */
	public IfxNode addRootNode(String nodeName)
	{
		Element element = doc.createElement(nodeName);
		// A document holds at most one element child, so this works only while there is no root; a
		// second call makes DOM throw a HIERARCHY_REQUEST_ERR. The document must already exist
		// from createXmlDocument, loadXmlDocument or setXmlString.
		doc.appendChild(element);
		IfxNode ifxNode = new IfxNode(element, element.getOwnerDocument());
		return ifxNode;
	}

	/**
	 * This is a API to add a copy of a node as child of an existing node in
	 * the document.
	 * 
	 * @param path
	 *            XPath string to specify the location of node to which node to
	 *            be added in the document.
	 * @param node
	 *            IfxNode object to be added in the document.
	 * @return IfxNode returns node added to the document.
	 * @throws IfxApplicationException
	 * 
	 */
	public IfxNode addNode(String path, IfxNode node)
			throws IfxApplicationException
	{
		IfxNode ifxNode = null;
		try
		{
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				Node importSourceNode = node.GetDomNode();
				// importNode makes a deep copy owned by this document; the source node is left
				// unchanged and may come from any document. The returned IfxNode wraps the copy,
				// not the argument.
				Node importTargetNode = doc.importNode(importSourceNode,
						true);
				element.appendChild(importTargetNode);
				ifxNode = new IfxNode(importTargetNode,
						importTargetNode.getOwnerDocument());
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_ADD_FAILURE, xe);
		}

		return ifxNode;
	}

	/**
	 * This is a API to delete a node from the document.
	 * 
	 * @param path
	 *            XPath string to specify the location of node to be removed
	 *            from the document.
	 * @throws IfxApplicationException
	 * 
	 */
	public void removeNode(String path) throws IfxApplicationException
	{
		try
		{
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				Node n = element.getParentNode();
				// The following sibling must be read before the element is removed, because a
				// detached node has no siblings. Only a text node holding nothing but whitespace
				// (or nothing at all) is dropped, so the indentation after the element goes with
				// it and real text stays.
				Node tempTextNode = element.getNextSibling();
				if ((tempTextNode != null)
						&& (tempTextNode.getNodeType() == Node.TEXT_NODE))
				{
					if (tempTextNode.getTextContent().matches("[\\s]*"))
					{
						n.removeChild(tempTextNode);
					}
				}

				n.removeChild(element);
				// Merges text nodes that the removal left side by side, such as the indentation
				// before the element and the text after it, into one.
				n.normalize();
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_REMOVE_FAILURE, xe);
		}
	}

	/**
	 * This is a API to delete a given child node of the node at the path,
	 * together with the whitespace text following it.
	 * 
	 * @param path
	 *            XPath string to specify the location of the parent node.
	 * @param nodeToBeRemoved
	 *            child node to be removed.
	 * @throws IfxApplicationException
	 */
	public void removeNode(String path, IfxNode nodeToBeRemoved)
			throws IfxApplicationException
	{

		try
		{
			boolean isNodeFound = false;
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				NodeList nodeList = element.getChildNodes();
				for (int i = 0; i < nodeList.getLength(); i++)
				{
					Node childNode = nodeList.item(i);
					Node domNode = nodeToBeRemoved.GetDomNode();
					// Matching is by node identity, so the argument must be the very child in this
					// document, such as one from selectFirstNode or getChildNodes. A node with
					// equal content but a different identity is not found.
					if (childNode.isSameNode(domNode))
					{
						Node tempTextNode = childNode.getNextSibling();
						if ((tempTextNode != null)
								&& (tempTextNode.getNodeType() == Node.TEXT_NODE))
						{
							if (tempTextNode.getTextContent().matches("[\\s]*"))
							{
								element.removeChild(tempTextNode);
							}
						}

						element.removeChild(childNode);
						element.normalize();
						isNodeFound = true;
						// The child list is live and shrinks on removal, so the loop must stop at
						// the first match.
						break;
					}

				}

				if (isNodeFound == false)
				{
					// A node that exists elsewhere in the document but is not a direct child of
					// the element at the path also ends here.
					throw new IfxApplicationException(
							IfxXmlErrorCode.IFX_XML_NODE_NOT_BELOGNG_IFXDOC);
				}
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_REMOVE_FAILURE, xe);
		}
	}

	/**
	 * This is a API to set text value in the existing node.
	 * 
	 * @param path
	 *            XPath string to specify the location of node to which text has
	 *            to be set.
	 * @param text
	 *            String value of the text to be set in the document.
	 * @throws IfxApplicationException
	 * 
	 */
	public void setText(String path, String text)
			throws IfxApplicationException
	{
		try
		{
			Element element = (Element) xPath.evaluate(path, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				// Replaces every child of the element, child elements included, with one text
				// node; an empty or null text leaves it with no children.
				element.setTextContent(text);
			} else
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND);
			}
		} catch (XPathException xe)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					xe);
		}
	}

	/**
	 * This is a API to save the loaded or newly created document to the file.
	 * 
	 * @param file
	 *            Name of the file in which document to be saved.
	 * @throws IfxApplicationException
	 * 
	 */
	public void saveXmlDocument(String file) throws IfxApplicationException
	{
		File xmlOutputFile = new File(file);
		FileOutputStream fos;
		try
		{
			fos = new FileOutputStream(xmlOutputFile);
		} catch (FileNotFoundException fe)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_FILE_NOT_FOUND, fe);
		}
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		// The JDK's built-in transformer recognises "indent-number"; another TransformerFactory
		// may reject it with IllegalArgumentException. It only has an effect because INDENT is set
		// to yes below.
		transformerFactory.setAttribute("indent-number", 4);
		Transformer transformer;
		try
		{
			transformer = transformerFactory.newTransformer();

			transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		} catch (TransformerConfigurationException te)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					te);
		}

		Source source = new DOMSource(doc);
		Result result = new StreamResult(fos);
		try
		{
			transformer.transform(source, result);
			fos.flush();
			fos.close();
		} catch (TransformerException te)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					te);
		} catch (IOException ioe)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					ioe);
		}
	}

	/**
	 * This is a API to fetch first node from the document according to the
	 * XPath expression.
	 * 
	 * @param xpath
	 *            XPath expression specifying the node to be returned.
	 * @return IfxNode
	 * @throws IfxApplicationException
	 * 
	 */
	public IfxNode selectFirstNode(String xpath) throws IfxApplicationException
	{
		IfxNode ifxNode = null;
		try
		{
			Element element = (Element) xPath.evaluate(xpath, doc,
					XPathConstants.NODE);

			// Unlike the methods that change the document, a path that matches nothing returns
			// null here instead of throwing.
			if (element != null)
			{
				ifxNode = new IfxNode(element, element.getOwnerDocument());
			}
		} catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					e);
		}

		return ifxNode;
	}

	/**
	 * This is a API to fetch list of nodes from the document according to the
	 * XPath expression.
	 * 
	 * @param xpath
	 *            XPath expression specifying the node to be returned.
	 * @return LinkedList<IfxNode> list of Nodes specified by argument.
	 * @throws IfxApplicationException
	 * 
	 */
	public LinkedList<IfxNode> selectAllNodes(String xpath)
			throws IfxApplicationException
	{
		LinkedList<IfxNode> ifxNodeList = null;
		try
		{
			NodeList nodeList = (NodeList) xPath.evaluate(xpath, doc,
					XPathConstants.NODESET);
			int length = nodeList.getLength();
			// On success the list is never null; no match gives an empty list. Every selected node
			// must be an element because of the cast below.
			ifxNodeList = new LinkedList<IfxNode>();

			for (int nodeIndex = 0; nodeIndex < length; nodeIndex++)
			{
				Node node = (Element) nodeList.item(nodeIndex);
				if (node != null)
				{
					IfxNode ifxNode = new IfxNode(node, node.getOwnerDocument());
					ifxNodeList.add(ifxNode);
				}
			}
		} catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					e);
		}

		return ifxNodeList;
	}

	/**
	 * This is a API to fetch the parent node from the document.
	 * 
	 * @param xpath
	 *            XPath expression specifying the node
	 * @return IfxNode
	 * @throws IfxApplicationException
	 */
	public IfxNode getParentNode(String xpath) throws IfxApplicationException
	{
		IfxNode parentNode = null;
		try
		{
			Element element = (Element) xPath.evaluate(xpath, doc,
					XPathConstants.NODE);
			if (element != null)
			{
				// For the root element this is the Document node, so the result is non-null
				// whenever the path matches.
				Node tempNode = element.getParentNode();
				if (tempNode != null)
				{
					parentNode = new IfxNode(tempNode,
							tempNode.getOwnerDocument());
				}
			}
		} catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					e);
		}

		return parentNode;
	}

	/**
	 * This is a API to fetch the parent node from the document.
	 * 
	 * @param currentNode
	 *            IfxNode specifying the current node
	 * @return IfxNode
	 * @throws IfxApplicationException
	 */
	public IfxNode getParentNode(IfxNode currentNode)
			throws IfxApplicationException
	{
		IfxNode returnNode = null;
		Node domNode = currentNode.GetDomNode();
		if (domNode != null)
		{
			// A node not attached to a tree, or the Document itself, has no parent and gives null.
			Node tempNode = domNode.getParentNode();
			if (tempNode != null)
			{
				returnNode = new IfxNode(tempNode, tempNode.getOwnerDocument());
			}
		}
		return returnNode;
	}

	/**
	 * This is a API to get document as a string.
	 * 
	 * @return document as a string
	 * @throws IfxApplicationException
	 */
	public String getXmlString() throws IfxApplicationException
	{
		String xmlFormattedString = null;
		// Requires a root element. Only the document element is passed on, so nodes outside it,
		// such as top-level comments, are not in the string.
		Element tempNode = doc.getDocumentElement();
		IfxNode tempIfxNode = new IfxNode(tempNode, tempNode.getOwnerDocument());
		xmlFormattedString = tempIfxNode.getNodeAsString();
		return xmlFormattedString;
	}

	/**
	 * This is a API to load a document from the string.
	 * 
	 * @param xmlFormattedString
	 *            document as a string
	 * @throws IfxApplicationException
	 */
	public void setXmlString(String xmlFormattedString)
			throws IfxApplicationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder parser;
		try
		{
			// Do not resolve external entities or DTDs while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser = factory.newDocumentBuilder();

			StringReader stringReader;
			try
			{
				stringReader = new StringReader(xmlFormattedString);
				InputSource source = new InputSource(stringReader);
				// As with loading a file, doc is replaced only after the string parses, and an
				// unknown feature above ends in IFX_XML_FAILURE.
				doc = parser.parse(source);

			} catch (SAXException e)
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_FAILURE, e);
			} catch (IOException e)
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_FAILURE, e);
			}
		} catch (ParserConfigurationException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					e);
		}
	}

	/**
	 * This is a API to validate the document according to the schema
	 * (*.xsd)file.
	 * 
	 * @param schemaPath
	 *            string of the schema file path.
	 * @throws IfxApplicationException
	 */
	public void validateSchema(String schemaPath)
			throws IfxApplicationException
	{
		// 1. Lookup a factory for the W3C XML Schema language
		SchemaFactory factory = SchemaFactory
				.newInstance("http://www.w3.org/2001/XMLSchema"); //$NON-NLS-1$

		// 2. Compile the schema from the given path.
		StreamSource streamSource = new StreamSource(schemaPath);
		Schema schema = null;
		try
		{
			// The path string is taken as a system identifier and resolved as a URI. A schema that
			// fails to compile is reported with the same code as an invalid document.
			schema = factory.newSchema(streamSource);
		} catch (SAXException e)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_SCHEMA_VALIDATION_FAILURE, e);
		}

		// 3. Get a validator from the schema.
		Validator validator = schema.newValidator();

		// 4. Check the document
		try
		{
			// With no error handler set, the first schema error ends validation with a
			// SAXException, so only that error is reported.
			validator.validate(new DOMSource(doc));
		} catch (SAXException e)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_SCHEMA_VALIDATION_FAILURE, e);
		} catch (IOException e)
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_SCHEMA_VALIDATION_FAILURE, e);
		}
	}

	
	/**
	 * This is a API to append copies of nodes as children of an existing node
	 * 
	 * @param xpath
	 *            XPath string to specify the location of node.
	 * @param nodeList
	 *            list of nodes to add
	 * @return IfxNode the node the children were appended to
	 * @throws IfxApplicationException
	 */
	public IfxNode appendNodes(String xpath, LinkedList<IfxNode> nodeList)
			throws IfxApplicationException
	{
		IfxNode returnNode = null;
		try
		{
			Node currentNode = (Node) xPath.evaluate(xpath, doc,
					XPathConstants.NODE);
			Iterator<IfxNode> iterator = nodeList.iterator();
			while (iterator.hasNext())
			{
				IfxNode tempIfxNode = iterator.next();
				Node tempNode = tempIfxNode.GetDomNode();
				// Each node is deep-copied into this document and appended in list order; an empty
				// list leaves the target unchanged but still returns it.
				Node tempNodeToBeAdded = doc.importNode(tempNode, true);
				currentNode.appendChild(tempNodeToBeAdded);
			}
			returnNode = new IfxNode(currentNode,
					currentNode.getOwnerDocument());
		} catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_ADD_FAILURE,e);
		}
		return returnNode;
	}

	/**
	 * This is a API to add an empty attribute
	 * 
	 * @param xpath
	 *            XPath string to specify the location of node.
	 * @param attributeName
	 * @param attrType
	 *            value type enum
	 * @throws IfxApplicationException
	 */
	public void addAttribute(String xpath, String attributeName,
			IfxAttributeType attrType) throws IfxApplicationException
	{
		try
		{
			Node currentNode = (Node) xPath.evaluate(xpath, doc,
					XPathConstants.NODE);
			// The new attribute has an empty value; setAttributeNode replaces an existing
			// attribute of the same name, so its old value is lost.
			Attr attr = doc.createAttribute(attributeName);
			((Element) currentNode).setAttributeNode(attr);
		} catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_ADD_FAILURE,e);
		}
	}
	
	/**
	 * This is a API to add an empty attribute
	 * 
	 * @param ifxNode
	 *            node of this document to which the attribute is added.
	 * @param attributeName
	 * @param attrType
	 *            value type enum
	 * @return IfxNode
	 * @throws IfxApplicationException
	 */
	public IfxNode addAttribute(IfxNode ifxNode, String attributeName,
			IfxAttributeType attrType) throws IfxApplicationException
	{
		IfxNode returnNode = null;
		// Only nodes already owned by this document are accepted; a node from another document is
		// rejected instead of imported.
		if (doc.equals(ifxNode.GetDomDocument()))
		{
			Node domNode = ifxNode.GetDomNode();
			// A wrapper holding no DOM node gives a null result instead of an error.
			if (domNode != null)
			{
				Attr attr = doc.createAttribute(attributeName);
				((Element) domNode).setAttributeNode(attr);
				returnNode = ifxNode;
			}
		} else
		{
			throw new IfxApplicationException(
					IfxXmlErrorCode.IFX_XML_NODE_NOT_BELOGNG_IFXDOC);
		}
		return returnNode;
	}
	

	/**
	 * This is is an API to modify attribute of an existing node
	 * 
	 * @param xpath
	 *            XPath string to specify the location of node.
	 * @param attributeName
	 * @param attribValue
	 * @param attrType
	 *            value type enum
	 * @throws IfxApplicationException
	 */

	public void modifyAttribute(String xpath, String attributeName,
			String attribValue, IfxAttributeType attrType)
			throws IfxApplicationException
	{
		try
		{
			Node currentNode = (Node) xPath.evaluate(xpath, doc,
					XPathConstants.NODE);
			NamedNodeMap namedNodeMap = currentNode.getAttributes();
			Node tempNode = namedNodeMap.getNamedItem(attributeName);
			// Only an existing attribute can be changed here; addAttribute creates one.
			if (tempNode == null)
			{
				throw new IfxApplicationException(
						IfxXmlErrorCode.IFX_XML_ATTRIBUTE_NOT_FOUND);
			}
			tempNode.setNodeValue(attribValue);
		} catch (XPathExpressionException e)
		{
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					e);
		}
	}
	
	/**
	 * This function gives all childs of specified parent node Note: This
	 * function does not give Text Node
	 * 
	 * @param currentNode
	 * @return A List of IfxNode
	 * @throws IfxApplicationException
	 */
	public LinkedList<IfxNode> getChildNodes(IfxNode currentNode)
			throws IfxApplicationException
	{
		LinkedList<IfxNode> childNodeList = new LinkedList<IfxNode>();
		IfxNode ifxNode = null;
		Node tempChildNode;
		try
		{
			Node tempNode = currentNode.GetDomNode();
			NodeList tempChildList = tempNode.getChildNodes();
			int tempChildListLength = tempChildList.getLength();
			for (int i = 0; i < tempChildListLength; i++)
			{
				tempChildNode = tempChildList.item(i);
				// Only direct element children are returned, in document order; text, comments and
				// processing instructions are skipped.
				if (Node.ELEMENT_NODE == tempChildNode.getNodeType())
				{
					ifxNode = new IfxNode(tempChildNode,
							tempChildNode.getOwnerDocument());
					childNodeList.add(ifxNode);
				}
			}
		} catch (Exception e)
		{
			// Any failure, including a null node, is reported as IFX_XML_FAILURE.
			throw new IfxApplicationException(IfxXmlErrorCode.IFX_XML_FAILURE,
					e);
		}

		return childNodeList;
	}
	
	/**
	 * This gives the root element node of the document
	 * 
	 * @return IfxNode
	 * @throws IfxApplicationException
	 */
	
	public IfxNode getDocumentNode() throws IfxApplicationException
	{
		IfxNode ifxNode = null;
		// Requires a root element; an empty document has none.
		Node tempNode = doc.getDocumentElement();
		ifxNode = new IfxNode(tempNode, tempNode.getOwnerDocument());
		return ifxNode;
	}
}
