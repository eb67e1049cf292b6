/*
 * Holds the shared fixtures and the assertCode helper, which IfxNodeTest uses as well. It tests
 * IfxXmlDoc end to end: building a document, loading and saving files in a temporary directory,
 * string round trips, attribute and node edits addressed by XPath, and schema validation. Every
 * failure is checked through the errorCode of the IfxApplicationException that is thrown.
 */
package com.zalrilio.utilities.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import com.zalrilio.utilities.xml.IfxXmlEnum.IfxAttributeType;

class IfxXmlDocTest
{
	/**
	 * SHOP has no whitespace between tags. readsAndWritesString expects it to serialise exactly as
	 * SHOP_INDENTED, with four-space indents and a trailing newline.
	 */
	static final String SHOP = "<shop><item id=\"1\">apple</item><item id=\"2\">pear</item><note/></shop>";

	static final String SHOP_INDENTED = "<shop>\n    <item id=\"1\">apple</item>\n    <item id=\"2\">pear</item>\n    <note/>\n</shop>\n";

	/**
	 * JUnit makes a fresh directory for each test and deletes it afterwards, so the files never
	 * clash.
	 */
	@TempDir
	Path dir;

	/**
	 * The assertion fails if the call returns normally or throws some other type; only then is the
	 * errorCode field compared.
	 */
	static void assertCode(int errorCode, Executable call)
	{
		assertEquals(errorCode, assertThrows(IfxApplicationException.class, call).errorCode);
	}

	/**
	 * Each call parses a new document, so edits made in one test cannot leak into another.
	 */
	static IfxXmlDoc shop()
	{
		IfxXmlDoc doc = new IfxXmlDoc();
		doc.setXmlString(SHOP);
		return doc;
	}

