package cdc.deps;

/**
 * Kind of an element: a package, or an item (a class) in it.
 */
public enum DElementKind {
    PACKAGE,
    ITEM
}
