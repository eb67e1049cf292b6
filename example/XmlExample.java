import java.util.LinkedList;

import com.zalrilio.utilities.xml.IfxNode;
import com.zalrilio.utilities.xml.IfxXmlDoc;

/**
 * Builds a small library document, saves it to the file named by the first
 * argument, loads it back, selects nodes with an XPath and prints them.
 */
public class XmlExample
{
	public static void main(String[] args)
	{
		String file = args.length > 0 ? args[0] : "library.xml";

		IfxXmlDoc doc = new IfxXmlDoc();
		doc.createXmlDocument();
		doc.addRootNode("library");
		String[][] books = { { "Dune", "1965" }, { "Anathem", "2008" }, { "Piranesi", "2020" } };
		for (String[] book : books)
		{
			IfxNode node = new IfxNode("book");
			node.addAttribute("year", book[1]);
			node.setNodeText(book[0]);
			doc.addNode("/library", node);
		}
		doc.addAttribute("/library", "books", books.length);
		doc.saveXmlDocument(file);

		IfxXmlDoc loaded = new IfxXmlDoc();
		loaded.loadXmlDocument(file);
		LinkedList<IfxNode> recent = loaded.selectAllNodes("/library/book[@year > 2000]");
		System.out.println("Books after 2000 in " + file + ":");
		for (IfxNode book : recent)
		{
			System.out.println("  " + book.getNodeText() + " (" + book.getAttribute("year").getAttributeValue() + ")");
		}
		System.out.println(loaded.getXmlString());
	}
}
