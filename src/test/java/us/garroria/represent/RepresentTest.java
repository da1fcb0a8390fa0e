/*
 * Runs Represent.main with standard output captured and checks that each option changes only the
 * values after it, and that a run with no value prints the help text.
 */
package us.garroria.represent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Tests the start's reading of options and values.
 */
public class RepresentTest
{
    private String run(String... args)
    {
	PrintStream out = System.out;
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	// Output is restored in the finally block, so a failing run still leaves System.out usable.
	System.setOut(new PrintStream(bytes, true));
	try {
	    Represent.main(args);
	} finally {
	    System.setOut(out);
	}
	return bytes.toString();
    }

    @Test
    public void optionsApplyToLaterValues()
    {
	// The first 0x800 comes before -o and stays in hex; -s reaches -5000, and -b reaches 'AB.
	String result = run("0x800", "-o", "0x800", "-s", "-5000", "-b", "'AB");
	assertTrue(result, result.contains("Hexadecimal: 800\n"));
	assertTrue(result, result.contains("Octal: 4000\n"));
	assertTrue(result, result.contains("Decimal: -5,000\n"));
	assertTrue(result, result.contains("Decimal integer: 16706\n"));
    }

    @Test
    public void noValuePrintsFormats()
    {
	// println appends the platform line separator after the help text.
	assertEquals(new Conversions().getHelpString() + System.lineSeparator(), run("-s"));
    }
}
