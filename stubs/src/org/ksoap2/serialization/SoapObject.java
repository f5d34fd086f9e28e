package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ksoap2 SOAP object: an XML element named by a namespace and a name, holding
 * named properties in the order they were added. A property's value is a string, number or boolean
 * (written as text), another SoapObject (written as a nested element) or null (written as nil).
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
    }
}
