package us.garroria.represent;

/**
 * The start of "represent".  Prints the conversions of the values given on the command line.
 *
 */
public class Represent
{
    /**
     * @param args Values to convert; -o (octal output), -s (digit grouping) and -b (big-endian)
     *   apply to the values after them.  With no value, the list of value formats is printed.
     */
    public static void main(String[] args)
    {
	Conversions conversions = new Conversions();
	boolean converted = false;

	for (String arg : args) {
	    if (arg.equals("-o")) conversions.setOutOctal(true);
	    else if (arg.equals("-s")) conversions.setSpacing(true);
	    else if (arg.equals("-b")) conversions.setBigendian(true);
	    else {
		System.out.println(conversions.performConversion(arg));
		converted = true;
	    }
	}
	if (!converted) System.out.println(conversions.getHelpString());
    }
}
