package app.quarara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SelectorParser {

    /**
     * One compound selector: an optional tag, tag#id or #id, then zero or more [key=value] groups.
     * Keys and values may be bare or double-quoted; matching ignores case.
     */
    public final static Pattern selectorPattern = Pattern.compile("((?:(?:(?:[_a-z][_a-z0-9]*)(?:#[a-z0-9_-]+))|(?:#[a-z0-9_-]+)|(?:[_a-z][_a-z0-9]*)))?((?:(?:\\[(?:(?:[a-z][a-z0-9_-]*|\"[a-z][a-z0-9_ -]*\")=(?:[a-z0-9_-]+|\"[a-z0-9_ -]+\"))\\])*))", Pattern.CASE_INSENSITIVE);
    public final static Pattern attributePattern = Pattern.compile("(?:(?:[a-z][a-z0-9_-]*|\"[a-z][a-z0-9_ -]*\")=(?:[a-z0-9_-]+|\"[a-z0-9_ -]+\"))", Pattern.CASE_INSENSITIVE);

    public static Selector parse(String selector){
        Matcher matcher = selectorPattern.matcher(selector);
        // The whole input must be covered by pattern matches apart from whitespace. For example,
        // "a>b" leaves ">" and returns null.
        if (!matcher.replaceAll("").trim().isEmpty()){
            return null;
        }
        ArrayList<TagSelector> elements = new ArrayList();
        matcher.reset();
        // The pattern can match an empty string, so blank matches are skipped below.
        while (matcher.find()){
            String raw = matcher.group();
            if (!raw.trim().isEmpty()){
                TagSelector element = null;
                Matcher m = selectorPattern.matcher(raw.trim());
                if (m.matches()){

                    String tag = m.group(1);
                    String attrs = m.group(2);

                    String t = "";
                    if (tag != null){
                        t = tag;
                    }
                    // "button#save" splits into tag "button" and id "save". "#save" gives ["",
                    // "save"], so the tag stays null.
                    String[] tagSplit = t.split("#");

                    t = null;
                    if (tagSplit.length > 0 && !tagSplit[0].isEmpty()){
                        t = tagSplit[0];
                    }

                    String i = null;
                    if (tagSplit.length > 1 && !tagSplit[1].isEmpty()){
                        i = tagSplit[1];
                    }

                    ArrayList<String> attributes = new ArrayList();
                    if (attrs != null) {
                        Matcher attrMatcher = attributePattern.matcher(attrs);
                        while (attrMatcher.find()) {
                            attributes.add(attrMatcher.group());
                        }
                    }

                    HashMap<String,String> attributeMap = new HashMap();
                    for (String attr: attributes){
                        String[] split = attr.split("=", 2);
                        // Surrounding quotes are stripped: "\"first name\"" becomes first name.
                        String k = split[0].replaceAll("^\"(.*)\"$", "$1");
                        String v = split[1].replaceAll("^\"(.*)\"$", "$1");

                        attributeMap.put(k,v);
                    }

                    if (i != null){
                        // An id from #id overrides an [id=...] attribute.
                        attributeMap.put("id", i);
                    }

                    // No attributes gives null, the same as ViewProperties built without
                    // attributes.
                    if (attributeMap.isEmpty()){
                        attributeMap = null;
                    }

                    element = new TagSelector(t, i, attributeMap);
                }
                if (element == null) {
                    return null;
                }
                elements.add(element);
            }
        }
        // Empty or whitespace-only input returns null, never an empty Selector.
        if (elements.isEmpty()){
            return null;
        } else {
            return new Selector(elements);
        }
    }


}
