package cdc.deps.java;

import cdc.deps.DElement;
import cdc.deps.DElementKind;
import cdc.deps.DElementScope;

import java.lang.reflect.Modifier;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Records the classes that are read and those they refer to as elements of a {@link DJavaAnalysis}.
 * Subclasses read the class files.
 */
public class DJavaAnalyzer {
    public enum Feature {
        /** Types of the JDK (java/, javax/, jdk/, sun/) are not recorded. */
        IGNORE_JDK_TYPES
    }

    private static final int MODIFIERS = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC
            | Modifier.FINAL | Modifier.ABSTRACT | Modifier.INTERFACE;
    private static final Pattern JDK_TYPES = Pattern.compile("(java|javax|jdk|sun)/.*");
    private final Set<Feature> features = EnumSet.noneOf(Feature.class);
    private final DJavaAnalysis analysis = new DJavaAnalysis();
    /** Names of the classes whose own file was read. */
    private final Set<String> analyzed = new HashSet<>();

    public void setEnabled(Feature feature, boolean enabled) {
        if (enabled) {
            features.add(feature);
        } else {
            features.remove(feature);
        }
    }

    public DJavaAnalysis getAnalysis() {
        return analysis;
    }

    /**
     * Records a referenced class, and its parents.
     *
     * @param name The class name.
     * @return The element of the class, or {@code null} when it is ignored.
     */
    protected DElement addClass(String name) {
        if (features.contains(Feature.IGNORE_JDK_TYPES) && JDK_TYPES.matcher(name).matches()) {
            return null;
        }
        return analysis.getOrCreateElement(name, DElementKind.ITEM);
    }

    /**
     * Records a class whose access flags are known, from its own file or from an InnerClasses entry.
     *
     * @param name The class name.
     * @param access The access flags.
     * @param analyzed {@code true} when this class's own file is read.
     */
    protected void addClass(String name, int access, boolean analyzed) {
        final DElement e = addClass(name);
        if (e == null) {
            return;
        }
        if (analyzed) {
            this.analyzed.add(name);
        }
        e.setCategory("Java.Class");
        for (final String modifier : Modifier.toString(access & MODIFIERS).split(" ")) {
            if (!modifier.isEmpty()) {
                e.getFeatures().add(modifier.toUpperCase(Locale.ROOT));
            }
        }
        if (DJavaAnalysis.isNestedClass(name)) {
            e.getFeatures().add("NESTED");
        }
    }

    /**
     * Computes the derived scopes. A class is INTERNAL when its file was read, EXTERNAL otherwise, merged
     * with its enclosing class's scope; a package's scope is the merge of the classes in it.
     */
    public void postAnalysis() {
        for (final DElement e : analysis.getElements()) {
            final String name = e.getName();
            if (e.getKind() == DElementKind.PACKAGE) {
                e.setScope(DElementScope.UNKNOWN);
            } else {
                final DElementScope own = analyzed.contains(name) ? DElementScope.INTERNAL : DElementScope.EXTERNAL;
                e.setScope(DJavaAnalysis.isNestedClass(name)
                        ? DElementScope.merge(own, analysis.getElement(DJavaAnalysis.getParent(name)).getScope())
                        : own);
            }
        }
        for (final DElement e : analysis.getElements()) {
            final String pack = DJavaAnalysis.getPackagePart(e.getName());
            if (e.getKind() == DElementKind.ITEM && pack != null) {
                final DElement p = analysis.getElement(pack);
                p.setScope(DElementScope.merge(p.getScope(), e.getScope()));
            }
        }
    }
}
