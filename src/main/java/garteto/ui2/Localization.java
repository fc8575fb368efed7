package garteto.ui2;

public final class Localization
{
   public static String getString(String key)
   {
      // Only this key has a text; any other key is returned as is, and a null key throws.
      if (key.equals("ANDROID_send_to"))
         return "Send to";
      return key;
   }
}
