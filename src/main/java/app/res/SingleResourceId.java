package app.res;

// Android resource identifier.
public final class SingleResourceId
{
	/**
	 * This field is not final, so a write here replaces the value for every later reader.
	 */
	public static int resId = 2132148225;
}
