/*
 * Turns one typed value into a multi-line text report of other representations of it: radix forms,
 * signed readings, scaled fixed-point values, IEEE bit patterns, characters and byte lists.
 * performConversion reads the first characters and the content of the input to pick one parser.
 * Integer inputs all end in processLongValue, which builds the shared numeric report. Three
 * instance flags (spacing, bigendian, octal output) are read by the helpers at call time, so
 * setters called before a conversion shape its output.
 */
package us.garroria.represent;

import java.util.StringTokenizer;

/**
 * This is the heart of "represent".  It performs numerical conversions.
 *
 */
public class Conversions
{
    /**
     * When true, spaceLong, spaceDouble, spaceHex and spaceHexFrac insert digit-group separators;
     * processChar, processString and processCharacterList ignore it.
     */
    private boolean spacing = false;
    /**
     * Sets byte order both for packing apostrophe strings in processChar and for unpacking a value
     * into an ASCII string in processLongValue.
     */
    private boolean bigendian = false;
    private int outRadix = 16;
    private boolean outOctal = false;
    /**
     * Names for codes 0 to 31 plus "sp" at index 32; callers index it with value & 0x7F, so
     * 128..159 reuse the names of 0..31.
     */
    private static final String ASCIICC[] = { "NUL", "SOH", "STX", "ETX", "EOT", "ENQ", "ACK", "BEL", "BS", "HT", "LF", "VT", "FF", "CR", "SO", "SI",
    	"DLE", "DC1", "DC2", "DC3", "DC4", "NAK", "SYN", "ETB", "CAN", "EM", "SUB", "ESC", "FS", "GS", "RS", "US", "sp" };

    /**
     * @return True if output should be forced into octal.
     */
    public boolean isOutOctal()
    {
    	return outOctal;
    }

    /**
     * @param outOctal True if output should be forced into octal.
     */
    public void setOutOctal(boolean outOctal)
    {
    	outRadix = outOctal ? 8 : 16;
    	this.outOctal = outOctal;
    }

    /**
     * @return True if space separators should be inserted.
     */
    public boolean isSpacing()
    {
    	return spacing;
    }

    /**
     * @param spacing True to enable space separators.
     */
    public void setSpacing(boolean spacing)
    {
    	this.spacing = spacing;
    }

    /**
     * @return True if values are big-endian.
     */
    public boolean isBigendian()
    {
	return bigendian;
    }

    /**
     * @param bigendian True if strings are big-endian
     */
    public void setBigendian(boolean bigendian)
    {
	this.bigendian = bigendian;
    }

    /**
     * Groups a decimal integer string in threes from the right with commas, keeping a leading
     * minus outside the groups; e.g. "-1234567" has length 7, so the first group is 7 % 3 = 1
     * digit, giving "-1,234,567".
     */
    private String leftSpace(String val)
    {
	boolean isNegative = (val.charAt(0) == '-');

	if (isNegative) val = val.substring(1);
	
	String negSign = isNegative ? "-" : "";
	
	int length = val.length();
	if (length <= 3) return negSign + val;

	StringBuffer sb = new StringBuffer(negSign);
	int size = length % 3;
	// An exact multiple of three needs a full first group instead of an empty one.
	if (size == 0) size = 3;
	int iterations = (length + 2) / 3;
	int j = 0;
	for (int i = 0; i < iterations; i++) {
	    sb.append(val.substring(j, j + size));
	    j += size;
	    size = 3;
	    if (i < iterations - 1) sb.append(",");
	}	
	
	return sb.toString();
    }

    /**
     * Groups digits in threes from the left, for fractional digits, so the short group is last;
     * e.g. "1234567" becomes "123,456,7".
     */
    private String rightSpace(String val)
    {
	int length = val.length();

	StringBuffer sb = new StringBuffer();
	
	int iterations = (length + 2) / 3;
	for (int i = 0; i < iterations; i++) {
	    sb.append(val.substring(i * 3, Math.min(i * 3 + 3, length)));
	    if (i < iterations - 1) sb.append(",");
	}	
	
	return sb.toString(); 
    }

