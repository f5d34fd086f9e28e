package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the ksoap2 serialization envelope; SOAP 1.1 only. It writes the request envelope
 * around the SoapObject given to setOutputSoapObject and reads a response envelope, putting the
 * first element of the response body into bodyIn: a SoapObject whose properties are the child
 * elements, each a string (its text), null (when nil) or a SoapObject (when it has child
 * elements).
 */
public class SoapSerializationEnvelope {

    /** SOAP 1.1, the only version supported. */
    private static final int VERSION_11 = 110;
    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENCODING_NS = "http://schemas.xmlsoap.org/soap/encoding/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /**
     * True for document/literal services in the .NET style: the method's properties are written in
     * the method's namespace. False: RPC style, properties in no namespace, SOAP encoding.
     */
    public boolean dotNet;

    /** The response body's first element after a call, null before one. */
    public Object bodyIn;

    private SoapObject bodyOut;
    private boolean addAdornments = true;

    public SoapSerializationEnvelope(int version) {
        if (version != VERSION_11) {
            throw new IllegalArgumentException("Only SOAP 1.1 (110) is supported, not " + version);
        }
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** Whether simple values are written with their XML Schema type (xsi:type); on by default. */
    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /** The request envelope as XML text. */
    public String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENVELOPE_NS)
                .append("\" xmlns:xsi=\"").append(XSI_NS)
                .append("\" xmlns:xsd=\"").append(XSD_NS).append("\">")
                .append("<soap:Body>");
        if (bodyOut != null) {
            writeMethod(xml, bodyOut);
        }
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString();
    }

    /**
     * Reads a response envelope into bodyIn.
     *
     * @throws XmlPullParserException when the response is not well-formed XML or not a SOAP
     *         envelope
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENVELOPE_NS, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENVELOPE_NS.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    bodyIn = readElement(parser, true);
                    // Any further body elements are skipped.
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        readElement(parser, false);
                    }
                }
            } else {
                // The header and anything else beside the body.
                readElement(parser, false);
            }
        }
        parser.require(XmlPullParser.END_TAG, ENVELOPE_NS, "Envelope");
    }

    private void writeMethod(StringBuilder xml, SoapObject method) {
        boolean hasNamespace = method.namespace != null && !method.namespace.isEmpty();
        if (dotNet || !hasNamespace) {
            xml.append('<').append(method.name);
            if (hasNamespace) {
                xml.append(" xmlns=\"").append(escape(method.namespace)).append('"');
            }
        } else {
            xml.append("<n0:").append(method.name).append(" xmlns:n0=\"").append(escape(method.namespace)).append('"');
        }
        if (!dotNet) {
            xml.append(" soap:encodingStyle=\"").append(ENCODING_NS).append('"');
        }
        xml.append('>');
        writeProperties(xml, method);
        xml.append(dotNet || !hasNamespace ? "</" : "</n0:").append(method.name).append('>');
    }

    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.propertyNames.size(); i++) {
            String name = object.propertyNames.get(i);
            Object value = object.propertyValues.get(i);
            xml.append('<').append(name);
            if (value == null) {
                xml.append(" xsi:nil=\"true\" />");
                continue;
            }
            if (value instanceof SoapObject) {
                xml.append('>');
                writeProperties(xml, (SoapObject) value);
            } else {
                if (addAdornments) {
                    xml.append(" xsi:type=\"xsd:").append(schemaType(value)).append('"');
                }
                xml.append('>').append(escape(String.valueOf(value)));
            }
            xml.append("</").append(name).append('>');
        }
    }

    private static String schemaType(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return "int";
        }
        if (value instanceof Long) {
            return "long";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        if (value instanceof Double) {
            return "double";
        }
        if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Reads the element the parser is on, up to its end tag. An element with child elements (or
     * any element when asObject) becomes a SoapObject; otherwise its text, or null when nil.
     */
    private static Object readElement(XmlPullParser parser, boolean asObject)
            throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI_NS, "nil"));
        SoapObject object = asObject ? new SoapObject(namespace, name) : null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("The response ends inside <" + name + ">");
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : text.toString();
    }
}
