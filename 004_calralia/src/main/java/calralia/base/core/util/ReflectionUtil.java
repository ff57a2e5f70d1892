package calralia.base.core.util;

import java.lang.reflect.Constructor;

import calralia.CalraLiaUtil;

/**
 * Makes instances from class names.
 */
public class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * "class.Name" is made with its no-argument constructor; "class.Name@a|b" with its constructor
     * taking the texts a and b as Strings, else the one taking the whole text "a|b", else one
     * taking them as booleans or ints, else with no arguments. Null for an empty name or when the
     * class can't be made.
     */
    public static Object newInstance(String spec) {
        if (spec == null || spec.trim().length() == 0) {
            return null;
        }
        try {
            int at = spec.indexOf('@');
            if (at < 0) {
                // Without '@' the whole trimmed text is the class name.
                return Class.forName(spec.trim()).newInstance();
            }
            Class clazz = Class.forName(spec.substring(0, at).trim());
            String text = spec.substring(at + 1);
            // The bar is a regex metacharacter, hence escaped. E.g. "x.Y@a|1" gives the texts "a"
            // and "1".
            String[] texts = text.split("\\|");
            // Order matters: all-String constructors win over one taking the whole text, which
            // wins over typed ones.
            Object made = construct(clazz, texts, true);
            if (made == null)
                made = construct(clazz, new String[] { text }, true);
            if (made == null)
                made = construct(clazz, texts, false);
            // Falls back to no arguments when no constructor fits; a class without one ends in the
            // catch and null.
            return made != null ? made : clazz.newInstance();
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't create '" + spec + "'.", e);
            return null;
        }
    }

    private static Object construct(Class clazz, String[] texts, boolean textsOnly) throws Exception {
        Constructor[] constructors = clazz.getConstructors();
        // A constructor is skipped as soon as one parameter cannot take its text.
        next: for (int c = 0; c < constructors.length; c++) {
            Class[] types = constructors[c].getParameterTypes();
            if (types.length != texts.length)
                continue;
            Object[] args = new Object[texts.length];
            for (int i = 0; i < texts.length; i++) {
                // Conversions use the trimmed text; String parameters get the text as written.
                String text = texts[i].trim();
                // Any boolean text other than "true", in any case, gives false. Ints must be plain
                // decimal; one too big for int throws, and the whole call answers null.
                if (types[i] == String.class)
                    args[i] = texts[i];
                else if (!textsOnly && (types[i] == boolean.class || types[i] == Boolean.class))
                    args[i] = Boolean.valueOf(text);
                else if (!textsOnly && (types[i] == int.class || types[i] == Integer.class) && text.matches("-?\\d+"))
                    args[i] = Integer.valueOf(text);
                else
                    continue next;
            }
            return constructors[c].newInstance(args);
        }
        return null;
    }
}