	@Test
	void buildsNewDocument()
	{
		IfxXmlDoc doc = new IfxXmlDoc();
		doc.createXmlDocument();
		doc.addRootNode("shop");
		IfxNode item = new IfxNode("item");
		doc.addNode("/shop", item);
		item.setNodeText("not in the document");
		// Nodes are appended in list order after the existing item, giving box then bag.
		doc.appendNodes("/shop", new LinkedList<IfxNode>(Arrays.asList(new IfxNode("box"), new IfxNode("bag"))));
		doc.setText("/shop/item", "apple");
		assertEquals("<shop>\n    <item>apple</item>\n    <box/>\n    <bag/>\n</shop>\n", doc.getXmlString());
		// An XPath that matches nothing raises IFX_XML_NODE_NOT_FOUND rather than returning null.
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.addNode("/none", new IfxNode("x")));
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.setText("/none", "x"));
	}

	@Test
	void loadsAndQueriesFile() throws Exception
	{
		Path file = dir.resolve("shop.xml");
		Files.write(file, SHOP_INDENTED.getBytes("UTF-8"));
		IfxXmlDoc doc = new IfxXmlDoc();
		doc.loadXmlDocument(file.toString());
		IfxNode root = doc.getDocumentNode();
		assertEquals("shop", root.getNodeName());
		// The indented file holds whitespace between elements, yet the count is 3, so only the
		// element children are counted.
		assertEquals(3, doc.getChildNodes(root).size());
		// "//item" matches at any depth, and the first match in document order is apple.
		IfxNode item = doc.selectFirstNode("//item");
		assertEquals("apple", item.getNodeText());
		assertEquals("pear", doc.selectAllNodes("//item").get(1).getNodeText());
		assertEquals("shop", doc.getParentNode("//note").getNodeName());
		assertEquals("shop", doc.getParentNode(item).getNodeName());
		assertCode(IfxXmlErrorCode.IFX_XML_FILE_NOT_FOUND, () -> doc.loadXmlDocument(dir.resolve("none.xml").toString()));
	}

	@Test
	void readsAndWritesString()
	{
		assertEquals(SHOP_INDENTED, shop().getXmlString());
		// A mismatched closing tag maps to the general IFX_XML_FAILURE code.
		assertCode(IfxXmlErrorCode.IFX_XML_FAILURE, () -> new IfxXmlDoc().setXmlString("<shop><item></shop>"));
	}

	@Test
	void savesAndLoadsBack()
	{
		String file = dir.resolve("out.xml").toString();
		IfxXmlDoc doc = shop();
		// The é and € characters check that save and load use matching encodings, so the text
		// survives the round trip.
		doc.setText("/shop/note", "Caf\u00e9 \u20ac");
		doc.saveXmlDocument(file);
		IfxXmlDoc loaded = new IfxXmlDoc();
		loaded.loadXmlDocument(file);
		assertEquals("apple", loaded.selectFirstNode("/shop/item").getNodeText());
		assertEquals("Caf\u00e9 \u20ac", loaded.selectFirstNode("/shop/note").getNodeText());
		// Saving into a directory that does not exist reports the same code as a missing input
		// file.
		assertCode(IfxXmlErrorCode.IFX_XML_FILE_NOT_FOUND, () -> shop().saveXmlDocument(dir.resolve("none/out.xml").toString()));
	}

	@Test
	void editsAttributesByXPath()
	{
		IfxXmlDoc doc = shop();
		doc.addAttribute("/shop/note", "by", "ann");
		doc.addAttribute("/shop/note", "count", 3);
		// The overload that takes only a type adds the attribute with an empty value, which is why
		// flag="" appears below.
		doc.addAttribute("/shop/note", "empty", IfxAttributeType.IfxStringAttribute);
		IfxNode note = doc.selectFirstNode("/shop/note");
		doc.addAttribute(note, "flag", IfxAttributeType.IfxStringAttribute);
		doc.modifyAttribute("/shop/note", "by", "bob", IfxAttributeType.IfxStringAttribute);
		assertCode(IfxXmlErrorCode.IFX_XML_ATTRIBUTE_NOT_FOUND, () -> doc.modifyAttribute("/shop/note", "none", "x", IfxAttributeType.IfxStringAttribute));
		doc.removeAttribute("/shop/note", "empty");
		assertEquals("<note by=\"bob\" count=\"3\" flag=\"\"/>\n", note.getNodeAsString());
		// The node comes from a different IfxXmlDoc, so this document refuses to edit it.
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_BELOGNG_IFXDOC, () -> doc.addAttribute(shop().getDocumentNode(), "a", IfxAttributeType.IfxStringAttribute));
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.addAttribute("/none", "a", "b"));
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.addAttribute("/none", "a", 1));
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.removeAttribute("/none", "a"));
	}

	@Test
	void removesNodes()
	{
		IfxXmlDoc doc = new IfxXmlDoc();
		// The newline between the items must not appear in the expected output. XPath positions
		// count from 1, so item[1] is apple.
		doc.setXmlString("<shop><item>apple</item>\n<item>pear</item><note/></shop>");
		doc.removeNode("/shop/item[1]");
		IfxNode note = doc.selectFirstNode("/shop/note");
		// note is not under /shop/item, so the node-belonging code is expected. The next call
		// passes its real parent and succeeds.
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_BELOGNG_IFXDOC, () -> doc.removeNode("/shop/item", note));
		doc.removeNode("/shop", note);
		assertEquals("<shop>\n    <item>pear</item>\n</shop>\n", doc.getXmlString());
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.removeNode("/none"));
		assertCode(IfxXmlErrorCode.IFX_XML_NODE_NOT_FOUND, () -> doc.removeNode("/none", note));
	}

	@Test
	void validatesAgainstSchema() throws Exception
	{
		Path xsd = dir.resolve("shop.xsd");
		// The schema allows any number of items with an integer id, followed by one note, so the
		// unmodified shop validates.
		Files.write(xsd, ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"shop\"><xs:complexType><xs:sequence>"
				+ "<xs:element name=\"item\" maxOccurs=\"unbounded\"><xs:complexType><xs:simpleContent><xs:extension base=\"xs:string\">"
				+ "<xs:attribute name=\"id\" type=\"xs:int\"/></xs:extension></xs:simpleContent></xs:complexType></xs:element>"
				+ "<xs:element name=\"note\"/></xs:sequence></xs:complexType></xs:element></xs:schema>").getBytes("UTF-8"));
		IfxXmlDoc doc = shop();
		doc.validateSchema(xsd.toString());
		// "/shop/item" selects the first item, and a non-integer id breaks the xs:int rule, so
		// validation must fail.
		doc.addAttribute("/shop/item", "id", "one");
		assertCode(IfxXmlErrorCode.IFX_XML_SCHEMA_VALIDATION_FAILURE, () -> doc.validateSchema(xsd.toString()));
	}
}
