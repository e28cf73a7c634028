/*
 * Parses XML streams into DOM Documents through one shared DocumentBuilderFactory, set at class
 * load to skip external entities, external DTDs and XInclude, and gives subclasses helpers that
 * read a node's direct children by name. createDoc logs any failure and returns null, so callers
 * must check the result.
 */
package com.zentavia.xml;

import com.zentavia.lang.assertion.Assertion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Parser {

    private static Logger log_ = LoggerFactory.getLogger(Parser.class);
    private static DocumentBuilderFactory factory_;

    static {
        factory_ = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities or external DTDs while parsing
        try {
            factory_.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory_.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            log_.warn("Could not disable external entities", e);
        }
        factory_.setXIncludeAware(false);
    }

    public static Document createDoc(InputStream is) {
        try {
            Assertion.notNull(is);
            // Any exception in this block is logged and becomes a null return instead of
            // propagating.
            return factory_.newDocumentBuilder().parse(is);
        } catch (Exception e) {
            log_.error("Error parsing", e);
            return null;
        }
    }

    /**
     * Throws NumberFormatException when the child is missing, because parseString then returns
     * null, or when the text is not a plain integer; " 42 " with spaces also fails.
     */
    protected Long parseLong(Node node, String name) {
        return Long.parseLong(parseString(node, name));
    }

    protected String parseString(Node node, String name) {
        Node nChild = findChild(node, name);
        if (nChild == null) {
            return null;
        }
        return nChild.getTextContent();
    }

    /**
     * Only direct children are checked, text and comment nodes included, and the first exact name
     * match wins; findChildren returns all matches instead.
     */
    protected Node findChild(Node node, String name) {
        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            Node nChild = node.getChildNodes().item(i);
            if (nChild.getNodeName().equals(name)) {
                return nChild;
            }
        }
        return null;
    }

    protected List<Node> findChildren(Node node, String name) {
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            Node nChild = node.getChildNodes().item(i);
            if (nChild.getNodeName().equals(name)) {
                nodes.add(nChild);
            }
        }
        return nodes;
    }

    /**
     * Writes each node name in angle brackets followed by its children recursively, separated by
     * spaces, with no end tags or values; text nodes show as <#text>.
     */
    protected String print(Node node) {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(node.getNodeName()).append(">");
        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            Node nChild = node.getChildNodes().item(i);
            sb.append(print(nChild)).append(" ");
        }
        return sb.toString();
    }
}
