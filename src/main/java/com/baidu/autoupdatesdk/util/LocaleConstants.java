/*
 * Fixed US locale for locale-independent case conversion, as in hex parsing.
 */
package com.baidu.autoupdatesdk.util;

import java.util.Locale;

public final class LocaleConstants {

    public static final Locale usLocale = Locale.US;
    
}
