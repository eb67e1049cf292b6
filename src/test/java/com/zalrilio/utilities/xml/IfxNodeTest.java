/*
 * Tests IfxNode both detached and inside a parsed document: building nodes, navigating to children
 * and parents, editing child lists and attributes, and the exact text of getNodeAsString. It
 * borrows the shop() fixture and the assertCode helper from IfxXmlDocTest.
 */
package com.zalrilio.utilities.xml;

import static com.zalrilio.utilities.xml.IfxXmlDocTest.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;

import com.zalrilio.utilities.xml.IfxXmlEnum.IfxAttributeType;
import com.zalrilio.utilities.xml.IfxXmlEnum.IfxNodeType;

class IfxNodeTest
{
	@Test
	void buildsDetachedNode()
	{
		LinkedList<IfxNode> children = new LinkedList<IfxNode>(Arrays.asList(new IfxNode("leaf"), new IfxNode("bud", IfxNodeType.IfxNodeElement)));
		LinkedList<IfxAttribute> attributes = new LinkedList<IfxAttribute>(Arrays.asList(new IfxAttribute("kind", "oak"), new IfxAttribute("age", "40")));
		IfxNode tree = new IfxNode("tree", children, attributes, "green");
		assertEquals("tree", tree.getNodeName());
		assertEquals("green", tree.getNodeText());
		// The expected output lists age before kind even though kind was added first. When
		// children are present, the text sits on its own line indented four spaces before them,
		// and childless elements close as <leaf/>.
		assertEquals("<tree age=\"40\" kind=\"oak\">\n    green\n    <leaf/>\n    <bud/>\n</tree>\n", tree.getNodeAsString());
	}

	@Test
	void navigatesFromNode()
	{
		IfxNode shop = IfxXmlDocTest.shop().getDocumentNode();
		assertEquals(3, shop.getChildNodes().size());
		// getNodes filters children by name, so index 1 is the second item, pear, and note is left
		// out.
		assertEquals("pear", shop.getNodes("item").get(1).getNodeText());
		IfxNode note = shop.getSingleNode("note");
		// A missing child name gives null here instead of an IfxApplicationException.
		assertNull(shop.getSingleNode("none"));
		assertEquals("shop", note.getParentNode().getNodeName());
		// The XPath is evaluated relative to this node, so "item[@id='2']" needs no leading /shop.
		assertEquals("pear", shop.selectFirstNode("item[@id='2']").getNodeText());
		assertEquals(2, shop.selectAllNodes("item").size());
		assertTrue(shop.hasChildNodes());
		assertFalse(note.hasChildNodes());
	}

	@Test
	void editsChildren()
	{
		IfxNode box = new IfxNode("box");
		box.appendChild(new IfxNode("b"));
		IfxNode b = box.getSingleNode("b");
		// The first argument is the existing child and the second is the node to insert, so a
		// lands ahead of b.
		box.insertBefore(b, new IfxNode("a"));
		box.appendChild(new IfxNode("c"));
		box.removeNode(b);
		box.removeNode("c");
		// c was already removed one line above, so removing it by name again must raise
		// IFX_XML_REMOVE_FAILURE.
		assertCode(IfxXmlErrorCode.IFX_XML_REMOVE_FAILURE, () -> box.removeNode("c"));
		assertEquals("<box>\n    <a/>\n</box>\n", box.getNodeAsString());
		box.removeAllNodes();
		box.setNodeText("empty");
		// With no children left, the text prints inline on the same line as the tags.
		assertEquals("<box>empty</box>\n", box.getNodeAsString());

		IfxXmlDoc doc = IfxXmlDocTest.shop();
		IfxNode note = doc.selectFirstNode("/shop/note");
		note.appendChild(new IfxNode("line"));
		// Removing by name takes out only the first matching item (apple). The edit to note made
		// through the selected node also shows in the document's output.
		doc.getDocumentNode().removeNode("item");
		assertEquals("<shop>\n    <item id=\"2\">pear</item>\n    <note>\n        <line/>\n    </note>\n</shop>\n", doc.getXmlString());
	}

	@Test
	void editsAttributes()
	{
		IfxNode node = new IfxNode("node");
		node.addAttribute(new IfxAttribute("a", "1"));
		node.addAttribute("b", "2");
		node.addAttribute("c", "3", IfxAttributeType.IfxStringAttribute);
		node.addAttribute("d", 4, IfxAttributeType.IfxIntAttribute);
		node.modifyAttribute("a", "one");
		assertEquals("one", node.getAttribute("a").getAttributeValue());
		// Index 3 is d, so the list keeps insertion order, and the int 4 comes back as the string
		// "4".
		assertEquals("4", node.getAttributeList().get(3).getAttributeValue());
		assertCode(IfxXmlErrorCode.IFX_XML_ATTRIBUTE_NOT_FOUND, () -> node.modifyAttribute("none", "x"));
		node.removeAttribute("b");
		// A throwaway attribute with an empty value still removes c, so the test requires matching
		// by name only.
		node.removeAttribute(new IfxAttribute("c", ""));
		assertEquals("<node a=\"one\" d=\"4\"/>\n", node.getNodeAsString());
		node.removeAllAttributes();
		assertFalse(node.hasAttributes());
	}
}
