/*
 * Loads message tables by class name and looks keys up through a parent chain. forLocale
 * instantiates the base class, then tries base_lang, base_lang_country and
 * base_lang_country_variant in turn, each found bundle taking the previous one as parent, so
 * lookup falls back from most to least specific. getObject caches per base name, building the
 * chain on first use and returning the caller's default when nothing loads or the key is absent.
 * Subclasses supply entries through getContents, which the constructor copies in.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Hashtable;

public abstract class LocalizedBundle {
    /**
     * Maps a language code written as language-region, compared ignoring case, to the suffix used
     * in class names; codes not listed pass through unchanged.
     */
    private static final String[][] localeAliases = new String[][]{{"ar-ar", "ar"}, {"bg-bg", "bg"}, {"ca-ca", "ca"}, {"hr-hr", "hr"}, {"cs-cs", "cs"}, {"da-da", "da"}, {"de-de", "de"}, {"el-el", "el"}, {"en-en", "en"}, {"en-us", "en_us"}, {"es-es", "es"}, {"es-mx", "es_mx"}, {"et-et", "et"}, {"fa-fa", "fa"}, {"fi-fi", "fi"}, {"fr-fr", "fr"}, {"fr-ca", "fr_ca"}, {"he-he", "he"}, {"hi-hi", "hi"}, {"hr-hr", "hr"}, {"hu-hu", "hu"}, {"id-id", "id"}, {"it-it", "it"}, {"lt-lt", "lt"}, {"lv-lv", "lv"}, {"ml-ml", "ml"}, {"ms-ms", "ms"}, {"nl-nl", "nl"}, {"no-no", "no"}, {"pl-pl", "pl"}, {"pt-pt", "pt"}, {"pt-br", "pt_br"}, {"ro-ro", "ro"}, {"ru-ru", "ru"}, {"sk-sk", "sk"}, {"sl-sl", "sl"}, {"sr-sr", "sr"}, {"sv-sv", "sv"}, {"tl-tl", "tl"}, {"tr-tr", "tr"}, {"uk-uk", "uk"}, {"ur-ur", "ur"}, {"vi-vi", "vi"}, {"zh-zh", "zh"}, {"zh-cn", "zh"}, {"zh-tw", "zh_tw"}};

    /**
     * Shared by all subclasses and keyed by base name; each successful loadBundle overwrites the
     * entry, so after forLocale it holds the most specific bundle that loaded.
     */
    public static Hashtable bundles = new Hashtable();
    public LocalizedBundle parent = null;
    public Hashtable contents = new Hashtable();

    public LocalizedBundle() {
        Object[][] contents;
        if ( ( contents = getContents() ) != null )
            for ( int i = 0; i < contents.length; i++ )
                putEntry( contents[i][0], contents[i][1] );
    }

    private static final String canonicalLocale( String locale ) {
        for ( int i = 0; i < localeAliases.length; i++ )
            if ( localeAliases[i][0].equalsIgnoreCase( locale ) )
                return localeAliases[i][1];
        return locale;
    }

    public final void putEntry( Object key, Object value ) {
        contents.put( key, value );
    }

    public abstract Object[][] getContents();

    public static final LocalizedBundle loadBundle( String baseName, String className, LocalizedBundle parent ) {
        LocalizedBundle bundle = null;

        try {
            // Needs a public no-argument constructor; any failure, including a missing class or a
            // class of the wrong type, makes this return null.
            bundle = ( LocalizedBundle ) Class.forName( className ).newInstance();
            if ( parent != null )
                bundle.parent = parent;
            bundles.put( baseName, bundle );
        } catch ( Exception e ) {
            return null;
        }

        return bundle;
    }

    public static final LocalizedBundle forLocale( String baseName ) {
        LocalizedBundle bundle = null;

        bundle = loadBundle( baseName, baseName, null );
        // If the base class fails to load, bundle stays null and a language bundle found next gets
        // no parent.
        String lang = LanguageManager.getInstance().language;

        if ( lang != null ) {
            lang = canonicalLocale( lang );
            // For example base "Msg" with language "en-us" tries Msg_en_us, then Msg_en_us_ plus
            // the country when one is set.
            String className = baseName + '_' + lang;
            LocalizedBundle loaded;
            if ( ( loaded = loadBundle( baseName, className, bundle ) ) != null )
                bundle = loaded;

            String country = LanguageManager.getInstance().country;

            if ( country != null && country.length() > 0 ) {
                className += '_';
                className += country;
                if ( ( loaded = loadBundle( baseName, className, bundle ) ) != null )
                    bundle = loaded;

                String variant = LanguageManager.getInstance().variant;

                if ( variant != null && variant.length() > 0 ) {
                    className += '_' + variant;
                    if ( ( loaded = loadBundle( baseName, className, bundle ) ) != null )
                        bundle = loaded;
                }
            }
        }

        return bundle;
    }

    public static final Object getObject( String baseName, String msgKey, Object msgDefault ) {
        LocalizedBundle bundle = ( LocalizedBundle ) bundles.get( baseName );

        if ( bundle == null ) {
            try {
                bundle = LocalizedBundle.forLocale( baseName );
            } catch ( Exception e ) {
            }
            // Exceptions from forLocale are swallowed, so any load failure ends with the default.
            if ( bundle == null )
                return msgDefault;
            else
                MSViewerMIDlet.logTrace( "using ResourceBundle = " + bundle.getClass()
                        .getName() );
        }

        Object obj = msgDefault;

        try {
            obj = bundle.lookup( msgKey );
        } catch ( Throwable e ) {
        }

        // A key missing from the whole parent chain, or an error during lookup, yields msgDefault.
        if ( obj == null )
            obj = msgDefault;

        return obj;
    }

    public static final String getString( String baseName, String msgKey, String msgDefault ) {
        // The cast sits outside any try, so a stored value that is not a String throws
        // ClassCastException here.
        return ( String ) getObject( baseName, msgKey, msgDefault );
    }

    public final Object lookup( String msgKey ) {
        Object obj = null;

        try {
            if ( contents != null )
                obj = contents.get( msgKey );
        } catch ( Throwable e ) {
        }

        // Recursion climbs the parent chain until a value is found or a bundle has no parent.
        if ( obj == null && parent != null )
            return parent.lookup( msgKey );
        else
            return obj;
    }
}
