/*
 * Converts between the English language names in languages and the localized names in
 * Callback.localizedNames, which are matched by index. Both lookups ignore case and fall back to
 * index 0 for unknown input. anyName must be non-null, because equalsIgnoreCase is called on it,
 * and localizedNames needs at least six entries, since indexes 0 to 5 are read.
 */
package garteto.reward;

import garteto.ui.Callback;

public class Languages {
    public static String[] languages = new String[]{"English", "Portuguese", "Russian", "German", "Spanish", "Italian"};

    /**
     * For example, "german" returns localizedNames[3], while an unlisted name returns
     * localizedNames[0].
     */
    public static String toLocalizedName(String anyName){
        if (anyName.equalsIgnoreCase(languages[0])){
            return Callback.localizedNames[0];
        } else if (anyName.equalsIgnoreCase(languages[1])){
            return Callback.localizedNames[1];
        } else if (anyName.equalsIgnoreCase(languages[2])){
            return Callback.localizedNames[2];
        } else if (anyName.equalsIgnoreCase(languages[3])){
            return Callback.localizedNames[3];
        } else if (anyName.equalsIgnoreCase(languages[4])){
            return Callback.localizedNames[4];
        } else if (anyName.equalsIgnoreCase(languages[5])){
            return Callback.localizedNames[5];
        } else {
            return Callback.localizedNames[0];
        }
    }

    /**
     * Reverse lookup: a localized name returns the English name at the same index, and an unknown
     * name returns "English".
     */
    public static String toEnglishName(String anyName){
        if (anyName.equalsIgnoreCase(Callback.localizedNames[0])){
            return languages[0];
        } else if (anyName.equalsIgnoreCase(Callback.localizedNames[1]) || anyName.equalsIgnoreCase("sp")){
            return languages[1];
        } else if (anyName.equalsIgnoreCase(Callback.localizedNames[2])){
            return languages[2];
        } else if (anyName.equalsIgnoreCase(Callback.localizedNames[3])){
            return languages[3];
        } else if (anyName.equalsIgnoreCase(Callback.localizedNames[4])){
            return languages[4];
        } else if (anyName.equalsIgnoreCase(Callback.localizedNames[5])){
            return languages[5];
        } else {
            return languages[0];
        }
    }
}
