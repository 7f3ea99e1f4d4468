/*
 * Builds an UpgradeVersion from version XML through SAX callbacks. startElement opens a new entity
 * on a vellaBexPhone tag and records the current tag name. characters collects text for the
 * version, url and releaseNote tags into a shared buffer, and endElement passes that buffer to the
 * matching setter and empties it. getVersion is meant to be read after parsing ends, and it
 * returns null if no vellaBexPhone tag was seen.
 */
package com.vellabex.settings.upgrade;

import com.vellabex.util.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 升级版本信息XML解析器
 */
public class VersionXmlParseHandler extends DefaultHandler {
    // 升级实体
    private UpgradeVersion mVersion;
    private String currentTag;
    /**
     * One buffer serves all three fields, and it is cleared only when a matching end tag is
     * handled while an entity exists.
     */
    private String temp = "";
    private static Logger sLoger = Logger.get("VersionXmlParseHandler", 3);

    public UpgradeVersion getVersion() {
        return mVersion;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Each vellaBexPhone start tag creates a new UpgradeVersion, so only the last one in the
        // document is returned.
        if ("vellaBexPhone".equals(qName)) {// 判断元素名
            mVersion = new UpgradeVersion();
        }
        sLoger.print("startElement:localName="+localName+",qName="+qName);
        this.currentTag = qName;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String currentValue = new String(ch, start, length);
        // Only chunks that are empty or exactly a newline are skipped; SAX may split one tag's
        // text across several calls, and those pieces are joined below.
        if ("".equals(currentValue) || "\n".equals(currentValue)) {
            return;
        }
        sLoger.print("characters:currentValue="+currentValue+",currentTag="+currentTag);
        if ("version".equals(currentTag)) {// 判断当前标签
            temp += currentValue;
        } else if ("url".equals(currentTag)) {
            temp += currentValue;
        } else if ("releaseNote".equals(currentTag)) {
            temp += currentValue;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        sLoger.print("endElement:localName="+localName+",qName="+qName);
        if (!"vellaBexPhone".equals(qName)) {
            if (null != mVersion && "version".equals(localName)) {
                mVersion.setVersion(temp);
                temp = "";
            } else if (null != mVersion && "url".equals(localName)) {
                mVersion.setUrl(temp);
                temp = "";
            } else if (null != mVersion && "releaseNote".equals(localName)) {
                mVersion.setReleaseNote(temp);
                temp = "";
            }
        }
    }
}
