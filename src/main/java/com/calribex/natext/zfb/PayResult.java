/*
 * Splits a semicolon-separated payment result and keeps its status and result values.
 */
package com.calribex.natext.zfb;

public class PayResult {

	private String resultStatus;
	private String result;

	// rawResult: resultStatus={..};memo={..};result={..}
	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with result; in the other order
			// the status would land in result. memo parts match neither, and missing keys leave
			// their field null.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("result")) {
				result = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		// Takes the text between the first ={ and the last }: resultStatus={9000} gives 9000. A
		// matched part with no closing } throws StringIndexOutOfBoundsException.
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
