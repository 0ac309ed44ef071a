/*
 * Empty abstract class with no fields, methods or constructors.
 */
package app.billing;

public abstract class SkuState {}
