/*
 * Abstract type with no members, fields or constructors declared here.
 */
package app.billing;

public abstract class ProductDetailsState {}
