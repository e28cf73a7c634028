/*
 * Base for classes that write indented XML text into sb_, which must be assigned before any helper
 * runs. open writes a start tag and deepens the indent by one tab, and close reduces it before
 * writing the end tag, so calls must nest in matching pairs. out writes a line or a one-line
 * element at the current depth, and the enum overloads use the constant's name as the tag.
 */
package com.zentavia.xml;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uses for any objects where we have some XML Serialization implementation. 
 *
 */
public abstract class AbstractXmlPrinter {
    
    protected final Logger log_ =  LoggerFactory.getLogger(getClass());
    
    protected StringBuilder sb_;
    private int numTabs_ = 0;
    
    protected void out(String text) {
        outTabs();
        sb_.append(text).append("\n");
    }
    
    private void outTabs() {
        for (int i = 0; i < numTabs_; i++) {
            sb_.append("\t");
        }
    }
    
    protected void open(Enum<?> e) {
        open(e.name());
    }
    
    protected void open(String tag) {
        outTabs();
        sb_.append("<").append(tag).append(">\n");
        numTabs_++;
    }
    
    protected void close(Enum<?> e) {
        close(e.name());
    }
    
    protected void close(String tag) {
        numTabs_--;
        outTabs();
        sb_.append("</").append(tag).append(">\n");
    }
    
    protected void out(Enum<?> e, String value) {
        out(e.name(), value);
    }
    
    protected void out(String key, String value) {
        outTabs();
        sb_.append("<").append(key).append(">").append(value)
                .append("</").append(key).append(">\n");
    }
}
