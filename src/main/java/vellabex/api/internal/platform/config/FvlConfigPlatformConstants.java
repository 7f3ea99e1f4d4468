/*
 * Builds and splits configuration keys of the form module_submodule_item, pads item labels into a
 * fixed-width column ending in a colon, and formats an LDAP URL. getKey joins the three parts with
 * "_". parseKey and the private parseName split them back. getModule, getSubModule and getItem
 * each take one position from parseName and return "" when the name is null, empty or too short.
 * Every log call is gated on the shared logger's isLoggable, and subclasses inherit these helpers
 * and the GLOBAL label.
 */
package vellabex.api.internal.platform.config;

import android.text.TextUtils;

import vellabex.api.util.FvlLogger;

public class FvlConfigPlatformConstants
{
    private static FvlLogger    logger      = FvlLogger.getLogger(FvlConfigPlatformConstants.class.getSimpleName(), 3);

    private static final String SEPARATOR   = "_";

    public static final int     ENABLE      = 1;
    public static final int     DISABLE     = 0;

    /*---------------------------------------------------------------------
     *                          Functions
     *---------------------------------------------------------------------*/

    public static String getKey(String module, String submodule, String item)
    {

        if (logger.isLoggable())
        {
            logger.v("getKey: module=" + module + " submodule=" + submodule
                    + " item=" + item);
        }
        // There is no null check, so a null part becomes the text "null"; a part that itself
        // contains "_" cannot be split back into the same three pieces, e.g. ("A","B_x","C") gives
        // "A_B_x_C".
        return module + SEPARATOR + submodule + SEPARATOR + item;
    }

    public static String[] parseKey(String key)
    {
        String[] values = null;

        if (!TextUtils.isEmpty(key))
        {
            // Returns null for a null or empty key; unlike String.split in parseName,
            // TextUtils.split keeps trailing empty strings, so "A_B_" yields 3 elements here but 2
            // from parseName.
            values = TextUtils.split(key, SEPARATOR);
        }
        return values;
    }

    public static String getModule(String name)
    {
        if (logger.isLoggable())
            logger.v("getModule: name=" + name);

        String result = "";
        // For "A_B_C" this returns "A"; a null or empty name returns "" rather than null.
        String[] values = parseName(name);

        if (values != null && values.length > 0 && values[0] != null)
        {
            if (logger.isLoggable())
                logger.v("getItem: module=" + values[0]);

            result = values[0];
        }

        return result;
    }

    public static String getSubModule(String name)
    {
        if (logger.isLoggable())
            logger.v("getSubModule: name=" + name);

        String result = "";
        String[] values = parseName(name);

        // A name with only two parts, such as "A_B", returns "" here.
        if (values != null && values.length > 1 && values[1] != null)
        {
            if (logger.isLoggable())
                logger.v("getItem: submodule=" + values[1]);

            result = values[1];
        }

        return result;
    }

    public static String getItem(String name)
    {
        if (logger.isLoggable())
            logger.v("getItem: name=" + name);

        String result = "";
        String[] values = parseName(name);

        // Needs at least three parts, so "A_B_C_D" still returns "C" and ignores the rest.
        if (values != null && values.length > 2 && values[2] != null)
        {
            if (logger.isLoggable())
                logger.v("getItem: item=" + values[2]);

            result = values[2];
        }

        return result;
    }

    private static String[] parseName(String name)
    {
        String[] values = null;
        if (logger.isLoggable())
            logger.v("parseName: name=" + name);

        if (!TextUtils.isEmpty(name))
        {
            // String.split treats "_" as a regex, which matches literally, and drops trailing
            // empty strings.
            values = name.split(SEPARATOR);

            for (String n : values)
            {
                if (logger.isLoggable())
                    logger.v("parseName: item=" + n);

            }
        }
        return values;
    }

    public final static String GLOBAL = "--Global--         :";

    public final static String getFormatItem(String item)
    {
        // Left-justifies to at least 19 characters and then adds ":", so "Web Port" becomes "Web
        // Port" plus 11 spaces and a colon (20 characters); longer items are not cut, which pushes
        // the colon out of the column.
        String format = String.format("%1$-19s:", item);

        if (logger.isLoggable())
            logger.v("getFormatItem: format=" + format);

        return format;
    }

    public final static String getFormatItem(String item, int i)
    {
        // The item is a pattern with %d, e.g. "Fkey%d Type" with i=3 gives "Fkey3 Type", which is
        // then padded as above.
        String it = String.format(item, i);
        String format = getFormatItem(it);

        if (logger.isLoggable())
            logger.v("getFormatItem: format=" + format);

        return format;
    }

    public final static String getLdapUrl(String hostServer, int hostPort,
            String hostSearchBase)
    {
        String ldap = String.format("ldap://%s:%d/%s", hostServer, hostPort,
                hostSearchBase);
        return ldap;
    }
}
