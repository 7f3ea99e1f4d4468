/*
 * Derives from an LDAP phone book's settings the attributes to request, the OR filter for name or
 * number searches, the authentication type and the SASL identity and mechanisms. Attribute
 * settings are space-separated lists split by getSplitAttributes, and the filter builder escapes
 * the search text before inserting it.
 */
package vellabex.api.internal.platform.phonebook.impl;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import vellabex.api.phonebook.FvlLdapPhoneBookConfig;

class LdapUtils {

    /**
     * Chosen from the configured int by getAuthType.
     */
    public enum AuthType {
        NONE, SIMPLE, DIGEST
    }

    /**
     * Splits a space-separated attribute list on single spaces, so "cn sn" gives [cn, sn]. Null or
     * blank input gives an empty list, so an unset attribute adds no "(=...)" clause to a filter.
     */
    public static List<String> getSplitAttributes(String attrs) {
        if (attrs == null) attrs = "";
        attrs = attrs.trim();
        List<String> results;
        if (attrs.isEmpty()) {
            results = Lists.newArrayList();
        } else if (attrs.contains(" ")) {
            // Arrays.asList gives a fixed-size list; callers only copy from it.
            results = Arrays.asList(attrs.split(" "));
        } else {
            results = Arrays.asList(attrs);
        }
        return results;
    }

    /**
     * Requests display name, telephone, mobile and other attributes in that order; a name listed
     * under two settings is requested twice.
     */
    public static String[] getSearchAttributes(FvlLdapPhoneBookConfig config) {
        List<String> attrs = Lists.newArrayList();
        attrs.addAll(getSplitAttributes(config.getDisplayName()));

        attrs.addAll(getSplitAttributes(config.getTelAttribute()));
        attrs.addAll(getSplitAttributes(config.getMobileAttribute()));
        attrs.addAll(getSplitAttributes(config.getOtherAttribute()));

        return attrs.toArray(new String[attrs.size()]);
    }

    public static String getSearchFilter(FvlLdapPhoneBookConfig config, String search) {
        return getSearchFilter(config, search, true);
    }

    public static String getSearchNumberFilter(FvlLdapPhoneBookConfig config, String search) {
        return getSearchFilter(config, search, false);
    }

    /**
     * Builds one prefix clause per attribute inside an OR. Example: tel "telephoneNumber", mobile
     * "mobile", name "cn", search "12", isFilterName true gives
     * "(|(telephoneNumber=12*)(mobile=12*)(cn=12*))". With no attributes configured the result is
     * "(|)"; a null search is appended as the text null.
     */
    private static String getSearchFilter(FvlLdapPhoneBookConfig config, String search,
                                          boolean isFilterName) {
        String telAttrs = config.getTelAttribute();
        String mobileAttrs = config.getMobileAttribute();
        String otherAttrs = config.getOtherAttribute();
        List<String> tels = getSplitAttributes(telAttrs);
        List<String> mobiles = getSplitAttributes(mobileAttrs);
        List<String> others = getSplitAttributes(otherAttrs);

        // Escaping first means typed text cannot add wildcards or close a clause; "a(b" becomes
        // "a\28b" before the trailing * is added.
        search = escapeFilterValue(search);

        StringBuilder sb = new StringBuilder("(|");

        for (String tel : tels) {
            sb.append("(" + tel + "=" + search + "*)");
        }

        for (String mobile : mobiles) {
            sb.append("(" + mobile + "=" + search + "*)");
        }

        for (String other : others) {
            sb.append("(" + other + "=" + search + "*)");
        }

        // Number searches leave out the name attributes, so "12" matches only phone-type
        // attributes.
        if (isFilterName) {
            String name = config.getDisplayName();
            List<String> names = getSplitAttributes(name);
            for (String n : names) {
                sb.append("(" + n + "=" + search + "*)");
            }
        }

        sb.append(")");

        return sb.toString();
    }

    // escapes characters that have a special meaning in an LDAP search filter
    private static String escapeFilterValue(String value) {
        // Each special character becomes a backslash and its two-digit hex code; other characters
        // pass through unchanged.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 0 is NONE, 1 SIMPLE, 2 DIGEST; anything else, including the -1 default LdapConfigGetter
     * uses, falls back to NONE.
     */
    public static AuthType getAuthType(FvlLdapPhoneBookConfig config) {
        int intValue = config.getAuthenticateType();
        AuthType result;
        switch (intValue) {
            case 0:
                result = AuthType.NONE;
                break;
            case 1:
                result = AuthType.SIMPLE;
                break;
            case 2:
                result = AuthType.DIGEST;
                break;
            default:
                result = AuthType.NONE;
                break;
        }
        return result;
    }

    /**
     * The configured user name unchanged; SaslCallbackHandler takes the realm from any '@' in it.
     */
    public static String getAuthId(FvlLdapPhoneBookConfig config) {
        String name = config.getUserName();
        return name;
    }

    /**
     * Only DIGEST-MD5 is offered, in a new array each call.
     */
    public static String[] getSupportedAuthMechanisms() {
        String[] mechanisms = new String[]{
                "DIGEST-MD5"
        };
        return mechanisms;
    }

}
