package cdc.deps.java;

import cdc.deps.DElement;
import cdc.deps.DElementKind;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Elements of one analysis of Java classes, by name, and helpers on JVM internal class names
 * (slash-separated packages, '$' before each nested class name, digits alone for an anonymous
 * class).
 */
public class DJavaAnalysis {
    private final Map<String, DElement> elements = new TreeMap<>();

    /**
     * @param name The element name.
     * @return The element named {@code name}, or {@code null}.
     */
    public DElement getElement(String name) {
        return elements.get(name);
    }

    /**
     * @return All elements, sorted by name, so that an enclosing element comes before its members.
     */
    public Collection<DElement> getElements() {
        return elements.values();
    }

    /**
     * Returns the element named {@code name}, creating it and its parents when missing.
     */
    DElement getOrCreateElement(String name, DElementKind kind) {
        DElement e = elements.get(name);
        if (e == null) {
            e = new DElement(name, kind, kind == DElementKind.PACKAGE ? "Java.Package" : "Java.Unknown");
            elements.put(name, e);
            final String parent = getParent(name);
            if (parent != null) {
                getOrCreateElement(parent, isNestedClass(name) ? DElementKind.ITEM : DElementKind.PACKAGE);
            }
        }
        return e;
    }

    /**
     * @param name The class name.
     * @return The part before the last '/', or {@code null} when the class is in no package.
     */
    public static String getPackagePart(String name) {
        final int pos = name.lastIndexOf('/');
        return pos < 0 ? null : name.substring(0, pos);
    }

    /**
     * @param name The class name.
     * @return The part after the last '/'.
     */
    public static String getClassPart(String name) {
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * @param name The class name.
     * @return The last part of the class part, after its last '$'.
     */
    public static String getLastClass(String name) {
        final String part = getClassPart(name);
        return part.substring(part.lastIndexOf('$') + 1);
    }

    /**
     * @param name The class name.
     * @return The enclosing class of a nested class, otherwise the package ({@code null} when none).
     */
    public static String getParent(String name) {
        return isNestedClass(name) ? name.substring(0, name.lastIndexOf('$')) : getPackagePart(name);
    }

    public static boolean isAnonymousClass(String name) {
        return getLastClass(name).matches("[0-9]+");
    }

    public static boolean isNestedClass(String name) {
        return getClassPart(name).indexOf('$') >= 0;
    }

    /**
     * @param name The class name.
     * @return The name without its trailing anonymous parts.
     */
    public static String getOwningNamedClass(String name) {
        String result = name;
        while (isAnonymousClass(result)) {
            result = getParent(result);
        }
        return result;
    }
}
