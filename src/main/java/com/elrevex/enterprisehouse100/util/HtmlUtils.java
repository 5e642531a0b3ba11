/*
 * Adds a mobile-fitting style block to an HTML string by parsing it with Jsoup, appending the
 * style to the head and serializing the whole document again.
 */
package com.elrevex.enterprisehouse100.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Html工具类
 *
 */
public class HtmlUtils {

	/**
	 * 给html注入样式来适配移动端（自适应）
	 */
	public static String injectHtmlStyle(String text){
		// Empty, null, "null" and "(null)" input is returned unchanged without parsing.
		if (!StringUtils.isEmpty(text)) {
			Document doc = Jsoup.parse(text);
			doc.head().appendElement("style").append(
					"body {font-size:15px;}\n"
							+ "div, img, table{\n"
							+ "width:100%!important;\n" + "height: auto!important;\n" + "}\n"
							+ "body, html, div, img, table, tr, td, th{\n"
							+ "  padding: 0;\n" + "  margin: 0;\n" + "}");
			text = doc.toString();
		}
		return text;
	}

}