    private String spaceLong(long lval)
    {
	String val = Long.toString(lval);
	if (!spacing) return val;
	return leftSpace(val);
    }

    /**
     * Spaces the integer part from the right and the fraction from the left, and keeps any
     * exponent unspaced; e.g. "1.2345678E10" becomes "1.234,567,8E10".
     */
    private String spaceDouble(double dval)
    {
	String val = Double.toString(dval);
	if (!spacing) return val;

	if (val.contains(".")) {
	    int pos = val.indexOf(".");
	    if (val.contains("E")) {
		int epos = val.indexOf("E");
		return (leftSpace(val.substring(0, pos)) + "." + rightSpace(val.substring(pos + 1, epos)) + val.substring(epos));
	    }
	    return (leftSpace(val.substring(0, pos)) + "." + rightSpace(val.substring(pos + 1)));
	}

	return leftSpace(val);
    }

    /**
     * Groups hex or octal digits in fours from the right with spaces; e.g. "deadbeef1" (9 digits)
     * gives a 1-digit first group: "d eadb eef1".
     */
    private String spaceHex(String val)
    {
	if (!spacing) return val;
	
	int length = val.length();
	if (length <= 4) return val;

	StringBuffer sb = new StringBuffer();
	int size = length % 4;
	if (size == 0) size = 4;
	int iterations = (length + 3) / 4;
	int j = 0;
	for (int i = 0; i < iterations; i++) {
	    sb.append(val.substring(j, j + size));
	    j += size;
	    size = 4;
	    if (i < iterations - 1) sb.append(" ");
	}	
	
	return sb.toString();
    }

    /**
     * Groups fractional hex digits in fours from the left, so any short group ends up at the
     * right.
     */
    private String spaceHexFrac(String val)
    {
	if (!spacing) return val;

	int length = val.length();

	StringBuffer sb = new StringBuffer();
	
	int iterations = (length + 3) / 4;
	for (int i = 0; i < iterations; i++) {
	    sb.append(val.substring(i * 4, Math.min(i * 4 + 4, length)));
	    if (i < iterations - 1) sb.append(" ");
	}	
	
	return sb.toString(); 
    }

