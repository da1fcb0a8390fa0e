/*
 * Feeds sample inputs to Conversions.performConversion and checks its text for packed characters,
 * quoted strings, hex, octal, decimal, floating point and space-separated character lists, plus
 * the octal, spacing and big-endian options and the error message each kind reports.
 */
package us.garroria.represent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * One test for each kind of value and each option, with the error paths of that kind.
 */
public class ConversionsTest
{
    /**
     * JUnit 4 builds a new instance per test, so options set in one test never reach another.
     */
    private final Conversions conversions = new Conversions();

    /**
     * The full result is the failure message, so a mismatch shows the whole output.
     */
    private void assertContains(String expected, String value)
    {
	String result = conversions.performConversion(value);
	assertTrue(result, result.contains(expected));
    }

    @Test
    public void packedCharacters()
    {
	// 16961 is 0x4241, so by default the first character lands in the low byte.
	assertEquals("Decimal integer: 16961\nHexadecimal: 4241", conversions.performConversion("'AB"));
	assertEquals("String size limited to 4 characters", conversions.performConversion("'ABCDE"));
	assertContains("ASCII characters only", "'A\u0100");
    }

    @Test
    public void string()
    {
	assertEquals("Hex bytes: 48 69\nDecimal bytes: 72 105", conversions.performConversion("\"Hi"));
    }

    @Test
    public void hex()
    {
	// 0xc8 is 200; as signed 8-bit that is 200 - 256 = -56, and scaled by 256 it is 0.78125 and
	// -0.21875.
	assertEquals("Hexadecimal: c8\n"
		     + "Decimal: 200 or signed 8-bit -56\n"
		     + "Decimal, scaled 8 bits: 0.78125 or signed 8-bit -0.21875\n"
		     + "Decimal, scaled 16 bits: 0.0030517578125\n"
		     + "Decimal, scaled 24 bits: 1.1920928955078125E-5\n"
		     + "Decimal, scaled 32 bits: 4.6566128730773926E-8\n"
		     + "32-bit IEEE FP: 2.8E-43\n"
		     + "64-bit IEEE FP: 9.9E-322\n"
		     + "ASCII/Unicode character: '\u00c8'\n", conversions.performConversion("0xc8"));
	// A "$" prefix is also read as hex: 0x9c40 is 40000, and 40000 - 65536 = -25536.
	assertContains("Decimal: 40000 or signed 16-bit -25536\n", "$9c40");
	assertContains("Decimal, scaled 32 bits: 0.5 or signed 32-bit-0.5\n", "0x80000000");
	// With the top bit of 64 bits set, the plain decimal is already negative.
	assertContains("Hexadecimal: 8000000000000000\nDecimal: -9223372036854775808\n", "0x8000000000000000");
	assertEquals("Invalid number format", conversions.performConversion("0xZZ"));
    }

    @Test
    public void octal()
    {
	// A leading zero selects octal, so 0101 is 65.
	assertContains("Decimal: 65\n", "0101");
    }

    @Test
    public void decimal()
    {
	assertContains("Decimal: 200 or signed 8-bit -56\n", "200");
	assertContains("Decimal: 4294967295 or signed 32-bit-1\n", "4294967295");
	assertContains("Hexadecimal: ffffffff\nDecimal: -1\n", "-1");
    }

    @Test
    public void floatingPoint()
    {
	assertEquals("IEEE 32-bit FP: 3f000000\n"
		     + "IEEE 64-bit FP: 3fe0000000000000\n"
		     + "Hex fixed point: 0.800000000000\n"
		     + "16-bit signed fractional scale factor: 1/2\n", conversions.performConversion("0.5"));
	assertEquals("Invalid format", conversions.performConversion("1.2.3"));
    }

    @Test
    public void characterList()
    {
	// Items in one list may mix hex and decimal.
	assertEquals("H i \n", conversions.performConversion("72 105"));
	assertEquals("H i \n", conversions.performConversion("0x48 69"));
	assertEquals("NUL sp DEL \n", conversions.performConversion("0 32 127"));
	assertEquals("Value out of range: 99999\n", conversions.performConversion("72 99999"));
	assertEquals("Invalid value: zz\n", conversions.performConversion("72 zz"));
    }

    @Test
    public void octalOutput()
    {
	conversions.setOutOctal(true);
	// 0x800 is octal 4000 and 2048, whose signed 12-bit form is 2048 - 4096 = -2048.
	assertContains("Octal: 4000\nDecimal: 2048 or signed 12-bit -2048\n", "0x800");
    }

    @Test
    public void spacing()
    {
	conversions.setSpacing(true);
	assertContains("Decimal: 1,234,567\n", "1234567");
    }

    @Test
    public void bigendian()
    {
	assertContains("ASCII string \"BA\"", "0x4142");
	conversions.setBigendian(true);
	assertContains("ASCII string \"AB\"", "0x4142");
	// With big-endian set, 16706 is 0x4142, so the first character is now the high byte.
	assertEquals("Decimal integer: 16706\nHexadecimal: 4142", conversions.performConversion("'AB"));
    }
}
