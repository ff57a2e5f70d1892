/*
 * Fills a template name whose brace-enclosed parts are bean property paths read from a value
 * object, keeping the text outside braces. evaluateField walks each dotted path through getters,
 * applies the optional format, drops trailing zeros from numbers and turns "0" into "". A name
 * that is exactly one placeholder returns the raw value, so a collection stays a collection.
 */
package pos.print;

import bb.gui.ClientUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class ValueEvaluator{

    private String name = null;

    private String format = null;

    private Object vo = null;

    private boolean hideZero = true;

    public ValueEvaluator(String name, String format, Object vo){
        this.name = name;
        this.vo = vo;
        this.format = format;
    }

    public Object evaluate() throws Exception{
        if(name == null){
            return null;
        }

        String result = "";

        String body = name;
        int startIndex = body.indexOf("{");
        int endIndex = body.indexOf("}");
        // Single-placeholder test: e.g. "{quantity}" returns the evaluated value itself, while
        // "Qty: {quantity}" with quantity 2 builds "Qty: 2".
        boolean singleParam = startIndex == 0 && endIndex == body.length() - 1;
        boolean containParam = false;
        // Each pass appends the text before the next "{" and that placeholder's value, then drops
        // through the "}"; it stops when a "}" is missing or comes before the next "{".
        while(startIndex >= 0 && startIndex < endIndex){
            containParam = true;
            String field = body.substring(startIndex+1,endIndex);
            Object value = evaluateField(field);
            if(singleParam){
                return value;
            }
            String valueString = "";
            if(value != null){
                valueString = value.toString();
            }
            String head = body.substring(0,startIndex);
            result = result + head + valueString;
            body = body.substring(endIndex+1);
            
            startIndex = body.indexOf("{");
            endIndex = body.indexOf("}");
        }
        if(containParam){
            result = result + body;
        }

        // Names with no placeholder come back unchanged; so does a name whose pieces all evaluate
        // to "", e.g. "{a}{b}" with both empty returns "{a}{b}".
        if( result == null || result.isEmpty()){
            return name;
        }else{
            return result;
        }
    }

    private Object evaluateField(String key) throws Exception{
        if(key == null || key.isEmpty()){                 //Return null for null or empty keyword
            return null;
        }

        String[] segments = null;
        if(key.contains(".")){
            segments = key.split("\\.");
        }else{
            segments = new String[]{key};
        }
        Object value = null;
        for(String segment:segments){
            String propertyName = segment;
            if(propertyName == null || propertyName.trim().isEmpty()){
                continue;
            }
            propertyName = propertyName.trim();
            Object target = value==null ? vo : value;
            Class clazz = target.getClass();
            PropertyDescriptor desc = null;
            try{
                desc = new PropertyDescriptor(propertyName,clazz);
            }catch(IntrospectionException ex){
                System.err.println("IntrospectionException. field name: " + key);
                // An unknown property name makes the whole key text the value, so it shows in the
                // output in place of data.
                return key;     //Return itself
            }
            Method readMethod = desc.getReadMethod();
            value = readMethod.invoke(target,null);
        }
        if(value == null){
            return null;
        }

        if(format != null){
            value = FormatManager.getFormatValue(value,format);
        }

        if(value instanceof Number){
            Number number = (Number)value;
            value = ClientUtil.getNumberStringWithoutEndZero(number);
        }

        // With hideZero, which is always true here, a value that ends up as "0" is shown as empty.
        if(hideZero){
            if(value.equals("0")){
                value = "";
            }
        }

        return value;
    }
}
