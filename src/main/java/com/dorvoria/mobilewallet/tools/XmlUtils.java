/*
 * Turns XML text into a DOM Document with a fresh factory on each call and reads trimmed text from
 * nodes; lookups therefore see tag names with any prefix left in place.
 */
package com.dorvoria.mobilewallet.tools;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Reads XML replies (the SOAP document uploads) with the platform DOM parser. Element names are
 * matched as written, without namespaces.
 */
public class XmlUtils {

    /**
     * Never throws: text that is null or not well-formed XML gives an empty document, in which
     * every element lookup finds nothing.
     */
    public Document parse(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            try {
                // Parse failures are logged and swallowed here; only a failure to create the
                // parser reaches the outer catch and leaves as IllegalStateException.
                return builder.parse(new InputSource(new StringReader(xml == null ? "" : xml)));
            } catch (Exception e) {
                DebugLog.logDebug("XmlUtils: " + e);
                return builder.newDocument();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text content of the node, trimmed; "" for a missing node.
     */
    public String getText(Node node) {
        if (node == null || node.getTextContent() == null) {
            return "";
        }
        // getTextContent joins the text of all descendants, so an element with child elements
        // gives their text run together.
        return node.getTextContent().trim();
    }
}
