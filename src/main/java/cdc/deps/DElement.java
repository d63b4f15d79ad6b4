/*
 * Holds one element of an analysis: a name and kind fixed at construction, and a scope, category
 * and feature set that analyzers fill in later, the scope staying UNKNOWN until something sets it.
 */
package cdc.deps;

import java.util.Set;
import java.util.TreeSet;

/**
 * One element of an analysis, named in the slash-separated internal form.
 */
public class DElement {
    private final String name;
    private final DElementKind kind;
    private DElementScope scope = DElementScope.UNKNOWN;
    private String category;
    /**
     * A TreeSet keeps features in string order, so printing the set lists them sorted.
     */
    private final Set<String> features = new TreeSet<>();

    public DElement(String name, DElementKind kind, String category) {
        this.name = name;
        this.kind = kind;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public DElementKind getKind() {
        return kind;
    }

    public DElementScope getScope() {
        return scope;
    }

    public void setScope(DElementScope scope) {
        this.scope = scope;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return The modifiable set of features of this element.
     */
    public Set<String> getFeatures() {
        return features;
    }
}
