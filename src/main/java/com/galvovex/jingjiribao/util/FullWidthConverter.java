/*
 * Maps full-width characters to half-width: U+FF01 to U+FF5E move down by 65248 onto ASCII '!' to
 * '~', the ideographic space U+3000 becomes ' ', and other characters are copied. Null is returned
 * as null.
 */
package com.galvovex.jingjiribao.util;

public class FullWidthConverter {
	
    public static String toHalfWidth(String input) {
        if (input != null) {
        	
            StringBuilder result = new StringBuilder(input.length());
            char[] charArr = input.toCharArray();
            for(int i = 0; i< input.length(); i++){
            	// 全角的作为编码范围
            	if ((charArr[i] >= 65281) && (charArr[i] <= 65374)) {
            		// Example: 'Ａ' is 65313, and minus 65248 gives 65, which is 'A'.
            		result.append((char)(charArr[i] - 65248));
            	} else if (charArr[i] == 12288) {
            		result.append(' ');
            	} else {
            		result.append(charArr[i]);
            	}
            	
            	
            }
            // 获取标准String
            input = result.toString();
        }

        return input;

    }


}
