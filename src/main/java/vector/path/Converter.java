/*
 * Declares a conversion of any value, given a Property, into another Object.
 */
package vector.path;

public interface Converter {

    Object convert(Property property, Object any);
}
