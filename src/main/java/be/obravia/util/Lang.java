/*
 * Loads a per-language text resource into a static key-to-string table and answers lookups from
 * it. The resource path is built from Settings.lang, so validate should run before initLangTable.
 * getLangValue reads the table that initLangTable creates, so it must be called after it.
 */
package be.obravia.util;

import be.obravia.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Lang {

    private static Hashtable langs;

    public static boolean initLangTable(Class mainFrameClass){

        langs = new Hashtable();
        boolean succes = true;

        String path = "/lang/interface_lang_"+Settings.lang+".txt";
        InputStream is = mainFrameClass.getResourceAsStream(path);

        if(is == null){
            succes = false;
        }else {

            StringBuffer sb = new StringBuffer();
            
            // read the inputstream and put it in a hashtable
            try {
                int chars = 0;
                while ((chars=is.read()) != -1) {
                    if((char) chars == '\n'){
                        String line = sb.toString();

                        int temp = line.indexOf(":");
                        // Each line is split at its first colon, and the value drops the line's
                        // last character, so "ok:Yes\r" stores "ok" to "Yes". A line with no colon
                        // makes substring throw, which returns false. A final line with no
                        // trailing newline is never stored.
                        langs.put(line.substring(0, temp) , line.substring(temp + 1, line.length()-1));

                        sb = new StringBuffer();
                    }else{
                        sb.append( (char) chars);
                    }
                }
            }catch (Exception e) {
                succes = false;
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return succes;

    }

    /**
     * returns the correct string with this key
     * @param title the key of the string
     * @return string from the language file
     */
    public static String getLangValue(String title, String defaultOutput) {
        if(langs.get(title) != null) {
        	return (String) langs.get(title);
        }else{
        	// A missing key yields the default with a marker prefix, e.g. "ER:Cancel".
        	return "ER:" + defaultOutput;
        }
        
    }

    public static void validate(){
        // Only the prefix counts, so "en-US" becomes "en".
        if(Settings.lang.startsWith("en")) Settings.lang = "en";
        else if(Settings.lang.startsWith("fr")) Settings.lang = "fr";
        else if(Settings.lang.startsWith("nl")) Settings.lang = "nl";
        else {
            System.out.println("unkknown language on device");
            Settings.lang = "en";
        }
        
        System.out.println("detected language = " + Settings.lang);
    }



}