    /**
     * Builds the full numeric report for one 64-bit value: radix form, decimal, several
     * fixed-point scalings, both IEEE float readings and, for non-negative values, character or
     * packed-string forms.
     */
    private String processLongValue(long longValue)
    {
	StringBuffer sb = new StringBuffer();
	// Each flag is true only when the value lies in the upper half of an unsigned field of that
	// width (8: 128..255, 12: 0x800..0xFFF, 16: 32768..65535, 24: 0x800000..0xFFFFFF, 32:
	// 0x80000000..0xFFFFFFFF). These ranges do not overlap, so at most one flag is set. Negative
	// values match none of them.
	boolean neg8 = (longValue & ~0x7F) == 128;
	boolean neg16 = (longValue & ~0x7FFF) == 32768;
	boolean neg32 = (longValue & ~0x7FFFFFFF) == 0x80000000L;
	// The 12- and 24-bit readings are only offered in octal mode.
	boolean neg12 = isOutOctal() && (longValue & ~0x7FF) == 0x800;
	boolean neg24 = isOutOctal() && (longValue & ~0x7FFFFF) == 0x800000;
	
	if (isOutOctal()) {
	    // Values that fit an int are printed as 32-bit patterns, so -1 shows as "ffffffff" rather
	    // than sixteen f digits.
	    if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE) {
		sb.append("Octal: " + spaceHex(Integer.toOctalString((int)longValue)) + "\n");
	    } else {
		sb.append("Octal: " + spaceHex(Long.toOctalString(longValue)) + "\n");
	    }
	} else {
	    if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE) {
		sb.append("Hexadecimal: " + spaceHex(Integer.toHexString((int)longValue)) + "\n");
	    } else {
		sb.append("Hexadecimal: " + spaceHex(Long.toHexString(longValue)) + "\n");
	    }
	}
	
	// For a value in a flagged range, the two's-complement reading of that width is appended; e.g.
	// 200 sets neg8 and prints "200 or signed 8-bit -56".
	if (longValue >= 0 && (neg8 || neg16 || neg32 || neg12 || neg24)) {
	    if (neg8) sb.append("Decimal: " + spaceLong(longValue) + " or signed 8-bit " + spaceLong(longValue - 256) + "\n");
	    else if (neg12) sb.append("Decimal: " + spaceLong(longValue) + " or signed 12-bit " + spaceLong(longValue - 0x1000) + "\n");
	    else if (neg16) sb.append("Decimal: " + spaceLong(longValue) + " or signed 16-bit " + spaceLong(longValue - 65536) + "\n");
	    else if (neg24) sb.append("Decimal: " + spaceLong(longValue) + " or signed 24-bit " + spaceLong(longValue - 0x1000000) + "\n");
	    else sb.append("Decimal: " + spaceLong(longValue) + " or signed 32-bit" + spaceLong(longValue - 0x100000000l) + "\n");
	} else {
	    sb.append("Decimal: " + spaceLong(longValue) + "\n");
	}

	// Each scaled line divides by 2^n to read the value as fixed point with n fractional bits,
	// e.g. 384 / 256.0 = 1.5. A signed alternative is added only for flagged widths that are at
	// least n bits wide.
	if (longValue >= 0 && (neg8 || neg12 || neg16 || neg24 || neg32)) {
	    if (neg8) sb.append("Decimal, scaled 8 bits: " + spaceDouble(longValue / 256.0) + " or signed 8-bit " + spaceDouble((longValue - 256) / 256.0) + "\n");
	    else if (neg12) sb.append("Decimal, scaled 8 bits: " + spaceDouble(longValue / 256.0) + " or signed 12-bit " + spaceDouble((longValue - 0x1000) / 256.0) + "\n");
	    else if (neg16) sb.append("Decimal, scaled 8 bits: " + spaceDouble(longValue / 256.0) + " or signed 16-bit " + spaceDouble((longValue - 65536) / 256.0) + "\n");
	    else if (neg24) sb.append("Decimal, scaled 8 bits: " + spaceDouble(longValue / 256.0) + " or signed 24-bit " + spaceDouble((longValue - 0x1000000) / 256.0) + "\n");
	    else sb.append("Decimal, scaled 8 bits: " + spaceDouble(longValue / 256.0) + " or signed 32-bit" + spaceDouble((longValue - 0x100000000l) / 256.0) + "\n");
	} else {
	    sb.append("Decimal, scaled 8 bits: " + spaceDouble(longValue / 256.0) + "\n");
	}
 	if (isOutOctal()) {
 	    if (longValue >= 0 && (neg12 || neg16 || neg24 || neg32)) {
		if (neg12) sb.append("Decimal, scaled 12 bits: " + spaceDouble(longValue / 4096.0) + " or signed 12 bit " + spaceDouble((longValue - 0x1000) / 4096.0) + "\n");
		else if (neg16) sb.append("Decimal, scaled 12 bits: " + spaceDouble(longValue / 4096.0) + " or signed 16-bit " + spaceDouble((longValue - 65536) / 4096.0) + "\n");
		else if (neg24) sb.append("Decimal, scaled 12 bits: " + spaceDouble(longValue / 4096.0) + " or signed 24-bit " + spaceDouble((longValue - 0x1000000) / 4096.0) + "\n");
		else sb.append("Decimal, scaled 12 bits: " + spaceDouble(longValue / 4096.0) + " or signed 32-bit" + spaceDouble((longValue - 0x100000000l) / 4096.0) + "\n");
	    } else {
		sb.append("Decimal, scaled 12 bits: " + spaceDouble(longValue / 4096.0) + "\n");
	    }
	}
 	if (longValue >= 0 && (neg16 || neg32)) {
 	    if (neg16) sb.append("Decimal, scaled 16 bits: " + spaceDouble(longValue / 65536.0) + " or signed 16-bit " + spaceDouble((longValue - 65536) / 65536.0) + "\n");
	    else sb.append("Decimal, scaled 16 bits: " + spaceDouble(longValue / 65536.0) + " or signed 32-bit" + spaceDouble((longValue - 0x100000000l) / 65536.0) + "\n");
	} else {
	    sb.append("Decimal, scaled 16 bits: " + spaceDouble(longValue / 65536.0) + "\n");
	}
	if (longValue >= 0 && (neg24 || neg32)) {
 	    if (neg24) sb.append("Decimal, scaled 24 bits: " + spaceDouble(longValue / 16777216.0) + " or signed 24-bit " + spaceDouble((longValue - 0x1000000) / 16777216.0) + "\n");
	    else sb.append("Decimal, scaled 24 bits: " + spaceDouble(longValue / 16777216.0) + " or signed 32-bit" + spaceDouble((longValue - 0x100000000l) / 16777216.0) + "\n");
	} else {
	    sb.append("Decimal, scaled 24 bits: " + spaceDouble(longValue / 16777216.0) + "\n");
	}
	if (longValue >= 0 && neg32) sb.append("Decimal, scaled 32 bits: " + spaceDouble(longValue / 4294967296.0) + " or signed 32-bit" + spaceDouble((longValue - 0x100000000l) / 4294967296.0) + "\n");
	else sb.append("Decimal, scaled 32 bits: " + spaceDouble(longValue / 4294967296.0) + "\n");
	// The int cast keeps the low 32 bits as a float bit pattern; larger values only get the 64-bit
	// reading.
	if (longValue <= 0xFFFFFFFFL) {
	    sb.append("32-bit IEEE FP: " + Float.intBitsToFloat((int)longValue) + "\n");
	}
	sb.append("64-bit IEEE FP: " + Double.longBitsToDouble(longValue) + "\n");

	// Character and string forms are only produced for non-negative values.
	if (longValue >= 0) {
	    if (longValue < 256) {
		sb.append("ASCII/Unicode character: ");
		// Codes 128..159 are shown by the name of the matching code 0..31. Code 32 is not below
		// 32, so it prints as a quoted space here.
		if (longValue < 32 || (longValue > 127 && longValue < 160))
		    sb.append("[" + ASCIICC[(int)longValue & 0x7F] + "]\n");
		else if (longValue == 127)
		    sb.append("[DEL]\n");
		else sb.append("'" + Character.toString((char)longValue) + "'\n");
	    } else {
		if (longValue < 0x10000) 
		    sb.append("Unicode character: '" + Character.toString((char)longValue) + "'\n");
		sb.append("ASCII string \"");
		// Big-endian reads bytes from the most significant end and skips leading zero bytes; e.g.
		// 0x4142 gives "AB". Bytes below 32, including inner zeros, show as a full block.
		if (bigendian) {
		    boolean skipping = true;
		    for (int i = 56; i >= 0; i -= 8) {
			int val = (int)(longValue >>> i) & 255;
			if (val != 0 || !skipping) {
			    if (val < 32) sb.append("\u2588");
			    else sb.append(Character.toString((char)val));
			    skipping = false;
			}
		    }
		} else {
		    // Little-endian emits the low byte first until nothing is left, so 0x4142 gives "BA".
		    // This loop shifts longValue away, so it must remain the last use of the value.
		    while (longValue != 0) {
			if ((longValue & 0xFF) < 32) sb.append("\u2588");
			else sb.append(Character.toString((char)(longValue & 0xFF)));
			longValue >>>= 8;
		    }
		}
		sb.append("\"\n");
	    }
	}

	return sb.toString();
    }

    /**
     * parseUnsignedLong accepts up to 16 hex digits; patterns with the top bit set, such as
     * "ffffffffffffffff", arrive as negative longs (here -1), which skip the character section.
     */
    private String processHex(String t)
    {
	long longValue;

	try {
	    longValue = Long.parseUnsignedLong(t, 16);
	} catch (NumberFormatException ex) {
	    return "Invalid number format";
	}

	return processLongValue(longValue);
    }

    private String processOctal(String t)
    {
	long longValue;

	try {
	    longValue = Long.parseUnsignedLong(t, 8);
	} catch (NumberFormatException ex) {
	    return "Invalid number format";
	}

	return processLongValue(longValue);
    }

    /**
     * Packs up to four characters into one integer, one byte each. With bigendian the first
     * character is the most significant byte; e.g. "AB" gives 0x4142 = 16706, otherwise 0x4241.
     */
    private String processChar(String t)
    {
	int stringLength = t.length();
	if (stringLength > 4) return "String size limited to 4 characters";

	long resultValue = 0;
	for (int i = 0; i < stringLength; i++) {
	    char charValue = t.charAt(bigendian ? i : (stringLength - 1 - i));
	    // Rejects any character that does not fit in one byte, so each shift by 8 keeps the
	    // characters apart.
	    if (charValue > 255) return ("ASCII characters only, '" + charValue + "' not allowed.");
	    resultValue = (resultValue << 8) + charValue;
	}
	if (isOutOctal())
	    return "Decimal integer: " + resultValue + "\n" + "Octal: " + Integer.toOctalString((int) resultValue);
	else
	    return "Decimal integer: " + resultValue + "\n" + "Hexadecimal: " + Integer.toHexString((int) resultValue);
    }

    /**
     * Pads a char's hex code to at least two digits; codes above 0xFF produce more digits.
     */
    private String twoDigitChar(char x)
    {
	String s = Integer.toHexString(x);
	if (s.length() == 1) s = "0" + s;
	return s;
    }

    private String threeDigitChar(char x)
    {
	String s = Integer.toOctalString(x);
	if (s.length() == 1) s = "00" + s;
	else if (s.length() == 2) s = "0" + s;
	return s;
    }
    
    /**
     * Lists each UTF-16 char of the string in hex (or three-digit octal) and in decimal; spacing
     * does not apply here.
     */
    private String processString(String t)
    {
	StringBuffer result = new StringBuffer();
	int length = t.length();

	if (isOutOctal()) {
	    result.append("Octal bytes:");
	    for (int i = 0; i < length; i++) {
		result.append(" " + threeDigitChar(t.charAt(i)));
	    }
	} else {
	    result.append("Hex bytes:");
	    for (int i = 0; i < length; i++) {
		result.append(" " + twoDigitChar(t.charAt(i)));
	    }
	}
	
	result.append("\nDecimal bytes:");
	for (int i = 0; i < length; i++) {
	    result.append(" " + (int)t.charAt(i));
	}
	
	return result.toString();
    }
    
    /**
     * Reports the float and double bit patterns of a decimal value, a hex fixed-point form for
     * magnitudes below 2^31, and a best small fraction for magnitudes up to 65535.
     */
    private String processFloat(String t)
    {
	double doubleValue;
	try {
	    doubleValue = Double.parseDouble(t);
	} catch (NumberFormatException ex) {
	    return "Invalid format";
	}
	
	StringBuffer result = new StringBuffer();
 	if (isOutOctal()) {
 	    result.append("IEEE 32-bit FP: " + spaceHex(Integer.toOctalString(Float.floatToIntBits((float)doubleValue))) + "\n");
 	    result.append("IEEE 64-bit FP: " + spaceHex(Long.toOctalString(Double.doubleToLongBits(doubleValue))) + "\n");
 	} else {
 	    result.append("IEEE 32-bit FP: " + spaceHex(Integer.toHexString(Float.floatToIntBits((float)doubleValue))) + "\n");
 	    result.append("IEEE 64-bit FP: " + spaceHex(Long.toHexString(Double.doubleToLongBits(doubleValue))) + "\n");
 	}

	boolean sign = (doubleValue< 0);
	// From here doubleValue holds the magnitude; sign restores the original value where needed.
	if (sign) doubleValue = -doubleValue;

	if (doubleValue < 32768) {
	    // Multiplying by 64 * 16384^3 = 2^48 leaves 12 hex digits of fraction; e.g. 1.5 gives
	    // "18000000000000", printed as "1.8000 0000 0000". Negative values print as a 64-bit
	    // two's-complement pattern.
	    String fullString = Long.toHexString((long)((sign ? -doubleValue : doubleValue) * 64.0 * 16384 * 16384 * 16384));
	    // Zero-pads to 13 digits so at least one digit remains before the point.
	    if (fullString.length() < 13) fullString = "0000000000000".substring(fullString.length()) + fullString;
	    result.append("Hex fixed point: " + spaceHex(fullString.substring(0, fullString.length() - 12)) + "." + spaceHexFrac(fullString.substring(fullString.length() - 12)) + "\n"); 
	} else if (doubleValue < 2147483648.0) {
	    // Between 32768 and 2^31 the scale is 16^8 = 2^32, giving 8 fractional hex digits.
	    String fullString = Long.toHexString((long)((sign ? -doubleValue : doubleValue) * 16.0 * 16 * 16 * 16 * 16 * 16 * 16 * 16));
	    if (fullString.length() < 9) fullString = "00000000".substring(fullString.length()) + fullString;
	    result.append("Hex fixed point: " + spaceHex(fullString.substring(0, fullString.length() - 8)) + "." + spaceHexFrac(fullString.substring(fullString.length() - 8)) + "\n"); 
	}

	// Searches denominators in ascending order, rounds the numerator for each, and keeps the first
	// pair with the smallest error. E.g. 0.75: d=1 gives 1 (error 0.25), d=3 gives 2 (error
	// 0.083), d=4 gives 3 (error 0), so 3/4 is kept.
	if (doubleValue <= 65535) {
	    int bestnumerator = 0;
	    int bestdenominator = 0;
	    double bestError = 65535;
	    boolean betterUnsigned = true;
	    if (doubleValue <= 32767) {
		betterUnsigned = false;
		for (int denominator = 1; denominator < 32767; denominator++) {
		    int numerator = (int) Math.round(doubleValue * denominator);
		    // Numerators only grow as the denominator grows, so the first one above the 16-bit
		    // limit ends the search.
		    if (numerator > 32767) break;
		    double error = Math.abs((double) numerator / denominator - doubleValue);
		    if (error < bestError) {
			bestError = error;
			bestnumerator = numerator;
			bestdenominator = denominator;
		    }
		}
		result.append("16-bit signed fractional scale factor: " + (sign ? "-" : "") + bestnumerator + "/" + bestdenominator + "\n");
	    }
	    // The unsigned search starts from the signed pass's best error and only reports when it
	    // finds a strictly smaller one. betterUnsigned stays true when the signed pass was skipped
	    // (values above 32767).
	    if (doubleValue <= 65535 && !sign) {
		for (int denominator = 1; denominator < 65535; denominator++) {
		    int numerator = (int) Math.round(doubleValue * denominator);
		    if (numerator > 65535) break;
		    double error = Math.abs((double) numerator / denominator - doubleValue);
		    if (error < bestError) {
			betterUnsigned = true;
			bestError = error;
			bestnumerator = numerator;
			bestdenominator = denominator;
		    }
		}
		if (betterUnsigned)
		    result.append("16-bit fractional scale factor: " + bestnumerator + "/" + bestdenominator + "\n");
	    }
	}
	
	return result.toString();
    }


    /**
     * parseLong accepts an optional leading minus; out-of-range or non-digit text gives the error
     * message.
     */
    private String processInt(String t)
    {
	long longValue;
	
	try {
	    longValue = Long.parseLong(t);
	} catch (NumberFormatException ex) {
	    return "Invalid number format";
	}
	
	return processLongValue(longValue);
    }

    /**
     * Turns whitespace-separated codes into characters, one per token, each followed by a space.
     */
    private String processCharacterList(String t)
    {
	StringBuffer sb = new StringBuffer();

	int radix = 10;
	// The prefix is taken only from the start of the whole string, and the chosen radix then
	// applies to every token. "0 " keeps decimal so a list starting with zero still works.
	if (t.startsWith("0x")) {
	    radix = 16;
	    t = t.substring(2);
	} else if (t.startsWith("$")) {
	    radix = 16;
	    t = t.substring(1);
	} else if (t.startsWith("0") && t.length() > 1 && t.charAt(1) != ' ') {
	    radix = 8;
	    t = t.substring(1);
	}
	
	StringTokenizer st = new StringTokenizer(t);

	while (st.hasMoreTokens()) {
	    int val;
	    String s = st.nextToken();
	    try {
	    	val = Integer.parseInt(s, radix);
	    	// Codes are limited to 0..65535 so each fits in one char. The first bad token returns
	    	// an error and drops everything converted so far.
	    	if (val > 65535 || val < 0)
	    	    return "Value out of range: " + s + "\n";
	    } catch (NumberFormatException e) {
	    	return "Invalid value: " + s + "\n";
	    }

	    // Unlike processLongValue, code 32 falls in this branch and prints "sp".
	    if (val < 33 || (val > 127 && val < 160))
	    	sb.append(ASCIICC[val & 0x7F] + " ");
	    else if (val == 127)
	    	sb.append("DEL ");
	    else sb.append(Character.toString((char)val) + " ");
	}
    
	return sb.toString() + "\n";
    }
    
    /**
     * Performs the conversion.
     * @param t A String, one of:
     *   - Leading apostrophe followed by string of up to four ASCII characters treated as a value
     *   - Leading quote followed by string of any characters
     *   - Leading "0x" or $ followed by a hexadecimal value (up to 16 digits)
     *   - Leading "0" followed by an octal value
     *   - A floating-point value
     *   - A decimal integer
     *   - Several space-separated integer values to be shown as characters
     * @return Conversion result, possibly spread over multiple lines.
     */
    public String performConversion(String t)
    {
	// The order of tests sets priority. Quote forms come first so strings may hold spaces. Any
	// other space means a list. Hex prefixes are checked before the float test, so "0x1e" is hex.
	// The float test comes before octal, so "0.5" is a float. An empty string falls through to
	// processInt and yields "Invalid number format".
	String result = null;

	while (t.startsWith(" ")) t = t.substring(1);
	
	if (t.startsWith("'")) {
	    result = processChar(t.substring(1));
	} else if (t.startsWith("\"")) {
	    result = processString(t.substring(1));
	} else if (t.contains(" ")) {
	    result = processCharacterList(t);
	} else if (t.startsWith("0x")) {
	    result = processHex(t.substring(2));
	} else if (t.startsWith("$")) {
	    result = processHex(t.substring(1));
	} else if (t.contains(".") || t.contains("e") || t.contains("E")) {
	    result = processFloat(t);
	} else if (t.startsWith("0")) {
	    result = processOctal(t);
	} else {
	    result = processInt(t);
	}
	
	return result;
    }

    /**
     * Describes the same input forms that performConversion recognises, for display to the user.
     */
    public String getHelpString()
    {
	return "Value can be one of the following formats:\n" + 
	    "'c where c is 1 to 4 characters considered packed into a word\n" +
	    "\"s where s is a string of characters, including Unicode\n" + 
	    "0xn where n is a hexadecimal value of up to 64 bits\n" + 
	    "$n where n is a hexadecimal value of up to 64 bits\n" +
	    "0n where n is an octal value of up to 64 bits\n" +
	    "A floating point value which must contain a decimal point or exponent\n" + 
	    "A decimal integer with optional leading minus sign\n" +
	    "Multiple integer values to be converted to\n" +
	    "    an ASCII or Unicode character string. Values are\n" +
	    "    decimal unless the values start with \"0x\", \"$\" or \"0\"";
    }
}
