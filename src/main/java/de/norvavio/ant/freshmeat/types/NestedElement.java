package de.norvavio.ant.freshmeat.types;

/**
 * Marks all nested elements. This is to distinguish them from other
 * classes.
 */
public interface NestedElement
{
}
