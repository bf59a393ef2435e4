/*
 * Parses an XML string into a DOM tree once at construction and then answers lookups against its
 * root element. Each public query takes a path of String arrays that getElement walks step by step
 * from the root, narrowing to one element per step by tag and either a position or an attribute
 * match. It then reads an attribute, a descendant count or the first child's value from the
 * element reached. Lookups throw when a step matches nothing or, for attribute steps, matches more
 * than once.
 */
package com.tools.libproject.data;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JJXmlDom {
	/**
	 * Document element of the parsed tree; every path lookup starts here.
	 */
	private Element root = null;

	/*
	 * 初始化dom,xmlStr为xml数据字符串
	 */
	public JJXmlDom(String xmlStr) throws IOException,
			ParserConfigurationException, SAXException {
		Document document = this.parseStr(xmlStr);
		root = document.getDocumentElement();
	}

	/*
	 * 按给定元素和属性名获取该元素的属性值
	 */
	private String getAttribute(Element parentElement, String attibuteName) {
		return parentElement.getAttribute(attibuteName);
	}

	/*
	 * 按给定元素名获取该元素下的第numTag个tagName子元素
	 */
	private Element getChildElement(Element parentElement, String tagName,
			int numTag) throws Exception {
		// getElementsByTagName matches all descendants in document order, not only direct
		// children. When exactly one matches it is returned whatever numTag says; with several,
		// item(numTag) is used, and an index past the end gives null rather than an exception.
		NodeList nlElement = parentElement.getElementsByTagName(tagName);
		Element element = null;
		if (1 == nlElement.getLength()) {
			element = (Element) nlElement.item(0);
		} else if (1 < nlElement.getLength()) {
			element = (Element) nlElement.item(numTag);
		} else if (0 == nlElement.getLength())
			throw new Exception("找不到个符合条件的子节点" + tagName);
		else {
			Log.e("Exceptionkey", tagName);
			throw new Exception("找到多个符合条件的子节点" + tagName);
		}
		return element;
	}

	/*
	 * 按给定元素属性和值获取该元素
	 */
	private Element getChildElement(Element parentElement, String tagName,
			String attibuteName, String attibuteValue) throws Exception {
		// Scans every descendant with tagName and requires exactly one whose attribute equals
		// attibuteValue; a missing attribute reads as the empty string, so an empty attibuteValue
		// also matches elements that lack the attribute.
		NodeList nlElement = parentElement.getElementsByTagName(tagName);
		int cnt = 0;
		Element member = null;
		for (int i = 0; i < nlElement.getLength(); i++) {
			Element element = (Element) nlElement.item(i);
			if (element.getAttribute(attibuteName).equals(attibuteValue)) {
				member = element;
				cnt++;
			}
		}
		if (0 == cnt)
			throw new Exception("找不到个符合条件的子节点！");
		else if (1 < cnt) {
			throw new Exception("找到多个符合条件的子节点！");
		} else
			return member;

	}

	/*
	 * 按给定路径获得该元素
	 */
	private Element getElement(String[][] parentIndexs) throws Exception {
		Element element = root;
		// A null or empty path returns the root itself.
		if (element == null || parentIndexs == null || parentIndexs.length <= 0)
			return element;
		// The length of each step's array selects the rule: {tag, attr, value} matches by
		// attribute, {tag, index} picks by position, and {tag} takes the first match. For example
		// {{"item","id","7"},{"name","1"}} finds the single item with id 7, then its second name
		// descendant. Any other length throws.
		for (int i = 0; i < parentIndexs.length; i++) {
			if (parentIndexs[i].length == 3) {
				element = this.getChildElement(element, parentIndexs[i][0],
						parentIndexs[i][1], parentIndexs[i][2]);
			} else if (parentIndexs[i].length == 2) {
				// A non-numeric index makes Integer.valueOf throw NumberFormatException.
				element = this.getChildElement(element, parentIndexs[i][0],
						Integer.valueOf(parentIndexs[i][1]).intValue());
			} else if (parentIndexs[i].length == 1) {
				element = this.getChildElement(element, parentIndexs[i][0], 0);
			} else {
				throw new Exception("");
			}
		}
		return element;
	}

	/*
	 * 获得给定元素的值
	 */
	private String getValue(Element element) {
		return element.getFirstChild().getNodeValue();
	}

	private Document parseStr(String strBuf) throws IOException,
			ParserConfigurationException, SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Turns off loading of external general and parameter entities; if the factory rejects
			// these features it keeps its defaults and parsing continues.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时忽略
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		StringReader sr = new StringReader(strBuf);
		InputSource is = new InputSource(sr);
		return db.parse(is);
	}

	public String getAttribute(String[][] parentIndexs, String attibuteName)
			throws Exception {
		Element element = getElement(parentIndexs);
		return element.getAttribute(attibuteName);
	}

	public int getLength(String[][] parentIndexs, String tagName)
			throws Exception {
		Element element = this.getElement(parentIndexs);
		// Counts tagName descendants at any depth below the element at the end of the path.
		NodeList nlElement = element.getElementsByTagName(tagName);
		return nlElement.getLength();
	}

	public String getValue(String[][] parentIndexs) throws Exception {
		Element element = getElement(parentIndexs);
		// Returns the node value of the first child, usually its text, or an empty string for an
		// element with no children; a first child that is itself an element yields null.
		return element.getFirstChild() == null ? "" : element.getFirstChild().getNodeValue();
	}

}
