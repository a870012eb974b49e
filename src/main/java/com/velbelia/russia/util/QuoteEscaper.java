package com.velbelia.russia.util;

public class QuoteEscaper {
   /**
    * Wraps text in single quotes after replacing each inner quote, for example it's becomes
    * 'it&#39s'. Null input returns null.
    */
   public static String escapeQuotes(String text) {
	  if(text == null) return null;
	  else {
		  StringBuffer buffer = new StringBuffer();
		  String escaped = text.replaceAll("'", "&#39");
		  buffer.append("'").append(escaped).append("'");
		  return buffer.toString();
	  }
   }
}
