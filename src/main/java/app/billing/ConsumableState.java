/*
 * Empty abstract class; it holds no state and defines no methods.
 */
package app.billing;

public abstract class ConsumableState {}
