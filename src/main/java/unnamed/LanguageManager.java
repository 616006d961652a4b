package unnamed;

/**
 * The language the bundles are chosen by (CLDC has no java.util.Locale):
 * "de", "pl-pl", "en_US" give language, country and variant. No language means the base bundle.
 */
public final class LanguageManager {
    public static LanguageManager current;

    public String language, country, variant;

    public LanguageManager(String locale) {
        if (locale != null) {
            locale = locale.toLowerCase().replace('_', '-');
            int i = locale.indexOf('-');
            language = i < 0 ? locale : locale.substring(0, i);
            if (i >= 0) {
                country = locale.substring(i + 1);
                if ((i = country.indexOf('-')) >= 0) {
                    variant = country.substring(i + 1);
                    country = country.substring(0, i);
                }
            }
        }
    }

    public static LanguageManager getInstance() {
        if (current == null) {
            current = new LanguageManager(null);
        }
        return current;
    }

    public static void setCurrent(LanguageManager manager) {
        current = manager;
    }
}
